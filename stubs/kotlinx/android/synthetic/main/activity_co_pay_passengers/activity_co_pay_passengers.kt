// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_co_pay_passengers (plugin removed in Kotlin 1.8): ids used by the code only.
package kotlinx.android.synthetic.main.activity_co_pay_passengers

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.drabevia.android.taximagic.R

val Activity.rlProTipsContainer: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlProTipsContainer)!!
val Activity.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!
val Activity.tvOneGuest: TextView get() = findViewById<TextView>(R.id.tvOneGuest)!!
val Activity.tvTwoGuests: TextView get() = findViewById<TextView>(R.id.tvTwoGuests)!!
val Activity.tvPca: TextView get() = findViewById<TextView>(R.id.tvPca)!!
val Activity.tvPcaAndGuest: TextView get() = findViewById<TextView>(R.id.tvPcaAndGuest)!!
val Activity.tvJustMe: TextView get() = findViewById<TextView>(R.id.tvJustMe)!!
