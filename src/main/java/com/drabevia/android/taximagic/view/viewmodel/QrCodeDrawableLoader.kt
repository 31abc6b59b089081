/*
 * Reads the stored QR code string from the home view model's preferences and writes the decoded
 * drawable, or null, into the shared reference that the caller reads after load returns.
 */
package com.drabevia.android.taximagic.view.viewmodel

import android.content.SharedPreferences
import android.graphics.drawable.PictureDrawable
import com.drabevia.android.taximagic.util.decodeSvg
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class QrCodeDrawableLoader(
    private val qrCodeDrawable: Ref.ObjectRef<PictureDrawable?>,
    private val homeViewModel: HomeViewModel
) {
    suspend fun load() {
        val sharedPreferences: SharedPreferences = homeViewModel.userDataRepository.prefs
        val qrCode = sharedPreferences.getString("qr_code_string", null)
        // Without a stored QR code string the drawable is cleared
        qrCodeDrawable.element = if (qrCode != null) {
            // Decoding runs on the Default dispatcher, so the SVG parse stays off the caller's
            // thread.
            withContext(kotlinx.coroutines.Dispatchers.Default) { decodeSvg(qrCode) }
        } else {
            null
        }
    }
}
