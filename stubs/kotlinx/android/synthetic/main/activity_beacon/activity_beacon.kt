// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_beacon (plugin removed in Kotlin 1.8): ids used by the code only.
package kotlinx.android.synthetic.main.activity_beacon

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.drabevia.android.taximagic.R

val Activity.tvCabNumber: TextView get() = findViewById<TextView>(R.id.tvCabNumber)!!
val Activity.ivClose: ImageView get() = findViewById<ImageView>(R.id.ivClose)!!
