/*
 * Refreshes the verify control's visibility on the business profile screen whenever the launched
 * activity returns, whatever its result code.
 */
package com.drabevia.android.taximagic.view.activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class BusinessProfileVerificationResultListener(val activity: BusinessProfileActivity) : ActivityResultCallback<ActivityResult> {
	override fun onActivityResult(result: ActivityResult) {
		activity.updateVerifyVisibility()
	}
}
