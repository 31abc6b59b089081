package com.drabevia.android.taximagic.view.activity

import androidx.activity.result.ActivityResult
import callbacks.ResultCallback

class BusinessProfileResultListener2(val activity: BusinessProfileActivity) : ResultCallback {
	override fun onResult(result: Any?) {
		result as ActivityResult
		// Runs for every result code; the result is never inspected.
		activity.updateVerifyVisibility()
	}
}
