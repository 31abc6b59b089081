/*
 * Plays the checkout sound through one shared MediaPlayer, releasing any previous player before
 * creating the next one, and lets callers stop and free it.
 */
package com.drabevia.android.taximagic.util

import android.content.ContextWrapper
import android.media.MediaPlayer
import com.drabevia.android.taximagic.R

object CheckoutSoundPlayer {

    private var mediaPlayer: MediaPlayer? = null

    @JvmStatic
    fun stopAndRelease() {
        // Requires a live player: if none was created, or a previous call already cleared it, the
        // !! throws.
        mediaPlayer!!.stop()
        mediaPlayer!!.release()
        mediaPlayer = null
    }

    @Synchronized
    fun playCheckoutSound(context: ContextWrapper) {
        mediaPlayer?.run {
            if (isPlaying) stop()
            release()
        }
        mediaPlayer = MediaPlayer.create(context, R.raw.mc_checkout_sound)

        try {
            mediaPlayer!!.setOnCompletionListener(PlaybackCompletionListener())
            mediaPlayer!!.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
