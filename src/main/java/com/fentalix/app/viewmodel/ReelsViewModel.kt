/*
 * A view model that turns the device's gallery videos and stored user settings into a scrollable
 * reel feed and exposes it as one observable UI state. `loadGallery` does the first load and
 * filter. After that, changes from `SettingsStore` come back through the collector in init and
 * rebuild the feed when they affect which videos show or their order. Feed builders filter by
 * album, favorites and minimum duration, then sort or shuffle. In shuffle mode, `onPageSettled`
 * keeps appending fresh shuffled cycles as the user scrolls. Most setters write to the store
 * asynchronously and post a toast. Likes, mute and eye filter also patch the local state at once.
 */
package com.fentalix.app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.fentalix.app.data.AppSettings
import com.fentalix.app.data.EyeFilter
import com.fentalix.app.data.EyeFilterStrength
import com.fentalix.app.data.GalleryRepository
import com.fentalix.app.data.SettingsStore
import com.fentalix.app.data.SingleTapAction
import com.fentalix.app.data.SortOrder
import com.fentalix.app.data.VideoItem
import com.fentalix.app.data.VideoScaleMode
import kotlin.random.Random
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Owns the repository and settings store for the screen's lifetime. All feed work runs through
 * `viewModelScope`, so it stops when the view model is cleared.
 */
class ReelsViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = GalleryRepository(application)
    private val settingsStore = SettingsStore(application)

    /**
     * Single source of truth for the screen. Every change goes through `update`, which replaces
     * the whole immutable state with a copy.
     */
    private val _uiState = MutableStateFlow(ReelsUiState())
    val uiState: StateFlow<ReelsUiState> = _uiState.asStateFlow()

    /**
     * Set only after `loadGallery` has filled `allVideos`. Until then the settings collector just
     * mirrors settings and never rebuilds an empty feed.
     */
    private var hasInitialized = false
    /**
     * One-shot jump target consumed by `rebuildFeed`. `playVideo` sets it before triggering a
     * rebuild, directly or via a settings emission.
     */
    private var pendingJumpVideoId: Long? = null

    init {
        viewModelScope.launch {
            // The liked set of the last emission: toggleLike and ensureLiked patch the state's set
            // before their write, so the state cannot tell that the store's set changed.
            var storedLikedIds = emptySet<Long>()
            // The first emission also lands here, but `hasInitialized` is still false then, so
            // only the settings field is copied.
            settingsStore.settingsFlow.collect { settings ->
                val previous = _uiState.value.settings
                _uiState.update { it.copy(settings = settings) }

                // Only the settings that actually change which videos are on screen
                // warrant resetting the feed.
                val selectionOrOrderChanged =
                    previous.selectedAlbumIds != settings.selectedAlbumIds ||
                    previous.sortOrder != settings.sortOrder ||
                    previous.minDurationSec != settings.minDurationSec
                // Liked-set changes only reshape the feed while favorites-only is active.
                // Otherwise liking a video leaves the feed untouched.
                val likesMatterChanged =
                    settings.isFavoritesOnly &&
                    storedLikedIds != settings.likedVideoIds
                storedLikedIds = settings.likedVideoIds

                if (hasInitialized && (selectionOrOrderChanged || likesMatterChanged)) {
                    rebuildFeed(bumpVersion = true)
                }
            }
        }
    }

    // region Feed construction

    private fun computeFilteredVideos(videos: List<VideoItem>, settings: AppSettings): List<VideoItem> {
        // Seconds become milliseconds, so a 15-second minimum compares against 15000.
        val minMs = settings.minDurationSec * 1000L
        return videos.filter { video ->
            val inSelection = when {
                // The all-albums flag takes precedence over favorites, which takes precedence over
                // an explicit album set.
                settings.isAllAlbums -> true
                settings.isFavoritesOnly -> settings.likedVideoIds.contains(video.id)
                else -> settings.selectedAlbumIds.contains(video.bucketId)
            }
            // A duration of 0 is let through, so videos without a known duration are never hidden
            // by the length filter.
            val longEnough = minMs <= 0 || video.durationMs >= minMs || video.durationMs == 0L
            inSelection && longEnough
        }
    }

    /** Builds a feed that starts with [preferredFirst]. */
    private fun buildFeedStartingAt(
        filtered: List<VideoItem>,
        order: SortOrder,
        preferredFirst: VideoItem,
    ): List<VideoItem> {
        // The preferred video is removed first so it appears exactly once at the head of a
        // shuffled feed.
        val rest = filtered.filter { it.id != preferredFirst.id }
        return when (order) {
            // The rest is shuffled with no boundary constraint, because the preferred video is
            // already excluded from it.
            SortOrder.SHUFFLE -> listOf(preferredFirst) + createShuffledCycle(rest, null)
            else -> {
                val base = buildInitialFeed(filtered, order)
                val index = base.indexOfFirst { it.id == preferredFirst.id }
                // A preferred video missing from the filtered list, for example outside the
                // current album, is simply put in front of the sorted feed.
                if (index < 0) listOf(preferredFirst) + base
                else base.drop(index) + base.take(index)
            }
        }
    }

    /**
     * Returns the full filtered list in the requested order. In shuffle mode this is one random
     * cycle; later cycles are appended by `onPageSettled`.
     */
    private fun buildInitialFeed(filtered: List<VideoItem>, order: SortOrder): List<VideoItem> {
        if (filtered.isEmpty()) return emptyList()
        return when (order) {
            SortOrder.SHUFFLE -> createShuffledCycle(filtered, previousLastId = null)
            SortOrder.NEWEST -> filtered.sortedByDescending { it.effectiveDateMs }
            SortOrder.OLDEST -> filtered.sortedBy { it.effectiveDateMs }
            SortOrder.SHORTEST -> filtered.sortedBy { it.durationMs }
            SortOrder.LONGEST -> filtered.sortedByDescending { it.durationMs }
        }
    }

    /**
     * Returns a random permutation of `videos`. When `previousLastId` is given, the first item is
     * guaranteed to differ from it.
     */
    private fun createShuffledCycle(videos: List<VideoItem>, previousLastId: Long?): List<VideoItem> {
        // Zero or one video cannot be reordered, and the swap below needs at least two elements.
        if (videos.size <= 1) return videos
        val mutable = videos.toMutableList()
        // Seeded from the clock so every call yields a new order.
        val rng = Random(System.nanoTime())
        // Fisher–Yates shuffle: each position i swaps with a random index in 0..i, giving every
        // permutation equal probability.
        for (i in mutable.lastIndex downTo 1) {
            val j = rng.nextInt(0, i + 1)
            val temp = mutable[i]
            mutable[i] = mutable[j]
            mutable[j] = temp
        }
        // Prevent a back-to-back repeat across reshuffle/append boundaries.
        if (previousLastId != null && mutable.first().id == previousLastId) {
            val swapIndex = rng.nextInt(1, mutable.size)
            val temp = mutable[0]
            mutable[0] = mutable[swapIndex]
            mutable[swapIndex] = temp
        }
        return mutable
    }

    /** Recomputes [ReelsUiState.filteredVideos] + [ReelsUiState.feedItems] from current all+settings. */
    private fun rebuildFeed(bumpVersion: Boolean) {
        val current = _uiState.value
        val filtered = computeFilteredVideos(current.allVideos, current.settings)

        // Read and cleared together so a jump is honoured by exactly one rebuild.
        val jumpId = pendingJumpVideoId
        pendingJumpVideoId = null
        // The jump video is looked up in `allVideos`, not the filtered list, so it can be shown
        // even if current filters exclude it.
        val preferredFirst = jumpId?.let { id -> current.allVideos.firstOrNull { it.id == id } }

        val initialFeed = if (preferredFirst != null) {
            buildFeedStartingAt(filtered, current.settings.sortOrder, preferredFirst)
        } else {
            buildInitialFeed(filtered, current.settings.sortOrder)
        }

        _uiState.update {
            it.copy(
                filteredVideos = filtered,
                feedItems = initialFeed,
                feedVersion = if (bumpVersion) it.feedVersion + 1 else it.feedVersion,
            )
        }
    }

    // endregion

    // region Public actions

    fun loadGallery(force: Boolean = false) {
        // Repeated calls after the first load do nothing unless `force` is set.
        if (hasInitialized && !force) return
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            // Reads the current settings once instead of waiting on the collector, so the first
            // feed uses up-to-date selections.
            val settings = settingsStore.settingsFlow.first()
            val loaded = repository.loadGalleryVideos()
            val availableBucketIds = loaded.albums.map { it.bucketId }.toSet()
            // -2 is the favorites selection and is always kept.
            val sanitized = settings.selectedAlbumIds
                .filter { it == -2L || availableBucketIds.contains(it) }
                .toSet()
            // Album ids whose folders no longer exist are dropped and written back only when
            // something was removed, to avoid a needless store write and emission.
            if (sanitized != settings.selectedAlbumIds) {
                settingsStore.setSelectedAlbums(sanitized)
            }
            // The sanitized copy is used locally so this build does not depend on when the store's
            // emission arrives.
            val effectiveSettings = settings.copy(selectedAlbumIds = sanitized)

            val filtered = computeFilteredVideos(loaded.videos, effectiveSettings)
            val initialFeed = buildInitialFeed(filtered, effectiveSettings.sortOrder)

            // Flipped before publishing the state, so later settings emissions can rebuild the
            // feed.
            hasInitialized = true
            _uiState.update {
                it.copy(
                    isLoading = false,
                    allVideos = loaded.videos,
                    albums = loaded.albums,
                    filteredVideos = filtered,
                    feedItems = initialFeed,
                    feedVersion = it.feedVersion + 1,
                    settings = effectiveSettings,
                )
            }
        }
    }

    /** Called by the UI when the pager settles on [index]. Only extends feed in SHUFFLE mode. */
    fun onPageSettled(index: Int) {
        val state = _uiState.value
        // Sorted orders already hold the whole filtered list, so only shuffle mode needs
        // extending.
        if (state.settings.sortOrder != SortOrder.SHUFFLE) return
        if (state.filteredVideos.size <= 1) return
        // Extends when the user is within five items of the end, capped near 3000 items. With 20
        // items (last index 19), landing on index 14 appends another full cycle.
        if (index >= state.feedItems.lastIndex - 5 && state.feedItems.size < 3000) {
            // Passing the current last id stops the new cycle from starting with the video just
            // shown.
            val previousLastId = state.feedItems.lastOrNull()?.id
            val addition = createShuffledCycle(state.filteredVideos, previousLastId)
            _uiState.update { it.copy(feedItems = it.feedItems + addition) }
        }
    }

    fun reshuffle() {
        viewModelScope.launch {
            // Reshuffling forces shuffle mode in the store. The feed is still rebuilt here
            // directly with the current filters.
            if (_uiState.value.settings.sortOrder != SortOrder.SHUFFLE) {
                settingsStore.setSortOrder(SortOrder.SHUFFLE)
            }
            val filtered = computeFilteredVideos(_uiState.value.allVideos, _uiState.value.settings)
            // The current first video's id is passed as the boundary, so the new shuffle does not
            // start with the same video.
            val previousFirstId = _uiState.value.feedItems.firstOrNull()?.id
            val shuffled = createShuffledCycle(filtered, previousFirstId)
            _uiState.update {
                it.copy(
                    filteredVideos = filtered,
                    feedItems = shuffled,
                    feedVersion = it.feedVersion + 1,
                )
            }
            if (filtered.isNotEmpty()) showToast("Karıştırıldı • ${filtered.size} video")
        }
    }

    /** Jumps to [videoId], switching the album selection first if [albumIdsOverride] differs from it. */
    fun playVideo(videoId: Long, albumIdsOverride: Set<Long>?) {
        val state = _uiState.value
        // An override equal to the current selection is treated like no override, so the jump is
        // handled locally.
        val overrideValid = albumIdsOverride != null && albumIdsOverride != state.settings.selectedAlbumIds
        if (overrideValid) {
            // Selection change goes through SettingsStore and re-emits via init{};
            // the collector will see the new selection and rebuild the feed.
            pendingJumpVideoId = videoId
            // The settings collector sees the changed selection and calls `rebuildFeed`, which
            // consumes `pendingJumpVideoId`.
            viewModelScope.launch { settingsStore.setSelectedAlbums(albumIdsOverride!!) }
        } else {
            pendingJumpVideoId = videoId
            rebuildFeed(bumpVersion = true)
        }
    }

    fun applyAlbumSelection(albumIds: Set<Long>) {
        viewModelScope.launch {
            settingsStore.setSelectedAlbums(albumIds)
            val message = when {
                albumIds.isEmpty() -> "Tüm videolar seçildi"
                // -2 is the favorites pseudo-album, matching the id kept during sanitizing in
                // `loadGallery`.
                albumIds.size == 1 && albumIds.contains(-2L) -> "Beğenilenler açıldı"
                albumIds.size == 1 -> {
                    // The album name comes from the loaded album list. If it is not found, a
                    // generic label is used.
                    val albumName = _uiState.value.albums.firstOrNull { it.bucketId == albumIds.first() }?.name
                    "${albumName?.let { "$it albümü" } ?: "Albüm"} seçildi"
                }
                else -> "${albumIds.size} albüm seçildi"
            }
            showToast(message)
        }
    }

    fun toggleSingleAlbumFilter(bucketId: Long, albumName: String) {
        val state = _uiState.value
        // Tapping the album that is already the sole selection clears the selection instead of
        // reapplying it.
        val isAlreadySingleFiltered = state.settings.selectedAlbumIds.size == 1 &&
            state.settings.selectedAlbumIds.contains(bucketId)
        if (isAlreadySingleFiltered) {
            applyAlbumSelection(emptySet())
            return
        }
        viewModelScope.launch {
            settingsStore.setSelectedAlbums(setOf(bucketId))
            showToast("$albumName albümüne geçildi")
        }
    }

    /**
     * The store's own toggle decides the final state. The local flip just makes the heart update
     * before the write finishes.
     */
    fun toggleLike(videoId: Long) {
        val wasLiked = _uiState.value.settings.likedVideoIds.contains(videoId)
        // Optimistic local update first; the store write is async.
        _uiState.update {
            val newLiked = if (wasLiked) it.settings.likedVideoIds - videoId else it.settings.likedVideoIds + videoId
            it.copy(settings = it.settings.copy(likedVideoIds = newLiked))
        }
        viewModelScope.launch {
            val nowLiked = settingsStore.toggleLike(videoId)
            // A toast is posted only when the video became liked, not when it was unliked.
            if (nowLiked) showToast("Beğenilenlere eklendi")
        }
    }

    /** Eagerly adds [videoId] to the liked set. No toggle semantics. */
    fun ensureLiked(videoId: Long) {
        // Already-liked videos are skipped, so repeated calls never unlike or rewrite anything.
        if (_uiState.value.settings.likedVideoIds.contains(videoId)) return
        _uiState.update {
            it.copy(settings = it.settings.copy(likedVideoIds = it.settings.likedVideoIds + videoId))
        }
        viewModelScope.launch { settingsStore.setLiked(videoId) }
    }

    fun setSingleTapAction(action: SingleTapAction) {
        viewModelScope.launch { settingsStore.setSingleTapAction(action) }
    }

    /**
     * Returns the new muted value so the caller can update the player immediately without
     * observing state.
     */
    fun toggleMute(): Boolean {
        val newMuted = !_uiState.value.settings.isMuted
        _uiState.update { it.copy(settings = it.settings.copy(isMuted = newMuted)) }
        viewModelScope.launch { settingsStore.setMuted(newMuted) }
        return newMuted
    }

    fun setDefaultSpeed(speed: Float) {
        viewModelScope.launch {
            settingsStore.setDefaultSpeed(speed)
            // Exactly 1.0 gets the normal label; any other speed is shown as its raw float.
            val label = if (speed == 1.0f) "1x (Normal)" else "${speed}x"
            showToast("Oynatma hızı: $label")
        }
    }

    fun setVideoScaleMode(mode: VideoScaleMode) {
        viewModelScope.launch {
            settingsStore.setVideoScaleMode(mode)
            showToast("Görünüm: ${mode.labelTr}")
        }
    }

    fun setAutoAdvance(enabled: Boolean) {
        viewModelScope.launch {
            settingsStore.setAutoAdvance(enabled)
            showToast(if (enabled) "Otomatik geçiş açık" else "Video tekrarı açık")
        }
    }

    /**
     * Eye filter changes are applied locally before the store write, so the overlay reacts
     * immediately.
     */
    fun setEyeFilter(filter: EyeFilter) {
        _uiState.update { it.copy(settings = it.settings.copy(eyeFilter = filter)) }
        viewModelScope.launch { settingsStore.setEyeFilter(filter) }
    }

    fun setEyeFilterStrength(strength: EyeFilterStrength) {
        _uiState.update { it.copy(settings = it.settings.copy(eyeFilterStrength = strength)) }
        viewModelScope.launch { settingsStore.setEyeFilterStrength(strength) }
    }

    fun setMinDurationSec(seconds: Int) {
        viewModelScope.launch {
            settingsStore.setMinDurationSec(seconds)
            // Zero or negative means no minimum, matching the `minMs <= 0` check in
            // `computeFilteredVideos`.
            val label = if (seconds <= 0) "Tüm videolar" else "$seconds sn ve üzeri"
            showToast("Süre filtresi: $label")
        }
    }

    /**
     * The feed is not rebuilt here. The store emission reaches the collector, which rebuilds on a
     * changed sort order.
     */
    fun setSortOrder(order: SortOrder) {
        viewModelScope.launch {
            settingsStore.setSortOrder(order)
            showToast("Sıralama: ${order.labelTr}")
        }
    }

    fun showToast(message: String) {
        // A fresh clock-based id makes each toast distinct, even when the same message is posted
        // twice in a row.
        _uiState.update { it.copy(toast = ToastBanner(id = System.nanoTime(), message = message)) }
    }

    fun clearToast(toastId: Long) {
        // Clears only the toast with the given id, so a dismissal timer from an older toast cannot
        // remove a newer one.
        _uiState.update { if (it.toast?.id == toastId) it.copy(toast = null) else it }
    }

    // endregion
}
