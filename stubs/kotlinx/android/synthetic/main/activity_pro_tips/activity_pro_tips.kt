// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_pro_tips (plugin removed in Kotlin 1.8): ids used by the code only.
package kotlinx.android.synthetic.main.activity_pro_tips

import android.app.Activity
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.drabevia.android.taximagic.R

val Activity.vpProTips: ViewPager get() = findViewById<ViewPager>(R.id.vpProTips)!!
val Activity.rlProTipsContainer: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlProTipsContainer)!!
