package tripdetails

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.drabevia.android.taximagic.view.activity.BaseTripDetailsActivity

/**
 * Result of the receipt and rating screens: both return the given rating under "rating" with
 * RESULT_OK. The rating is shown, and the updated summary is handed back to the ride list.
 */
class RateResultCallback(
    private val activity: BaseTripDetailsActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing rating extra reads as 0, which bindRating treats as not yet rated.
            val rating = result.data!!.getIntExtra("rating", 0)
            activity.rideSummary.rating = rating
            activity.bindRating(rating)
            activity.setResult(
                Activity.RESULT_OK,
                Intent().putExtra(BaseTripDetailsActivity.EXTRA_RIDE_SUMMARY, activity.rideSummary)
            )
        }
    }
}
