package listeners

import android.app.Activity
import android.view.View

/**
 * Feedback button of the help articles list: the app feedback e-mail, as on the article screen.
 */
class ArticlesFeedbackClickListener(activity: Activity) : View.OnClickListener by FeedbackClickListener(activity, 0)
