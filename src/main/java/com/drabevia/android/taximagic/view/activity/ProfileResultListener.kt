/*
 * Reloads the profile only when the launched activity returns RESULT_OK; any other result leaves
 * the current profile as it is.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import androidx.activity.result.ActivityResult
import callbacks.ResultCallback

class ProfileResultListener(val activity: ProfileActivity) : ResultCallback {
	override fun onResult(result: Any?) {
		result as ActivityResult
		if (result.resultCode == Activity.RESULT_OK) {
			activity.viewModel.reloadProfile()
		}
	}
}
