/*
 * Holds one immutable snapshot of the reels screen, from loaded videos and albums to settings and
 * a pending toast. Two getters derive the filter badge count and header title from settings,
 * recomputed on every read.
 */
package com.fentalix.app.viewmodel

import com.fentalix.app.data.AppSettings
import com.fentalix.app.data.VideoAlbum
import com.fentalix.app.data.VideoItem

data class ReelsUiState(
    val isLoading: Boolean = true,
    val allVideos: List<VideoItem> = emptyList(),
    val albums: List<VideoAlbum> = emptyList(),
    val filteredVideos: List<VideoItem> = emptyList(),
    val feedItems: List<VideoItem> = emptyList(),
    val feedVersion: Int = 0,
    val settings: AppSettings = AppSettings(),
    val toast: ToastBanner? = null,
) {
    val activeFilterBadgeCount: Int
        get() =
            when {
                // All-albums mode shows no badge, even if selected ids remain.
                settings.isAllAlbums -> 0
                else -> settings.selectedAlbumIds.size
            }

    val activeScopeTitle: String
        get() =
            when {
                settings.isAllAlbums -> "Reels"
                // This is checked before the album count, so favorites mode wins over any selected
                // albums.
                settings.isFavoritesOnly -> "Beğenilenler"
                // A single id matching no loaded album falls back to a generic title.
                settings.selectedAlbumIds.size == 1 ->
                    albums.firstOrNull { it.bucketId == settings.selectedAlbumIds.first() }?.name ?: "Albüm"
                else -> "${settings.selectedAlbumIds.size} Albüm"
            }
}
