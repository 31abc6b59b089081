// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_pickup_time (plugin removed in Kotlin 1.8): ids used by the code only.
package kotlinx.android.synthetic.main.activity_pickup_time

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.RelativeLayout
import com.drabevia.android.taximagic.R

val Activity.rlSlidingView: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlSlidingView)!!
val Activity.pickerDate: NumberPicker get() = findViewById<NumberPicker>(R.id.pickerDate)!!
val Activity.pickerTime: NumberPicker get() = findViewById<NumberPicker>(R.id.pickerTime)!!
val Activity.btnConfirm: Button get() = findViewById<Button>(R.id.btnConfirm)!!
val Activity.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!
