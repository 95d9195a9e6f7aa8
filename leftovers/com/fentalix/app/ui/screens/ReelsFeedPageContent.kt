/*
 * Turns the reels screen's shared state into the arguments of ReelPage for one pager page. An
 * instance holds the UI state, the active page index, the player controller and the mutable
 * gesture flags. Invoking it with a page index reads that page's item, works out its active, liked
 * and keep-warm status, and wraps the item-bound callbacks. The gesture callbacks write into the
 * same MutableState holders for every page, so all pages share one pause, hold, speed and lock
 * state.
 */
package com.fentalix.app.ui.screens

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.VolumeOff
import androidx.compose.material.icons.automirrored.rounded.VolumeUp
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.fentalix.app.data.SingleTapAction
import com.fentalix.app.player.ReelPlayerController
import com.fentalix.app.viewmodel.ReelsUiState

private class ReelsFeedPageContent(
    private val uiState: ReelsUiState,
    private val activePage: Int,
    private val playerController: ReelPlayerController,
    private val eyeFilterMatrix: FloatArray?,
    private val onToggleMute: () -> Boolean,
    private val onEnsureLiked: (String) -> Unit,
    private val onToggleLike: (String) -> Unit,
    private val onOpenAlbums: () -> Unit,
    private val onShareVideo: (com.fentalix.app.data.VideoItem) -> Unit,
    private val onOpenVideoOptions: (com.fentalix.app.data.VideoItem) -> Unit,
    private val renderedKey: State<String?>,
    private val chromeAlpha: State<Float>,
    private val centerIndicator: MutableState<CenterIndicator?>,
    private val isUserPaused: MutableState<Boolean>,
    private val isHoldPaused: MutableState<Boolean>,
    private val isHoldSpeed2x: MutableState<Boolean>,
    private val lockProgress: MutableFloatState,
    private val isSpeedLocked: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        pager: PagerScope,
        page: Int
    ) {
        // The page index must lie within feedItems, otherwise the lookup throws.
        val item = uiState.feedItems[page]
        // Only one page is active at a time; with activePage 3, pages 2 and 4 get false.
        val isActive = page == activePage
        val isLiked = uiState.settings.likedVideoIds.contains(item.id)
        // True unless this is the active page and the player has already rendered its item
        val keepWarm = !isActive || renderedKey.value != playerController.itemKey(
            uiState.feedVersion,
            page,
            item.contentUri
        )
        val badgeCount = uiState.activeFilterBadgeCount
        val scaleMode = uiState.settings.videoScaleMode
        // Reading the State's value here makes this composition recompose whenever the chrome
        // alpha changes.
        val overlaysAlpha = chromeAlpha.value
        val reelPlayer = playerController
        val currentEyeMatrix = eyeFilterMatrix
        // Keyed on uiState and onToggleMute, so a changed tap setting or mute handler produces a
        // fresh lambda; the action is read from the captured uiState when the tap happens.
        val onSingleTap: () -> Unit = remember(uiState, onToggleMute) {
            {
                when (uiState.settings.singleTapAction) {
                    SingleTapAction.PLAY_PAUSE -> {
                        isUserPaused.value = !isUserPaused.value
                        // The indicator is stamped with System.nanoTime() so repeated taps carry
                        // distinct values; the icon shows the new state, Pause after pausing and
                        // PlayArrow after resuming.
                        centerIndicator.value = CenterIndicator(
                            System.nanoTime(),
                            if (isUserPaused.value) Icons.Rounded.Pause else Icons.Rounded.PlayArrow
                        )
                    }
                    SingleTapAction.MUTE_TOGGLE -> {
                        // onToggleMute returns the resulting muted flag, which picks VolumeOff
                        // when true and VolumeUp when false.
                        val muted = onToggleMute()
                        centerIndicator.value = CenterIndicator(
                            System.nanoTime(),
                            if (muted) Icons.AutoMirrored.Rounded.VolumeOff else Icons.AutoMirrored.Rounded.VolumeUp
                        )
                    }
                }
            }
        }
        // Keyed on item so the lambda targets the current page's id; double tap only ensures the
        // like, while the button toggles it.
        val onDoubleTapLike: () -> Unit = remember(onEnsureLiked, item) { { onEnsureLiked(item.id) } }
        val onLikeButton: () -> Unit = remember(onToggleLike, item) { { onToggleLike(item.id) } }
        val onHoldPausedChange: (Boolean) -> Unit = remember { { isHoldPaused.value = it } }
        val onHoldSpeed2xChange: (Boolean) -> Unit = remember { { isHoldSpeed2x.value = it } }
        val onUpdateLockProgress: (Float) -> Unit = remember { { lockProgress.floatValue = it } }
        // Locking only sets the flag to true; nothing in this code clears it.
        val onLockSpeed2x: () -> Unit = remember { { isSpeedLocked.value = true } }
        val onOpenMediaPicker = onOpenAlbums
        val onShareCurrentVideo: () -> Unit = remember(onShareVideo, item) { { onShareVideo(item) } }
        // The local name shadows the constructor property, so this. is needed to reach the
        // property inside the lambda.
        val onOpenVideoOptions: () -> Unit = remember(this.onOpenVideoOptions, item) {
            { this.onOpenVideoOptions(item) }
        }
        ReelPage(
            item,
            reelPlayer,
            isActive,
            isLiked,
            keepWarm,
            currentEyeMatrix,
            badgeCount,
            scaleMode,
            overlaysAlpha,
            onSingleTap,
            onDoubleTapLike,
            onLikeButton,
            onHoldPausedChange,
            onHoldSpeed2xChange,
            onUpdateLockProgress,
            onLockSpeed2x,
            onOpenMediaPicker,
            onShareCurrentVideo,
            onOpenVideoOptions
        )
    }
}
