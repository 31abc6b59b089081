package ad.sdk

import android.view.View
import com.quarera.ad.CurbAdView

/**
 * Lays the ad view out again when its size changes, so the image keeps the view's aspect ratio.
 */
class LayoutChangeListener(private val view: CurbAdView) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            view.requestLayout()
        }
    }
}
