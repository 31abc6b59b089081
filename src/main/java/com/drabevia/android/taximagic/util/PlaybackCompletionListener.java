/*
 * When a MediaPlayer finishes, calls the static CheckoutSoundPlayer.stopAndRelease; the finished
 * player argument is not used.
 */
package com.drabevia.android.taximagic.util;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        CheckoutSoundPlayer.stopAndRelease();
    }
}
