package listeners

import android.app.Activity
import android.view.View
import app.support2.SupportIntents
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication

/**
 * Feedback button of the help-centre screens; action 0 (the article screen) and 1 (the topics) write the app
 * feedback e-mail to support, with the app version and the user's e-mail in the body.
 */
class FeedbackClickListener(private val activity: Activity, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0, 1 -> SupportIntents.sendSupportEmail(
                activity,
                activity.getString(R.string.curb_app_feedback),
                activity.getString(
                    R.string.support_email_body_additional_info,
                    TaxiMagicApplication.application.getAppVersion(),
                    AppDependencies.userDataRepository.email
                )
            )
        }
    }
}
