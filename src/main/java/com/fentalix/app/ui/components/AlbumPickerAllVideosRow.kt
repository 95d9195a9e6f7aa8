/*
 * Builds the first picker row from SimpleAlbumRow with the total count, a selected flag taken from
 * the draft set, a clear action and a browse action.
 */
package com.fentalix.app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.VideoLibrary
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.fentalix.app.data.VideoAlbum

/** "All videos" row; an empty draft selection stands for all videos. */
@Composable
internal fun AlbumPickerAllVideosRow(
    totalVideoCount: Int,
    draftSelection: MutableState<Set<Long>>,
    onBrowseAlbum: (VideoAlbum?) -> Unit,
) {
    // Tapping clears the draft set instead of adding ids. Picking any album makes the set
    // non-empty, which unticks this row, so the two kinds of choice exclude each other.
    SimpleAlbumRow(
        "T\u00fcm Videolar",
        "$totalVideoCount video",
        draftSelection.value.isEmpty(),
        { Icon(Icons.Outlined.VideoLibrary, contentDescription = null) },
        { draftSelection.value = emptySet() },
        // Browsing with no album opens the whole library.
        { onBrowseAlbum(null) },
    )
}
