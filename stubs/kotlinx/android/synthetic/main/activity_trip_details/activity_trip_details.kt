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

/**
 * Each access here runs findViewById again and throws if the id is missing, unlike Kotlin Android
 * Extensions, which caches found views per activity and gives null for a missing one.
 */
val Activity.rvDetails: RecyclerView get() = findViewById<RecyclerView>(R.id.rvDetails)!!
val Activity.tvPaid: TextView get() = findViewById<TextView>(R.id.tvPaid)!!
val Activity.tvSeeReceipt: TextView get() = findViewById<TextView>(R.id.tvSeeReceipt)!!
val Activity.tvRate: TextView get() = findViewById<TextView>(R.id.tvRate)!!
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
val Activity.tvPickupLbl: TextView get() = findViewById<TextView>(R.id.tvPickupLbl)!!
val Activity.tvPickup: TextView get() = findViewById<TextView>(R.id.tvPickup)!!
val Activity.tvDropoffLbl: TextView get() = findViewById<TextView>(R.id.tvDropoffLbl)!!
val Activity.tvDropoff: TextView get() = findViewById<TextView>(R.id.tvDropoff)!!
val Activity.ivBusiness: ImageView get() = findViewById<ImageView>(R.id.ivBusiness)!!
val Activity.tvTaxiNumber: TextView get() = findViewById<TextView>(R.id.tvTaxiNumber)!!
val Activity.tvRideType: TextView get() = findViewById<TextView>(R.id.tvRideType)!!
val Activity.tvConfirmationNumber: TextView get() = findViewById<TextView>(R.id.tvConfirmationNumber)!!
val Activity.tvDriverName: TextView get() = findViewById<TextView>(R.id.tvDriverName)!!
val Activity.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!
val Activity.ratingBar: RatingBar get() = findViewById<RatingBar>(R.id.ratingBar)!!
