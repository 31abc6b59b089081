// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_address_search (plugin removed in Kotlin 1.8): ids used by the code only.
package kotlinx.android.synthetic.main.activity_address_search

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mapbox.mapboxsdk.maps.MapView
import com.drabevia.android.taximagic.R

val Activity.mapView: MapView get() = findViewById(R.id.mapView) as MapView
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar) as Toolbar
val Activity.etAutocomplete: EditText get() = findViewById(R.id.etAutocomplete) as EditText
val Activity.rvAddressList: RecyclerView get() = findViewById(R.id.rvAddressList) as RecyclerView
val Activity.ivPin: ImageView get() = findViewById(R.id.ivPin) as ImageView
val Activity.fabMyLocation: FloatingActionButton get() = findViewById(R.id.fabMyLocation) as FloatingActionButton
val Activity.btnConfirmOnMap: Button get() = findViewById(R.id.btnConfirmOnMap) as Button
val Activity.ivClear: ImageView get() = findViewById(R.id.ivClear) as ImageView
val Activity.mapGroup: Group get() = findViewById(R.id.mapGroup) as Group
val Activity.tvEmpty: TextView get() = findViewById(R.id.tvEmpty) as TextView
val Activity.searchProgress: ProgressBar get() = findViewById(R.id.searchProgress) as ProgressBar
