/*
 * After the launched activity returns, refreshes the main view model whatever the result code is.
 */
package com.drabevia.android.taximagic.view.activity

import androidx.activity.result.ActivityResult
import callbacks.ResultCallback

class MainResultListener(val activity: MainActivity) : ResultCallback {
	override fun onResult(result: Any?) {
		result as ActivityResult
		activity.viewModel
			.refresh()
	}
}
