/*
 * Builds the per-index cell content for a lazy video grid, marking each tile as liked or current.
 */
package com.fentalix.app.ui.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import com.fentalix.app.data.VideoItem

/**
 * With currentVideoId null no tile is flagged as current.
 */
internal fun VideoGridItemContent(
    items: List<VideoItem>,
    likedVideoIds: Set<Long>,
    currentVideoId: Long?,
    thumbFilter: ColorFilter?,
    onPickVideo: (VideoItem) -> Unit,
    onDismiss: () -> Unit,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val video = items[index]
    VideoGridTile(
        video,
        likedVideoIds.contains(video.id),
        currentVideoId != null && video.id == currentVideoId,
        thumbFilter,
    ) {
        // The chosen video is reported before onDismiss runs, so the caller receives the pick
        // first.
        onPickVideo(video)
        onDismiss()
    }
}
