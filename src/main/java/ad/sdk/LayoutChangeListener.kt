package ad.sdk

import android.view.View
import com.quarera.ad.CurbAdView
import com.quarera.ad.data.AdEvent

/**
 * An image ad's impression: once the ad view is laid out with a size, the shown ad is reported, once per
 * loaded ad (as the player's first rendered frame does for a video), and the listener is taken off.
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
        if (right - left == 0 || bottom - top == 0 || !view.isShown) return
        view.removeOnLayoutChangeListener(this)
        if (view.placementId == null) {
            view.placementId = view.adUiData?.ad?.placementId
            view.reportEvent(AdEvent.IMPRESSION)
            view.curbAdViewListener?.onAdImpression()
            view.onImpressionCallback?.invoke()
        }
    }
}
