package ad.sdk

import android.view.View
import com.quarera.ad.CurbAdView
import com.quarera.ad.data.AdUiData

/**
 * Opens the ad's click URL when the ad view is tapped.
 */
class AdClickListener(
    private val view: CurbAdView,
    private val url: String,
    private val adUiData: AdUiData,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.handleAdClick(url, adUiData)
    }
}
