// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_trip_details (plugin removed in Kotlin 1.8): ids used by the code only.
package kotlinx.android.synthetic.main.activity_trip_details

import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.drabevia.android.taximagic.R

val Activity.rvDetails: RecyclerView get() = findViewById(R.id.rvDetails) as RecyclerView
val Activity.tvPaid: TextView get() = findViewById(R.id.tvPaid) as TextView
val Activity.tvSeeReceipt: TextView get() = findViewById(R.id.tvSeeReceipt) as TextView
val Activity.tvRate: TextView get() = findViewById(R.id.tvRate) as TextView
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar) as Toolbar
val Activity.tvPickupLbl: TextView get() = findViewById(R.id.tvPickupLbl) as TextView
val Activity.tvPickup: TextView get() = findViewById(R.id.tvPickup) as TextView
val Activity.tvDropoffLbl: TextView get() = findViewById(R.id.tvDropoffLbl) as TextView
val Activity.tvDropoff: TextView get() = findViewById(R.id.tvDropoff) as TextView
val Activity.ivBusiness: ImageView get() = findViewById(R.id.ivBusiness) as ImageView
val Activity.tvTaxiNumber: TextView get() = findViewById(R.id.tvTaxiNumber) as TextView
val Activity.tvRideType: TextView get() = findViewById(R.id.tvRideType) as TextView
val Activity.tvConfirmationNumber: TextView get() = findViewById(R.id.tvConfirmationNumber) as TextView
val Activity.tvDriverName: TextView get() = findViewById(R.id.tvDriverName) as TextView
val Activity.progressBar: ProgressBar get() = findViewById(R.id.progressBar) as ProgressBar
val Activity.ratingBar: RatingBar get() = findViewById(R.id.ratingBar) as RatingBar
