/*
 * Groups a title, its videos and an optional set of Long selection values.
 */
package com.fentalix.app.ui.screens

import com.fentalix.app.data.VideoItem

internal data class VideoGridRequest(
    val title: String,
    val videos: List<VideoItem>,
    val selection: Set<Long>?
)
