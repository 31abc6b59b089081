/*
 * Handles an activity result. Only when it is RESULT_OK and carries a non-null
 * extra_comment_message string does it show a progress dialog and pass that comment to the view
 * model's submitComment.
 */
package com.drabevia.android.taximagic.view.fragments.main

import activityresult.ResultCallback
import android.app.Activity
import androidx.activity.result.ActivityResult

class CommentResultListener(
    val fragment: ActiveRideFragment,
) : ResultCallback {
    override fun onResult(value: Any?) {
        // The caller must pass an ActivityResult, because any other value fails this cast.
        val activityResult = value as ActivityResult
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val comment = activityResult.data?.getStringExtra("extra_comment_message")

            if (comment != null) {
                fragment.showProgressDialog(null)
                fragment.viewModel.submitComment(comment = comment)
            }
        }
    }
}
