/*
 * Shows a full-screen vertical feed of device videos in Jetpack Compose and routes user actions to
 * a ReelsViewModel and one shared ReelPlayerController. ReelsScreen collects the view model's
 * state, chooses a loading, empty or feed screen, and then overlays whichever sheets its local
 * flags or grid request select. ReelsFeedContent owns the pager and the playback flags for the
 * current feed (user pause, hold pause, hold 2x, speed lock, seeking). It derives from them
 * whether the active page should play and sends that state to the controller through one keyed
 * effect. Each ReelPage hosts a PlayerView that is attached to the controller only while its page
 * is active, covers it with a thumbnail until the controller's rendered key matches that page, and
 * turns raw pointer events into tap, double-tap, hold and drag-to-lock gestures. All of this feed
 * state is rebuilt whenever feedVersion changes.
 */
package com.fentalix.app.ui.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.TextureView
import android.view.WindowManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.VolumeOff
import androidx.compose.material.icons.automirrored.rounded.VolumeUp
import androidx.compose.material.icons.rounded.FastForward
import androidx.compose.material.icons.rounded.FilterNone
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material.icons.rounded.Shuffle
import androidx.compose.material.icons.rounded.VideoLibrary
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.fentalix.app.R
import com.fentalix.app.data.EyeFilter
import com.fentalix.app.data.FormatUtils
import com.fentalix.app.data.SingleTapAction
import com.fentalix.app.data.VideoItem
import com.fentalix.app.data.VideoScaleMode
import com.fentalix.app.data.VideoThumbnailCache
import com.fentalix.app.player.ReelPlayerController
import com.fentalix.app.ui.components.AlbumPickerSheet
import com.fentalix.app.ui.components.BounceActionButton
import com.fentalix.app.ui.components.DoubleTapHeartBurst
import com.fentalix.app.ui.components.EyeFilterSheet
import com.fentalix.app.ui.components.HeartBurst
import com.fentalix.app.ui.components.InstagramHeartIcon
import com.fentalix.app.ui.components.ReelSeekBar
import com.fentalix.app.ui.components.SettingsSheet
import com.fentalix.app.ui.components.VideoGridSheet
import com.fentalix.app.ui.components.VideoOptionsSheet
import com.fentalix.app.ui.components.rememberVideoThumbnail
import com.fentalix.app.ui.theme.InstaColors
import com.fentalix.app.viewmodel.ReelsUiState
import com.fentalix.app.viewmodel.ReelsViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

/**
 * Tint for the top-bar eye-filter icon while any filter other than EyeFilter.NONE is selected; the
 * icon is white otherwise.
 */
private val EyeFilterActiveTint = Color(0xFFFFB74D)

/**
 * Entry composable for the feed. Each sheet has its own flag or request value, so several kinds of
 * sheet can be composed at the same time. All of these values live in plain remember, so they
 * reset whenever this composable is recreated, for example on a configuration change.
 */
@Composable
fun ReelsScreen(
    viewModel: ReelsViewModel,
    playerController: ReelPlayerController,
    isActivityResumed: Boolean,
    isLimitedAccess: Boolean,
    onRequestFullAccess: () -> Unit
) {
    // A local delegated property, so the lambdas built below read the latest emitted state when
    // they run, not a snapshot taken when they were created.
    val uiState by viewModel.uiState.collectAsState()
    var showAlbumPicker by remember { mutableStateOf(false) }
    var showSettingsSheet by remember { mutableStateOf(false) }
    // A non-null value opens VideoOptionsSheet for that video; only that sheet's dismiss callback
    // sets it back to null.
    var optionsVideo by remember { mutableStateOf<VideoItem?>(null) }
    // Lives only in remember, so after the screen is recreated the limited-access banner shows
    // again as long as isLimitedAccess is still true.
    var limitedBannerDismissed by remember { mutableStateOf(false) }
    // Title, video list and selection for the grid sheet. The selection is null for the current
    // scope, an empty set for all videos, or one bucket id for an album; it is passed unchanged to
    // playVideo.
    var videoGridRequest by remember { mutableStateOf<VideoGridRequest?>(null) }
    var showEyeFilterSheet by remember { mutableStateOf(false) }
    // Updated by the feed through onActiveVideoChanged and handed to the grid sheet. It becomes
    // null when the feed has no active item.
    var gridActiveVideoId by remember { mutableStateOf<Long?>(null) }
    val context = LocalContext.current

    // Opens the video grid restricted to a single album
    fun openAlbumGrid(bucketId: Long, title: String) {
        // Reads uiState when called, so the list matches the current gallery. For example,
        // bucketId 7 keeps only videos whose bucketId is 7 and carries setOf(7) as the selection
        // for playVideo.
        videoGridRequest = VideoGridRequest(
            title,
            uiState.allVideos.filter { it.bucketId == bucketId },
            setOf(bucketId)
        )
    }

    // Only pauses. Playback restarts through shouldPlay in ReelsFeedContent, which also requires
    // isActivityResumed, and that path exists only while the feed itself is composed.
    LaunchedEffect(isActivityResumed) {
        if (!isActivityResumed) playerController.pause()
    }

    // Loading takes priority over the empty state, so ReelsFeedContent is composed only when
    // feedItems has at least one entry.
    if (uiState.isLoading) {
        LoadingReelsScreen()
    } else if (uiState.feedItems.isEmpty()) {
        // True when an album restriction or a minimum duration is active. Favorites-only is passed
        // separately, so all albums with duration 0 gives false even if favorites-only is on.
        val hasFilters = !uiState.settings.isAllAlbums || uiState.settings.minDurationSec > 0
        EmptyReelsScreen(
            uiState.settings.isFavoritesOnly,
            hasFilters,
            {
                // The clear-filters action always resets the album selection with an empty set. It
                // writes the minimum duration only when that value is non-zero, so a zero value is
                // never set again.
                viewModel.applyAlbumSelection(emptySet())
                if (uiState.settings.minDurationSec > 0) {
                    viewModel.setMinDurationSec(0)
                }
            },
            { showAlbumPicker = true },
            { viewModel.loadGallery(true) }
        )
    } else {
        // onToggleMute must return the new muted state, because the feed uses it to choose the
        // speaker icon for the center indicator.
        ReelsFeedContent(
            uiState = uiState,
            playerController = playerController,
            isActivityResumed = isActivityResumed,
            showLimitedBanner = isLimitedAccess && !limitedBannerDismissed,
            onDismissLimitedBanner = { limitedBannerDismissed = true },
            onRequestFullAccess = onRequestFullAccess,
            onPageSettled = viewModel::onPageSettled,
            onShuffle = viewModel::reshuffle,
            onToggleLike = viewModel::toggleLike,
            onEnsureLiked = viewModel::ensureLiked,
            onToggleMute = viewModel::toggleMute,
            onOpenAlbums = { showAlbumPicker = true },
            onOpenSettings = { showSettingsSheet = true },
            onOpenOptions = { video -> optionsVideo = video },
            onShare = { video -> shareVideo(context, video) },
            onClearToast = viewModel::clearToast,
            onOpenVideoGrid = {
                videoGridRequest = VideoGridRequest(uiState.activeScopeTitle, uiState.filteredVideos, null)
            },
            onOpenEyeFilter = { showEyeFilterSheet = true },
            onActiveVideoChanged = { id -> gridActiveVideoId = id }
        )
    }

    // A local copy lets the compiler smart-cast, which a delegated var does not allow.
    val request = videoGridRequest
    if (request != null) {
        // Picking a video calls playVideo with the request's own selection, not the current
        // settings. The dismiss callback clears the request, and that closes the sheet.
        VideoGridSheet(
            request.title,
            request.videos,
            uiState.settings.likedVideoIds,
            gridActiveVideoId,
            uiState.settings.eyeFilterMatrix,
            { video -> viewModel.playVideo(video.id, request.selection) },
            { videoGridRequest = null }
        )
    }

    // The sheet writes filter and strength straight to the view model. The feed's remembered
    // matrix is keyed on both values, so it is recomputed when either changes.
    if (showEyeFilterSheet) {
        EyeFilterSheet(
            uiState.settings.eyeFilter,
            uiState.settings.eyeFilterStrength,
            viewModel::setEyeFilter,
            viewModel::setEyeFilterStrength,
            { showEyeFilterSheet = false }
        )
    }

    // Totals come from allVideos, not filteredVideos: the total count and how many of those videos
    // have ids in likedVideoIds.
    if (showAlbumPicker) {
        AlbumPickerSheet(
            uiState.albums,
            uiState.allVideos.size,
            uiState.allVideos.count { it.id in uiState.settings.likedVideoIds },
            uiState.settings.selectedAlbumIds,
            viewModel::applyAlbumSelection,
            { viewModel.loadGallery(true) },
            { album ->
                showAlbumPicker = false
                if (album == null) {
                    // A null album means "all videos". The grid then gets the full list and an
                    // empty selection, so a pick there plays with an empty selection.
                    videoGridRequest = VideoGridRequest("Tüm Videolar", uiState.allVideos, emptySet())
                } else {
                    openAlbumGrid(album.bucketId, album.name)
                }
            },
            { showAlbumPicker = false }
        )
    }

    // Each setter is passed by reference. The sheet closes only through its own dismiss callback.
    if (showSettingsSheet) {
        SettingsSheet(
            uiState.settings,
            viewModel::setSortOrder,
            viewModel::setAutoAdvance,
            viewModel::setVideoScaleMode,
            viewModel::setSingleTapAction,
            viewModel::setDefaultSpeed,
            viewModel::setMinDurationSec,
            { showSettingsSheet = false }
        )
    }

    // Local copy for the same smart-cast reason as the grid request above.
    val item = optionsVideo
    if (item != null) {
        // True only when exactly one album is selected and it is this video's album. With a
        // selection of {3} and bucket 3 it is true; with {3, 5} it is false. The sheet pairs this
        // flag with toggleSingleAlbumFilter.
        val isSingleAlbumFilter = uiState.settings.selectedAlbumIds.size == 1 &&
            uiState.settings.selectedAlbumIds.contains(item.bucketId)
        // None of the action callbacks clear optionsVideo themselves; the sheet closes only when
        // its last callback runs.
        VideoOptionsSheet(
            item,
            isSingleAlbumFilter,
            { shareVideo(context, item) },
            { viewModel.toggleSingleAlbumFilter(item.bucketId, item.bucketName) },
            { openAlbumGrid(item.bucketId, item.bucketName) },
            viewModel::reshuffle,
            { optionsVideo = null }
        )
    }
}

/**
 * Feed body. It keeps the pager and playback flags, derives the active page, speed and shouldPlay,
 * pushes them to the controller, and draws the top bar, speed badge, center indicators, toast and
 * seek bar over the pager.
 */
@Composable
private fun ReelsFeedContent(
    uiState: ReelsUiState,
    playerController: ReelPlayerController,
    isActivityResumed: Boolean,
    showLimitedBanner: Boolean,
    onDismissLimitedBanner: () -> Unit,
    onRequestFullAccess: () -> Unit,
    onPageSettled: (Int) -> Unit,
    onShuffle: () -> Unit,
    onToggleLike: (Long) -> Unit,
    onEnsureLiked: (Long) -> Unit,
    onToggleMute: () -> Boolean,
    onOpenAlbums: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenOptions: (VideoItem) -> Unit,
    onShare: (VideoItem) -> Unit,
    onClearToast: (Long) -> Unit,
    onOpenVideoGrid: () -> Unit,
    onOpenEyeFilter: () -> Unit,
    onActiveVideoChanged: (Long?) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Compared with playerController.itemKey(feedVersion, page, uri) for each page's thumbnail.
    val renderedKey by playerController.renderedKey.collectAsState()
    // Whatever settings.eyeFilterMatrix returns is captured once per filter and strength pair.
    // Reusing that one array lets applyEyeFilter's identity check skip work and keeps ReelPage's
    // remembered thumbnail filter stable.
    val eyeFilterMatrix = remember(uiState.settings.eyeFilter, uiState.settings.eyeFilterStrength) {
        uiState.settings.eyeFilterMatrix
    }

    // Everything remembered inside, including the pager state and every playback flag, is
    // discarded when feedVersion changes. A new feed therefore starts at page 0 with all flags
    // false.
    key(uiState.feedVersion) {
        // The page count lambda reads the current feedItems size each time the pager asks.
        val pagerState = rememberPagerState { uiState.feedItems.size }
        // Flipped by a single tap when singleTapAction is PLAY_PAUSE; reset whenever a new page
        // settles.
        var isUserPaused by remember { mutableStateOf(false) }
        // Set while the left half of the page is held; it stops playback and hides the chrome.
        var isHoldPaused by remember { mutableStateOf(false) }
        // Set while the right half is held; it forces 2x speed until release unless it becomes
        // locked.
        var isHoldSpeed2x by remember { mutableStateOf(false) }
        // Keeps 2x after the finger lifts. The next single tap only clears this flag and does
        // nothing else.
        var isSpeedLocked by remember { mutableStateOf(false) }
        // Upward-drag fraction from 0 to 1 during a 2x hold, drawn as the small bar in the speed
        // badge.
        var lockProgress by remember { mutableFloatStateOf(0f) }
        // Driven by the seek bar callback. While true it stops playback through shouldPlay and
        // fades the chrome out.
        var isSeeking by remember { mutableStateOf(false) }
        // Short-lived center icon. Its id comes from System.nanoTime, so every tap yields a new
        // key even when the icon is the same.
        var centerIndicator by remember { mutableStateOf<CenterIndicator?>(null) }
        val shuffleRotation = remember { Animatable(0f) }

        // Clamps against a shrunken feed. With 4 items and currentPage 7 this gives 3; with 0
        // items it gives 0, and getOrNull then returns null.
        val activePage = pagerState.currentPage.coerceIn(0, (uiState.feedItems.size - 1).coerceAtLeast(0))
        val activeVideo = uiState.feedItems.getOrNull(activePage)
        // Holding the right side or a speed lock gives 2f. Otherwise the configured default is
        // used, for example 1.25 when not holding.
        val effectiveSpeed = if (!isHoldSpeed2x && !isSpeedLocked) uiState.settings.defaultPlaybackSpeed else 2f

        // Reports null when there is no active item, and that null clears the grid's highlighted
        // id.
        LaunchedEffect(activeVideo?.id) {
            onActiveVideoChanged(activeVideo?.id)
        }

        // Warm up thumbnails around the current page
        LaunchedEffect(activePage) {
            // Order is current, next, previous, then next-after. Out-of-range indices are dropped,
            // so page 0 of a 3-item feed preloads items 0, 1 and 2.
            val neighbours = listOf(activePage, activePage + 1, activePage - 1, activePage + 2)
                .mapNotNull { uiState.feedItems.getOrNull(it) }
            VideoThumbnailCache.preload(context, neighbours, true)
        }

        // 2x holding is not in this list, so speeding up never stops playback. Only activity
        // pause, user pause, hold pause and seeking do.
        val shouldPlay = isActivityResumed && !isUserPaused && !isHoldPaused && !isSeeking

        // Keeps the screen awake only while playing. The cast gives null when the context is not
        // an Activity, and then both calls do nothing. onDispose clears the flag before each
        // re-run and when the feed leaves composition.
        DisposableEffect(shouldPlay) {
            val window = (context as? Activity)?.window
            if (shouldPlay) {
                window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            onDispose {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }

        // Also runs once on first composition with page 0, so onPageSettled fires each time the
        // feed is rebuilt. Resetting the flags first makes every newly settled page start unpaused
        // at default speed.
        LaunchedEffect(pagerState.settledPage) {
            isUserPaused = false
            isHoldPaused = false
            isHoldSpeed2x = false
            isSpeedLocked = false
            lockProgress = 0f
            onPageSettled(pagerState.settledPage)
        }

        DisposableEffect(uiState.settings.autoAdvanceEnabled, uiState.feedItems.size) {
            // The lambda reads the uiState of the composition that registered it. Re-keying on
            // autoAdvance and feed size keeps both checks current. onDispose removes it so an old
            // pager is never scrolled.
            playerController.onVideoEnded = {
                if (uiState.settings.autoAdvanceEnabled && uiState.feedItems.size > 1) {
                    scope.launch {
                        // Wraps to the start: at index 4 of 5 items, (4 + 1) % 5 = 0, so the feed
                        // loops back to the first video.
                        pagerState.animateScrollToPage((pagerState.currentPage + 1) % uiState.feedItems.size)
                    }
                }
            }
            onDispose {
                playerController.onVideoEnded = null
            }
        }

        // Each change to any key sends the full desired state again, so the controller always gets
        // version, page, URI, play flag, mute, speed and auto-advance together. The activeVideo
        // object itself is not a key; only its URI is.
        LaunchedEffect(
            uiState.feedVersion,
            activePage,
            activeVideo?.contentUri,
            shouldPlay,
            uiState.settings.isMuted,
            effectiveSpeed,
            uiState.settings.autoAdvanceEnabled
        ) {
            if (activeVideo != null) {
                playerController.playItem(
                    uiState.feedVersion,
                    activePage,
                    activeVideo.contentUri,
                    shouldPlay,
                    uiState.settings.isMuted,
                    effectiveSpeed,
                    uiState.settings.autoAdvanceEnabled
                )
            }
        }

        // Hide the center indicator shortly after it appears, unless a newer one replaced it
        LaunchedEffect(centerIndicator?.id) {
            // A new indicator id cancels and restarts this coroutine, and the 700 ms timer starts
            // again. The id check after the delay keeps this run from clearing an indicator it did
            // not start.
            val indicator = centerIndicator ?: return@LaunchedEffect
            delay(700L)
            val current = centerIndicator
            if (current != null && current.id == indicator.id) {
                centerIndicator = null
            }
        }

        // Clears by id after 1600 ms. A newer toast brings a new id, which restarts the effect and
        // cancels the pending delay.
        LaunchedEffect(uiState.toast?.id) {
            val banner = uiState.toast ?: return@LaunchedEffect
            delay(1600L)
            onClearToast(banner.id)
        }

        // Fades the top bar and page chrome out over 160 ms only for hold-pause or seeking; a 2x
        // hold leaves the chrome visible.
        val chromeAlpha by animateFloatAsState(
            targetValue = if (!isHoldPaused && !isSeeking) 1f else 0f,
            animationSpec = tween(160),
            label = "chromeAlpha"
        )

        Box(Modifier.fillMaxSize().background(InstaColors.Black)) {
            // One extra page is composed on each side, so neighbouring PlayerViews exist but stay
            // detached while inactive. The key combines feedVersion, page and item id, with 0L
            // when the index is missing, so a page whose item changes gets a fresh composition.
            VerticalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = 1,
                key = { page ->
                    "${uiState.feedVersion}_${page}_${uiState.feedItems.getOrNull(page)?.id ?: 0L}"
                }
            ) { page ->
                val item = uiState.feedItems[page]
                // Counts active filters. An album restriction plus favorites-only gives 2, but
                // ReelPage only checks whether the count is above zero.
                val badgeCount = (if (!uiState.settings.isAllAlbums) 1 else 0) +
                    (if (uiState.settings.minDurationSec > 0) 1 else 0) +
                    (if (uiState.settings.isFavoritesOnly) 1 else 0)
                // The thumbnail shows until renderedKey equals this page's itemKey; for version 3,
                // page 5 and uri u that key is "3_5_u". On hold, the right side sets 2x and the left
                // side pauses. Lock progress is stored only during a 2x hold. Release locks speed only
                // for a 2x hold that reached full progress. Release and cancel both clear the hold
                // flags and the progress.
                ReelPage(
                    item = item,
                    controller = playerController,
                    isActive = page == activePage,
                    isLiked = item.id in uiState.settings.likedVideoIds,
                    showThumbnail = renderedKey != playerController.itemKey(uiState.feedVersion, page, item.contentUri),
                    eyeFilterMatrix = eyeFilterMatrix,
                    activeFilterBadgeCount = badgeCount,
                    videoScaleMode = uiState.settings.videoScaleMode,
                    chromeAlpha = chromeAlpha,
                    onTap = {
                        if (isSpeedLocked) {
                            // A tap while locked only unlocks. Otherwise the singleTapAction
                            // setting chooses between toggling pause and toggling mute. ReelPage
                            // delivers taps only for the active page.
                            isSpeedLocked = false
                        } else if (uiState.settings.singleTapAction == SingleTapAction.PLAY_PAUSE) {
                            isUserPaused = !isUserPaused
                        } else {
                            // The returned muted state picks the icon, and the nanoTime id
                            // restarts the 700 ms hide timer even on repeated taps.
                            val muted = onToggleMute()
                            centerIndicator = CenterIndicator(
                                System.nanoTime(),
                                if (muted) Icons.AutoMirrored.Rounded.VolumeOff else Icons.AutoMirrored.Rounded.VolumeUp
                            )
                        }
                    },
                    onDoubleTap = { onEnsureLiked(item.id) },
                    onLike = { onToggleLike(item.id) },
                    onHold = { fastSide ->
                        if (fastSide) isHoldSpeed2x = true else isHoldPaused = true
                    },
                    onLockProgress = { progress ->
                        if (isHoldSpeed2x) lockProgress = progress
                    },
                    onRelease = { locked ->
                        if (isHoldSpeed2x && locked) isSpeedLocked = true
                        isHoldSpeed2x = false
                        isHoldPaused = false
                        lockProgress = 0f
                    },
                    onHoldCancel = {
                        isHoldSpeed2x = false
                        isHoldPaused = false
                        lockProgress = 0f
                    },
                    onOpenAlbums = onOpenAlbums,
                    onShare = { onShare(item) },
                    onMore = { onOpenOptions(item) }
                )
            }

            // Top bar over a dark-to-transparent gradient. It includes the limited-access banner
            // and fades with chromeAlpha.
            Column(
                Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .background(Brush.verticalGradient(listOf(Color.Black.copy(alpha = 0.42f), Color.Transparent)))
                    .statusBarsPadding()
                    .alpha(chromeAlpha)
            ) {
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The scope title opens the album picker. It has no ripple because indication
                    // is null.
                    Row(
                        Modifier
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = onOpenAlbums
                            )
                            .padding(vertical = 2.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Long scope titles are cut to one ellipsized line so the icons on the
                        // right keep their space.
                        Text(
                            text = uiState.activeScopeTitle,
                            color = Color.White,
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = (-0.3).sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(shadow = InstaColors.OverlayTextShadow)
                        )
                        Spacer(Modifier.width(2.dp))
                        Icon(
                            Icons.Rounded.KeyboardArrowDown,
                            contentDescription = "Albümler",
                            modifier = Modifier.size(22.dp),
                            tint = Color.White
                        )
                    }

                    Row(
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Opens the grid for the current scope; the request's title and list are
                        // read when the grid opens.
                        Icon(
                            Icons.Rounded.VideoLibrary,
                            contentDescription = "Video seç",
                            modifier = Modifier
                                .size(22.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = onOpenVideoGrid
                                ),
                            tint = Color.White
                        )

                        // Any filter other than NONE swaps in the open-eye icon and the accent
                        // tint.
                        val eyeFilterActive = uiState.settings.eyeFilter != EyeFilter.NONE
                        Icon(
                            if (eyeFilterActive) Icons.Rounded.Visibility else Icons.Rounded.VisibilityOff,
                            contentDescription = "Göz koruma",
                            modifier = Modifier
                                .size(23.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = onOpenEyeFilter
                                ),
                            tint = if (eyeFilterActive) EyeFilterActiveTint else Color.White
                        )

                        Icon(
                            Icons.Rounded.Shuffle,
                            contentDescription = "Karıştır",
                            modifier = Modifier
                                .size(23.dp)
                                .rotate(shuffleRotation.value)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = {
                                        scope.launch {
                                            // Snapping to 0 first makes every tap spin a full
                                            // turn. Without it the value stays at 360 after the
                                            // first spin and the next animateTo(360) does nothing.
                                            // onShuffle runs at once, without waiting for the
                                            // animation.
                                            shuffleRotation.snapTo(0f)
                                            shuffleRotation.animateTo(360f)
                                        }
                                        onShuffle()
                                    }
                                ),
                            tint = Color.White
                        )

                        Icon(
                            Icons.Rounded.Settings,
                            contentDescription = "Ayarlar",
                            modifier = Modifier
                                .size(23.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = onOpenSettings
                                ),
                            tint = Color.White
                        )
                    }
                }

                // The whole row asks for full access. The close text has its own clickable, which
                // takes its taps, so they dismiss the banner instead.
                if (showLimitedBanner) {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 2.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(Color.Black.copy(alpha = 0.65f))
                            .clickable(onClick = onRequestFullAccess)
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the message all remaining width and pushes the close
                        // text to the end.
                        Text(
                            text = "Sınırlı erişim • Tüm albümler için dokun",
                            modifier = Modifier.weight(1f),
                            color = Color.White.copy(alpha = 0.9f),
                            fontSize = 12.sp
                        )
                        Text(
                            text = "Kapat",
                            modifier = Modifier
                                .clickable(onClick = onDismissLimitedBanner)
                                .padding(start = 10.dp),
                            color = InstaColors.AccentBlue,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }

            // 2x speed badge while holding or locked
            AnimatedVisibility(
                visible = isHoldSpeed2x || isSpeedLocked,
                modifier = Modifier.align(Alignment.TopCenter).statusBarsPadding().padding(top = 60.dp),
                enter = fadeIn(tween(100)),
                exit = fadeOut(tween(130))
            ) {
                // Shown during a 2x hold or lock. The lock icon replaces fast-forward once the
                // speed is locked.
                Row(
                    Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color.Black.copy(alpha = 0.52f))
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        if (isSpeedLocked) Icons.Rounded.Lock else Icons.Rounded.FastForward,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = Color.White
                    )
                    Spacer(Modifier.width(6.dp))
                    Text("2x", color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                    // Grows 24 dp at full progress; 0.5 gives 12 dp. It is hidden at 0 and once
                    // the speed is locked.
                    if (!isSpeedLocked && lockProgress > 0f) {
                        Spacer(Modifier.width(8.dp))
                        Box(
                            Modifier
                                .width((24 * lockProgress).dp)
                                .height(3.dp)
                                .clip(CircleShape)
                                .background(Color.White)
                        )
                    }
                }
            }

            AnimatedVisibility(
                visible = centerIndicator != null,
                modifier = Modifier.align(Alignment.Center),
                enter = fadeIn(tween(80)) + scaleIn(tween(110)),
                exit = fadeOut(tween(220)) + scaleOut(tween(200))
            ) {
                // Null-checked again because the value is read during composition; once it becomes
                // null the exit animation starts with empty content.
                val indicator = centerIndicator
                if (indicator != null) {
                    Box(
                        Modifier
                            .size(66.dp)
                            .clip(CircleShape)
                            .background(Color.Black.copy(alpha = 0.52f)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(indicator.icon, contentDescription = null, modifier = Modifier.size(30.dp), tint = Color.White)
                    }
                }
            }

            // The play icon shows only for a user pause. It hides during a hold pause and while a
            // center indicator is on screen, so the two circles never overlap.
            AnimatedVisibility(
                visible = isUserPaused && !isHoldPaused && centerIndicator == null,
                modifier = Modifier.align(Alignment.Center),
                enter = fadeIn(tween(130)),
                exit = fadeOut(tween(110))
            ) {
                Box(
                    Modifier
                        .size(66.dp)
                        .clip(CircleShape)
                        .background(Color.Black.copy(alpha = 0.52f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(Icons.Rounded.PlayArrow, contentDescription = null, modifier = Modifier.size(34.dp), tint = Color.White)
                }
            }

            AnimatedVisibility(
                visible = uiState.toast != null,
                modifier = Modifier.align(Alignment.TopCenter).statusBarsPadding().padding(top = 56.dp),
                enter = fadeIn(tween(140)),
                exit = fadeOut(tween(180))
            ) {
                // Same re-read and null check as the center indicator, tied to uiState.toast.
                val toast = uiState.toast
                if (toast != null) {
                    Box(
                        Modifier
                            .clip(RoundedCornerShape(18.dp))
                            .background(Color(0xD91C1C1E))
                            .padding(horizontal = 14.dp, vertical = 7.dp)
                    ) {
                        Text(toast.message, color = Color.White, fontSize = 12.5.sp, fontWeight = FontWeight.Medium)
                    }
                }
            }

            // Takes the duration of the active video, or 0 when there is none. Its key string
            // "feedVersion_page" resets it for each page. The playing flag is true only while
            // shouldPlay holds. Its seeking callback drives isSeeking.
            ReelSeekBar(
                playerController,
                activeVideo?.durationMs ?: 0L,
                "${uiState.feedVersion}_$activePage",
                isActivityResumed && shouldPlay,
                { seeking -> isSeeking = seeking },
                Modifier.align(Alignment.BottomCenter).navigationBarsPadding()
            )
        }
    }
}

/**
 * A single feed page. It hosts the PlayerView, thumbnail cover, gesture handling, right-side
 * action buttons, album name and meta line, and heart bursts. Tap actions fire only while the page
 * is active; double tap and hold fire on any page.
 */
@Composable
private fun ReelPage(
    item: VideoItem,
    controller: ReelPlayerController,
    isActive: Boolean,
    isLiked: Boolean,
    showThumbnail: Boolean,
    eyeFilterMatrix: FloatArray?,
    activeFilterBadgeCount: Int,
    videoScaleMode: VideoScaleMode,
    chromeAlpha: Float,
    onTap: () -> Unit,
    onDoubleTap: () -> Unit,
    onLike: () -> Unit,
    onHold: (Boolean) -> Unit,
    onLockProgress: (Float) -> Unit,
    onRelease: (Boolean) -> Unit,
    onHoldCancel: () -> Unit,
    onOpenAlbums: () -> Unit,
    onShare: () -> Unit,
    onMore: () -> Unit
) {
    val haptic = LocalHapticFeedback.current
    // Active heart overlays. Each one removes itself by id when its animation calls back.
    val heartBursts = remember { mutableStateListOf<HeartBurst>() }
    // Incremented by the like button and by double tap so the like button's bounce replays.
    var likeBounceKey by remember { mutableIntStateOf(0) }
    // pointerInput restarts only when item.id or isActive changes. The long-lived gesture
    // coroutine reads the latest callbacks through these states instead of the lambdas from its
    // start.
    val currentOnTap by rememberUpdatedState(onTap)
    val currentOnDoubleTap by rememberUpdatedState(onDoubleTap)
    val currentOnHold by rememberUpdatedState(onHold)
    val currentOnLockProgress by rememberUpdatedState(onLockProgress)
    val currentOnRelease by rememberUpdatedState(onRelease)
    val currentOnHoldCancel by rememberUpdatedState(onHoldCancel)

    // FIT maps to RESIZE_MODE_FIT and FILL maps to RESIZE_MODE_ZOOM, which fills the view and
    // crops the overflow.
    val resizeModeInt = when (videoScaleMode) {
        VideoScaleMode.FIT -> AspectRatioFrameLayout.RESIZE_MODE_FIT
        VideoScaleMode.FILL -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    }

    // Thumbnail shown until the player has rendered this page
    val thumbnail = rememberVideoThumbnail(item.id, item.contentUri, true)
    // The same matrix drives both the PlayerView layer paint and this thumbnail filter, so the
    // cover and the video match. A null matrix means no filter.
    val thumbnailColorFilter = remember(eyeFilterMatrix) {
        eyeFilterMatrix?.let { ColorFilter.colorMatrix(ColorMatrix(it)) }
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(InstaColors.Black)
            .pointerInput(item.id, isActive) {
                // Each gesture starts at the first down. A release within the long-press timeout
                // is a tap or double tap; still being held after it is a hold.
                awaitEachGesture {
                    val down = awaitFirstDown()
                    // The right half is the speed side. With a width of 1080 px, a touch at x 700
                    // exceeds 540, so it holds for 2x.
                    val fastSide = down.position.x > size.width / 2f
                    var cancelled = false
                    // waitForUpOrCancellation returns null on cancellation, for example when the
                    // pager consumes a swipe. The timeout also yields null, so the flag tells the
                    // two apart.
                    val up = withTimeoutOrNull(viewConfiguration.longPressTimeoutMillis) {
                        waitForUpOrCancellation().also { if (it == null) cancelled = true }
                    }
                    // A cancelled press fires nothing, so swiping between pages never counts as a
                    // tap.
                    if (cancelled) return@awaitEachGesture
                    // Tap path. The single-tap action waits out the double-tap window, so it
                    // always runs after that delay.
                    if (up != null) {
                        // A second tap within the double-tap window likes the video instead
                        val secondDown = withTimeoutOrNull(viewConfiguration.doubleTapTimeoutMillis) {
                            // A second down anywhere on the page within the window counts as a
                            // double tap.
                            awaitFirstDown()
                        }
                        // Only an active page acts on a single tap. Inactive neighbours ignore it.
                        if (secondDown == null) {
                            if (isActive) currentOnTap()
                        } else {
                            // Double tap: haptic feedback, a burst at the second touch position, a
                            // bounce, and onDoubleTap, which the feed binds to ensureLiked.
                            // Repeated double taps never unlike.
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            heartBursts.add(HeartBurst(System.nanoTime(), secondDown.position, Random.nextFloat() * 30f - 15f))
                            likeBounceKey++
                            currentOnDoubleTap()
                            // Waits for the second press to end before this gesture finishes.
                            waitForUpOrCancellation()
                        }
                        return@awaitEachGesture
                    }

                    // Reached only when the finger is still down after the long-press timeout.
                    currentOnHold(fastSide)
                    var progress = 0f
                    while (true) {
                        // Tracks only the original pointer. If its change is missing from an
                        // event, the hold is cancelled instead of released.
                        val change = awaitPointerEvent().changes.firstOrNull { it.id == down.id }
                        if (change == null) {
                            currentOnHoldCancel()
                            return@awaitEachGesture
                        }
                        // Lifting the finger ends the loop, and the last computed progress decides
                        // the lock.
                        if (!change.pressed) break
                        // Dragging upward a quarter of the page height fills the lock progress
                        progress = ((down.position.y - change.position.y) / (size.height / 4f)).coerceIn(0f, 1f)
                        currentOnLockProgress(progress)
                        // Consumed so the pager does not take the hold-drag as a page swipe.
                        change.consume()
                    }
                    // Locks only if the final progress reached 1 at the moment of release.
                    currentOnRelease(progress >= 1f)
                }
            }
    ) {
        // The factory inflates the view with controls off and attaches it only if the page is
        // active. update runs on recomposition and attaches or detaches as isActive changes.
        // onRelease detaches once the page falls out of the composed range.
        AndroidView(
            factory = { ctx ->
                val view = LayoutInflater.from(ctx).inflate(R.layout.reel_player_view, null) as PlayerView
                view.resizeMode = resizeModeInt
                view.useController = false
                applyEyeFilter(view, eyeFilterMatrix)
                if (isActive) {
                    // The controller gets this view right away when the page is created already
                    // active.
                    controller.attachView(view)
                }
                view
            },
            modifier = Modifier.fillMaxSize(),
            onRelease = { view ->
                controller.detachView(view)
            },
            update = { view ->
                if (view.resizeMode != resizeModeInt) {
                    // Set only when different, so recompositions do not reset the layout.
                    view.resizeMode = resizeModeInt
                }
                applyEyeFilter(view, eyeFilterMatrix)
                if (isActive) {
                    // Called on every update while active, so the controller gets this view after
                    // each recomposition of the active page.
                    controller.attachView(view)
                } else {
                    // Inactive neighbours detach on every update, so only the active page's view
                    // is passed to attachView.
                    controller.detachView(view)
                }
            }
        )

        // Also needs a loaded bitmap; until rememberVideoThumbnail yields one, the page shows only
        // the black background and player.
        if (showThumbnail && thumbnail != null) {
            // Crop pairs with FILL and Fit pairs with FIT, so the cover matches how the player
            // will size the video.
            Image(
                bitmap = thumbnail,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = if (videoScaleMode == VideoScaleMode.FILL) ContentScale.Crop else ContentScale.Fit,
                colorFilter = thumbnailColorFilter
            )
        }

        // Darkens the bottom 190 dp behind the text and buttons, and fades with the rest of the
        // chrome.
        Box(
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(190.dp)
                .alpha(chromeAlpha)
                .background(Brush.verticalGradient(0f to Color.Transparent, 1f to Color.Black.copy(alpha = 0.65f)))
        )

        // Right-side action column, kept above the navigation bar and faded with the chrome.
        Column(
            Modifier
                .align(Alignment.BottomEnd)
                .navigationBarsPadding()
                .padding(end = 10.dp, bottom = 26.dp)
                .alpha(chromeAlpha),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Unlike double tap, this calls onLike, which the feed binds to toggleLike, so it can
            // unlike. It gives its own haptic and bounce.
            BounceActionButton(
                {
                    haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                    likeBounceKey++
                    onLike()
                },
                likeBounceKey
            ) {
                InstagramHeartIcon(isLiked, Modifier, 28.dp)
            }

            // The same album picker opens from here and from the album name below.
            BounceActionButton(onOpenAlbums) {
                Box(contentAlignment = Alignment.TopEnd) {
                    Icon(
                        Icons.Rounded.FilterNone,
                        contentDescription = "Albümler",
                        modifier = Modifier.size(25.dp),
                        tint = Color.White
                    )
                    // A dot only. It shows whenever at least one filter is active, whatever the
                    // count.
                    if (activeFilterBadgeCount > 0) {
                        Box(
                            Modifier
                                .size(9.dp)
                                .clip(CircleShape)
                                .background(InstaColors.AccentBlue)
                                .border(1.2.dp, Color.Black, CircleShape)
                        )
                    }
                }
            }

            BounceActionButton(onShare) {
                Icon(Icons.Rounded.Share, contentDescription = null, modifier = Modifier.size(26.dp), tint = Color.White)
            }

            BounceActionButton(onMore) {
                Icon(Icons.Rounded.MoreVert, contentDescription = null, modifier = Modifier.size(26.dp), tint = Color.White)
            }
        }

        // End padding of 76 dp keeps the text clear of the action column.
        Column(
            Modifier
                .align(Alignment.BottomStart)
                .navigationBarsPadding()
                .padding(start = 16.dp, end = 76.dp, bottom = 28.dp)
                .alpha(chromeAlpha)
        ) {
            // The album name opens the album picker without a ripple.
            Text(
                text = item.bucketName,
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onOpenAlbums
                ),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(shadow = InstaColors.OverlayTextShadow)
            )

            // Joins date and duration with a bullet, dropping either part that is absent.
            val metaLine = buildList {
                // The date is dropped when the formatter returns empty text.
                val date = FormatUtils.formatDateTr(item.effectiveDateMs).takeIf { it.isNotEmpty() }
                if (date != null) add(date)
                if (item.durationMs > 0L) add(FormatUtils.formatDuration(item.durationMs))
            }.joinToString(" • ")

            // With neither part present the joined text is empty, and both the spacer and the line
            // are skipped.
            if (metaLine.isNotEmpty()) {
                Spacer(Modifier.height(3.dp))
                Text(
                    text = metaLine,
                    color = Color.White.copy(alpha = 0.78f),
                    fontSize = 12.5.sp,
                    maxLines = 1,
                    style = TextStyle(shadow = InstaColors.OverlayTextShadow)
                )
            }
        }

        // Keyed by burst id so removing one overlay does not restart the animations of the others.
        for (burst in heartBursts) {
            key(burst.id) {
                // Each burst removes itself by id when told to, so several overlapping bursts can
                // coexist.
                DoubleTapHeartBurst(burst, { heartBursts.removeAll { it.id == burst.id } })
            }
        }
    }
}

// Applies the eye filter as a layer paint, skipping work when the matrix is unchanged
private fun applyEyeFilter(view: PlayerView, matrix: FloatArray?) {
    // Works only when the player renders into a TextureView. With any other surface view the
    // function returns and no filter is applied.
    val tv = view.videoSurfaceView as? TextureView ?: return
    // The last applied matrix is stored in the view's tag under R.id.reel_player_view. A missing
    // tag reads as null.
    val previousMatrix = view.getTag(R.id.reel_player_view) as? FloatArray
    // Skips work when the matrix is the same instance, when both are null, or when both have equal
    // contents.
    if (previousMatrix === matrix || (previousMatrix != null && matrix != null && previousMatrix.contentEquals(matrix))) return

    // The tag is updated before the paint. A null matrix sets a null layer paint, which removes
    // the filter.
    view.setTag(R.id.reel_player_view, matrix)
    tv.setLayerPaint(if (matrix != null) Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) } else null)
}

/**
 * Sends the video through the system chooser as an ACTION_SEND stream, with read permission
 * granted on the content URI.
 */
private fun shareVideo(context: Context, item: VideoItem) {
    try {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = if (item.mimeType.isBlank()) "video/*" else item.mimeType
        intent.putExtra(Intent.EXTRA_STREAM, item.contentUri)
        // Gives the receiving app read access to the content URI in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Any exception from building or starting the chooser is caught below, so a share that
        // cannot start leaves the screen unchanged.
        context.startActivity(Intent.createChooser(intent, "Videoyu Paylaş"))
    } catch (e: Exception) {
        // Sharing is best effort; failures are ignored
    }
}
