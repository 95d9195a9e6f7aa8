/*
 * Summary of one media-store bucket: its video count, summed duration and cover video.
 */
package com.fentalix.app.data

import android.net.Uri

data class VideoAlbum(
    val bucketId: Long,
    val name: String,
    val videoCount: Int,
    val totalDurationMs: Long,
    val coverVideoId: Long,
    val coverUri: Uri,
)
