package tripdetails

import android.view.View
import com.drabevia.android.taximagic.view.activity.BaseTripDetailsActivity

/**
 * Click listener of the trip details screen; the action picks what a tap opens: 0 the receipt
 * (the paid amount), 1 the rate-your-experience screen (the rate prompt).
 */
class PaidClickListener(
    private val activity: BaseTripDetailsActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.openReceipt()
            1 -> activity.openRateExperience()
        }
    }
}
