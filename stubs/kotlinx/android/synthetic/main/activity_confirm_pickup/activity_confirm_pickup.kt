// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_confirm_pickup (plugin removed in Kotlin 1.8): ids used by the code only.
package kotlinx.android.synthetic.main.activity_confirm_pickup

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.mapbox.mapboxsdk.maps.MapView
import com.drabevia.android.taximagic.R

/**
 * Looked up again on every access and thrown on a missing id, unlike the plugin, which caches each
 * view per activity and gives null.
 */
val Activity.tvRideInfo: TextView get() = findViewById<TextView>(R.id.tvRideInfo)!!
val Activity.tvFare: TextView get() = findViewById<TextView>(R.id.tvFare)!!
val Activity.btnConfirm: Button get() = findViewById<Button>(R.id.btnConfirm)!!
val Activity.rlFareInfoView: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlFareInfoView)!!
val Activity.mapView: MapView get() = findViewById<MapView>(R.id.mapView)!!
val Activity.addressProgress: ProgressBar get() = findViewById<ProgressBar>(R.id.addressProgress)!!
val Activity.tvPickup: TextView get() = findViewById<TextView>(R.id.tvPickup)!!
val Activity.llFare: LinearLayout get() = findViewById<LinearLayout>(R.id.llFare)!!
val Activity.fareProgress: ProgressBar get() = findViewById<ProgressBar>(R.id.fareProgress)!!
val Activity.tvPromo: TextView get() = findViewById<TextView>(R.id.tvPromo)!!
val Activity.tvFullFare: TextView get() = findViewById<TextView>(R.id.tvFullFare)!!
val Activity.tvCopay: TextView get() = findViewById<TextView>(R.id.tvCopay)!!
val Activity.tvFareText: TextView get() = findViewById<TextView>(R.id.tvFareText)!!
val Activity.rlConvertToShared: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlConvertToShared)!!
