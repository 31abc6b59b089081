/*
 * Receives player events and drops them, since each callback declared here has an empty body and
 * keeps no state, so calls can come in any order. Each override is final, so a subclass of this
 * open class cannot replace any of these callbacks; it can only add members or override callbacks
 * not declared here.
 */
package app.player2

import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup

/** Player listener whose callbacks all do nothing. */
open class PlayerListener : Player.Listener {

    final override fun onRenderedFirstFrame() { }

    final override fun onIsLoadingChanged(value: Boolean) { }

    /**
     * This list form and the CueGroup overload further down are both empty, so cues are ignored
     * whichever one is called.
     */
    @Deprecated("Deprecated in Java")
    final override fun onCues(cues: List<Cue>) { }

    final override fun onSurfaceSizeChanged(width: Int, height: Int) { }

    final override fun onAvailableCommandsChanged(availableCommands: Player.Commands) { }

    /**
     * The old and new positions and the reason arrive unused, so seeks and automatic transitions
     * leave no trace here.
     */
    final override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) { }

    final override fun onIsPlayingChanged(value: Boolean) { }

    final override fun onDeviceVolumeChanged(value: Int, flag: Boolean) { }

    final override fun onVolumeChanged(volume: Float) { }

    final override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) { }

    final override fun onTimelineChanged(timeline: Timeline, reason: Int) { }

    final override fun onVideoSizeChanged(videoSize: VideoSize) { }

    /**
     * An error delivered here is neither logged nor rethrown, and being final, no subclass can
     * react to it through this method.
     */
    final override fun onPlayerError(error: PlaybackException) { }

    final override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) { }

    final override fun onPlaybackStateChanged(value: Int) { }

    final override fun onRepeatModeChanged(value: Int) { }

    final override fun onMetadata(metadata: Metadata) { }

    final override fun onTracksChanged(tracks: Tracks) { }

    final override fun onCues(cueGroup: CueGroup) { }

    /**
     * Unlike onPlayerError above, this takes a nullable error; the empty body accepts null without a check.
     */
    final override fun onPlayerErrorChanged(error: PlaybackException?) { }

    final override fun onPlaybackSuppressionReasonChanged(value: Int) { }

    final override fun onMediaItemTransition(item: MediaItem?, reason: Int) { }

    final override fun onShuffleModeEnabledChanged(value: Boolean) { }

    final override fun onSkipSilenceEnabledChanged(value: Boolean) { }

    final override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) { }

    /**
     * The grouped event batch and the player are both ignored, so this gives no second route to
     * the events dropped by the single callbacks.
     */
    final override fun onEvents(player: androidx.media3.common.Player, events: Player.Events) { }

    final override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) { }

    /**
     * Track selection parameter changes end here with no effect, like the callbacks above.
     */
    final override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) { }
}
