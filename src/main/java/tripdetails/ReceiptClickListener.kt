package tripdetails

import android.view.View
import com.drabevia.android.taximagic.view.activity.BaseTripDetailsActivity

/**
 * Opens the receipt of the trip shown on the trip details screen.
 */
class ReceiptClickListener(private val activity: BaseTripDetailsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.openReceipt()
    }
}
