/*
 * On submit, checks the cancel-survey comment. If it has visible text, it hands the text back to
 * the caller as an OK result under extra_comment_message and closes the screen.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.UserCancelSurveyCommentBinding
import com.drabevia.android.taximagic.util.KeyboardUtils

class CancelCommentSubmitListener (val activity: UserCancelResponseActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        with(activity) {
            val binding: UserCancelSurveyCommentBinding = requireBinding()
            // Trimming everything up to ' ' removes spaces and control characters, so a comment
            // made only of whitespace counts as empty.
            val isNotEmpty = binding.commentBox.text.toString().trim{ it <= ' ' }.isNotEmpty()
            if (!isNotEmpty) {
                KeyboardUtils.showKeyboard(activity)
                showMessage(getString(R.string.enter_message_hint))
                return
            }
            KeyboardUtils.hideKeyboard(activity)
            // The untrimmed text is returned, so any leading or trailing spaces the user typed are
            // kept.
            val intent = Intent().putExtra("extra_comment_message", binding.commentBox.text.toString())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

}
