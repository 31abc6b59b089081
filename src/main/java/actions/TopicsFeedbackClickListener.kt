package actions

import android.app.Activity
import android.view.View
import listeners.FeedbackClickListener

/**
 * Feedback button of the help topics screen (action 1): the app feedback e-mail.
 */
class TopicsFeedbackClickListener(activity: Activity, action: Int) :
    View.OnClickListener by FeedbackClickListener(activity, action)
