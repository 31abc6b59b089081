// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_co_pay_passengers (plugin removed in Kotlin 1.8): ids used by the code only.
package kotlinx.android.synthetic.main.activity_co_pay_passengers

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.drabevia.android.taximagic.R

val Activity.rlProTipsContainer: RelativeLayout get() = findViewById(R.id.rlProTipsContainer) as RelativeLayout
val Activity.ivClose: ImageView get() = findViewById(R.id.ivClose) as ImageView
val Activity.tvOneGuest: TextView get() = findViewById(R.id.tvOneGuest) as TextView
val Activity.tvTwoGuests: TextView get() = findViewById(R.id.tvTwoGuests) as TextView
val Activity.tvPca: TextView get() = findViewById(R.id.tvPca) as TextView
val Activity.tvPcaAndGuest: TextView get() = findViewById(R.id.tvPcaAndGuest) as TextView
val Activity.tvJustMe: TextView get() = findViewById(R.id.tvJustMe) as TextView
