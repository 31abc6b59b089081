// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_pickup_time (plugin removed in Kotlin 1.8): ids used by the code only.
package kotlinx.android.synthetic.main.activity_pickup_time

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.RelativeLayout
import com.drabevia.android.taximagic.R

val Activity.rlSlidingView: RelativeLayout get() = findViewById(R.id.rlSlidingView) as RelativeLayout
val Activity.pickerDate: NumberPicker get() = findViewById(R.id.pickerDate) as NumberPicker
val Activity.pickerTime: NumberPicker get() = findViewById(R.id.pickerTime) as NumberPicker
val Activity.btnConfirm: Button get() = findViewById(R.id.btnConfirm) as Button
val Activity.ivClose: ImageView get() = findViewById(R.id.ivClose) as ImageView
