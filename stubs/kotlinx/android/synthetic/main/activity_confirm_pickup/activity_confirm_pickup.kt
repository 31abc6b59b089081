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

val Activity.tvRideInfo: TextView get() = findViewById(R.id.tvRideInfo) as TextView
val Activity.tvFare: TextView get() = findViewById(R.id.tvFare) as TextView
val Activity.btnConfirm: Button get() = findViewById(R.id.btnConfirm) as Button
val Activity.rlFareInfoView: RelativeLayout get() = findViewById(R.id.rlFareInfoView) as RelativeLayout
val Activity.mapView: MapView get() = findViewById(R.id.mapView) as MapView
val Activity.addressProgress: ProgressBar get() = findViewById(R.id.addressProgress) as ProgressBar
val Activity.tvPickup: TextView get() = findViewById(R.id.tvPickup) as TextView
val Activity.llFare: LinearLayout get() = findViewById(R.id.llFare) as LinearLayout
val Activity.fareProgress: ProgressBar get() = findViewById(R.id.fareProgress) as ProgressBar
val Activity.tvPromo: TextView get() = findViewById(R.id.tvPromo) as TextView
val Activity.tvFullFare: TextView get() = findViewById(R.id.tvFullFare) as TextView
val Activity.tvCopay: TextView get() = findViewById(R.id.tvCopay) as TextView
val Activity.tvFareText: TextView get() = findViewById(R.id.tvFareText) as TextView
val Activity.rlConvertToShared: RelativeLayout get() = findViewById(R.id.rlConvertToShared) as RelativeLayout
