/*
 * Turns a speech-recognition result into a pairing code: spaces and hyphens are removed from the
 * top transcript, and if only digits remain, the first seven fill the pairing field; otherwise a
 * retry dialog appears.
 */
package com.drabevia.android.taximagic.view.activity

import android.speech.RecognizerIntent
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import callbacks.ResultCallback
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog
import logging.Logger2

class StreetHailSpeechResultListener(val activity: StreetHailActivity) : ResultCallback {
	private fun promptToRetry() {
		activity.apply {
			metricsRecorder.recordPairingCodeRecognized(false)
			ThemedAlertDialog.ThemedAlertDialogBuilder(this).apply {
				title = getString(R.string.title_error)
				messageHtml = getString(R.string.recognized_invalid_code)
				setNegativeButton(getString(R.string.retry), StreetHailRunnable(activity))
				setPositiveButton(getString(R.string.cancel), null)
				show()
			}
		}
	}

	override fun onResult(result: Any?) {
		result as ActivityResult
		val results = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
		Logger2.d("StreetHailActivity", "Speech recognition results: $results")
		// Missing data, no results or an empty list end here, with no metric recorded and no
		// dialog.
		results?.firstOrNull()?.apply {
			replace(" ", "")
				.replace("-", "")
				.apply {
					Logger2.d("StreetHailActivity", "Speech recognition results after formatting: $this")
					if (TextUtils.isDigitsOnly(this)) {
						// For example, "12 34-567 8" becomes "12345678" and then "1234567".
						take(7)
							.let { code ->
								activity.metricsRecorder.recordPairingCodeRecognized(true)
								activity.requireBinding().etPairingCode.apply {
									setText(code)
									// Puts the cursor after the last digit.
									setSelection(code.length)
								}
							}
					} else {
						promptToRetry()
					}
				}
		}
	}
}
