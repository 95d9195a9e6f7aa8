/*
 * Drives a single ExoPlayer for short local clips and moves it between PlayerViews, so only one
 * view shows video at a time. playItem builds a key for each request with itemKey and compares it
 * with the loaded key: a new key reloads the media, while the same key only adjusts repeat, speed,
 * volume and play state. When the first frame is drawn, the listener copies the loaded key into
 * renderedKey, so callers can tell which item is actually on screen. release must be called last,
 * because the player cannot be reused after it.
 */
package com.fentalix.app.player

import android.content.Context
import android.net.Uri

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.ui.PlayerView

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ReelPlayerController(context: Context) {

    private val appContext = context.applicationContext

    /** Key (see [itemKey]) of the item whose first frame has been rendered. */
    private val _renderedKey = MutableStateFlow<String?>(null)
    /**
     * The value is written only when a frame renders, so after a switch it still holds the
     * previous key until the new item's first frame appears.
     */
    val renderedKey: StateFlow<String?> = _renderedKey.asStateFlow()

    /** Player and currently-bound view. */
    val player: ExoPlayer = createOptimizedLocalPlayer()
    private var attachedView: PlayerView? = null

    /** Identity string of the item currently loaded on [player] (see [itemKey]).
     *  Distinguishes genuine item switches (→ set a new MediaItem) from mere view
     *  re-attachments (→ keep the existing MediaItem and just adjust state). */
    private var currentKey: String? = null

    /** Fired when the item reaches its end; only happens in single-play mode, where repeat is off. */
    var onVideoEnded: (() -> Unit)? = null

    /**
     * Player configuration optimised for short-form local-media playback: small buffers so
     * a frame is ready almost immediately, media audio attributes with audio focus handling,
     * frame-rate switching off, repeat-one and paused until [playItem] says otherwise.
     */
    private fun createOptimizedLocalPlayer(): ExoPlayer {
        val renderersFactory = DefaultRenderersFactory(appContext)
            .setEnableDecoderFallback(true)
            .forceEnableMediaCodecAsynchronousQueueing()

        // Buffer thresholds, kept small so playback starts almost at once:
        //
        //   * minBuffer     = 4 s
        //   * maxBuffer     = 12 s
        //   * bufferForPlayback        = 60 ms
        //   * bufferForPlaybackAfter   = 200 ms
        val loadControl: DefaultLoadControl = DefaultLoadControl.Builder()
            .setPrioritizeTimeOverSizeThresholds(true)
            .setTargetBufferBytes(C.LENGTH_UNSET)
            .setBufferDurationsMs(
                /* minBufferMs= */ 4_000,
                /* maxBufferMs= */ 12_000,
                /* bufferForPlaybackMs= */ 60,
                /* bufferForPlaybackAfterRebufferMs= */ 200,
            )
            .build()

        // Movie / media audio attributes; ExoPlayer handles audio focus itself.
        val exoAttrs = AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .setUsage(C.USAGE_MEDIA)
            .build()

        return ExoPlayer.Builder(appContext, renderersFactory)
            .setLoadControl(loadControl)
            .setAudioAttributes(exoAttrs, /* handleAudioFocus= */ true)
            .setHandleAudioBecomingNoisy(true)
            .setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT)
            .setVideoChangeFrameRateStrategy(C.VIDEO_CHANGE_FRAME_RATE_STRATEGY_OFF)
            .build().apply {
                // Seeks snap to the nearest sync frame, so the landing position can differ from
                // the requested one in exchange for a faster seek.
                setSeekParameters(SeekParameters.CLOSEST_SYNC)
                repeatMode = Player.REPEAT_MODE_ONE
                playWhenReady = false
                // Publishes the key of the loaded item once its first frame is on screen.
                addListener(object : Player.Listener {
                    // Reads currentKey at callback time, which is why playItem assigns the new key
                    // before setting the media item.
                    override fun onRenderedFirstFrame() { _renderedKey.value = currentKey }
                    override fun onPlaybackStateChanged(state: Int) {
                        when (state) {
                            // With repeat-one active the player loops instead of ending, so this
                            // fires only after playItem has turned repeat off.
                            Player.STATE_ENDED -> onVideoEnded?.invoke()
                        }
                    }
                })
            }
    }

    fun attachView(view: PlayerView) {
        val currentView = attachedView
        // Fast path: view is already attached; just make sure it shows this player.
        if (currentView === view) {
            // The same view may have lost its player elsewhere, so the link is set again if it no
            // longer points here.
            if (view.player !== player) view.player = player
            return
        }
        // Move the player from the previously attached view to the new one.
        if (currentView !== view) {
            // The new view takes the player before the old one is cleared, and the old view is
            // left without one.
            view.player = player
            currentView?.player = null
        }
        attachedView = view
    }

    fun detachView(view: PlayerView) {
        if (attachedView === view) {
            // Only the tracked view resets attachedView, so detaching an untracked view leaves the
            // current binding intact.
            view.player = null
            attachedView = null
        } else if (view.player === player) {
            // Not the tracked view, but it still shows this player: unlink it.
            view.player = null
        }
    }

    fun pause() {
        player.playWhenReady = false
        player.pause()
    }

    fun seekTo(positionMs: Long) {
        // Negative positions are clamped, so seekTo(-500) seeks to 0.
        player.seekTo(positionMs.coerceAtLeast(0))
    }

    fun playItem(
        feedVersion: Int,
        page: Int,
        uri: Uri,
        playWhenReady: Boolean,
        muted: Boolean,
        playbackSpeedMul: Float,
        singlePlay: Boolean,
    ) {
        // For example, feed version 3 at page 7 gives "3_7_" followed by the URI text, so the same
        // URI under another version or page counts as a different item.
        val key = itemKey(feedVersion, page, uri)
        val repeatMode = if (singlePlay) Player.REPEAT_MODE_OFF else Player.REPEAT_MODE_ONE
        // Out-of-range speeds are clamped: 5f plays at 3f and 0.1f plays at 0.25f.
        val requestedSpeed = playbackSpeedMul.coerceIn(0.25f, 3f)
        // Muting silences playback rather than pausing it.
        val targetVolume: Float = if (muted) 0f else 1f
        if (currentKey != key) {
            // Assigned before the new media is set, so a first frame rendered for it is published
            // under this key.
            currentKey = key
            player.repeatMode = repeatMode
            // Apply requested playback speed as soon as user picks it (independent of play/pause state).
            if (player.playbackParameters.speed != requestedSpeed) {
                player.setPlaybackSpeed(requestedSpeed)
            }
            player.volume = targetVolume

            // Replaces the playlist with this one item; prepare then starts loading it, and
            // playback begins only if playWhenReady is true.
            player.setMediaItem(MediaItem.fromUri(uri))
            player.prepare()
            player.playWhenReady = playWhenReady
        } else {
            // Same item already loaded: only adjust the state that differs.
            if (player.repeatMode != repeatMode) player.repeatMode = repeatMode
            if (player.playbackParameters.speed != requestedSpeed) {
                player.setPlaybackSpeed(requestedSpeed)
            }
            if (player.volume != targetVolume) player.volume = targetVolume
            // The rewind runs before playWhenReady is raised, so an ended clip resumes from the
            // start instead of staying at its end.
            if (playWhenReady && player.playbackState == Player.STATE_ENDED) {
                // An ended clip has to be rewound before it can play again.
                player.seekTo(0)
            }
            if (player.playWhenReady != playWhenReady) {
                player.playWhenReady = playWhenReady
            }
            // An idle player loads nothing, so playing requires a fresh prepare; a paused request
            // leaves it idle.
            if (playWhenReady && player.playbackState == Player.STATE_IDLE) {
                player.prepare()
            }
        }
    }

    /** Detaches the view, forgets the current item and releases the player. */
    fun release() {
        attachedView?.player = null
        attachedView = null
        currentKey = null
        // Exceptions from release are swallowed, and the controller cannot play again afterwards
        // because the player is not recreated.
        try { player.release() } catch (_: Exception) {}
    }

    /** Returns current position and duration in ms; duration is 0 if not known. */
    fun getPositionAndDuration(): Pair<Long, Long> {
        val pos = player.currentPosition.coerceAtLeast(0)
        // A duration that is zero, negative or unset is reported as 0, so an unknown length
        // returns (position, 0).
        val dur = player.duration.takeIf { it > 0 && it != C.TIME_UNSET }
        return Pair(pos, dur ?: 0L)
    }

    fun itemKey(feedVersion: Int, page: Int, uri: Uri): String =
        "${feedVersion}_${page}_$uri"
}
