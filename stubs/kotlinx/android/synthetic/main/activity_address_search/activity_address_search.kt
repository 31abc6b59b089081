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

/**
 * Each access runs findViewById again and throws at once if the id is missing; the plugin's
 * properties cache the view per activity and give null for a missing id.
 */
val Activity.mapView: MapView get() = findViewById<MapView>(R.id.mapView)!!
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
val Activity.etAutocomplete: EditText get() = findViewById<EditText>(R.id.etAutocomplete)!!
val Activity.rvAddressList: RecyclerView get() = findViewById<RecyclerView>(R.id.rvAddressList)!!
val Activity.ivPin: ImageView get() = findViewById<ImageView>(R.id.ivPin)!!
val Activity.fabMyLocation: FloatingActionButton get() = findViewById<FloatingActionButton>(R.id.fabMyLocation)!!
val Activity.btnConfirmOnMap: Button get() = findViewById<Button>(R.id.btnConfirmOnMap)!!
val Activity.ivClear: ImageView get() = findViewById<ImageView>(R.id.ivClear)!!
val Activity.mapGroup: Group get() = findViewById<Group>(R.id.mapGroup)!!
val Activity.tvEmpty: TextView get() = findViewById<TextView>(R.id.tvEmpty)!!
val Activity.searchProgress: ProgressBar get() = findViewById<ProgressBar>(R.id.searchProgress)!!
