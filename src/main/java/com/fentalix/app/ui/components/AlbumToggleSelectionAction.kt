/*
 * Builds the next draft set from the current one with set minus and plus, and writes it back in
 * one assignment.
 */
package com.fentalix.app.ui.components

import androidx.compose.runtime.MutableState
import com.fentalix.app.data.VideoAlbum

/** Adds or removes [album] in the draft selection; picking any album drops the liked-videos marker (-2). */
internal fun toggleAlbumSelection(album: VideoAlbum, draftSelection: MutableState<Set<Long>>) {
    // For example, {-2} toggled with album 7 gives {7}, and {7, 9} toggled with 7 gives {9}.
    val withoutLiked = draftSelection.value - (-2L)
    draftSelection.value =
        if (withoutLiked.contains(album.bucketId)) withoutLiked - album.bucketId
        else withoutLiked + album.bucketId
}
