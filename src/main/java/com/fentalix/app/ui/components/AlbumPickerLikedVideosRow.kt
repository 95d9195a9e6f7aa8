/*
 * Builds the liked-videos row from SimpleAlbumRow and replaces the whole draft with the single
 * marker when tapped.
 */
package com.fentalix.app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** "Liked" row; the id -2 marks the liked-videos pseudo album, which is only ever selected on its own. */
@Composable
internal fun AlbumPickerLikedVideosRow(
    likedVideoCount: Int,
    draftSelection: MutableState<Set<Long>>,
) {
    // Checking size as well as membership keeps the row unticked if the marker sits beside other
    // ids. For example, {-2} counts as selected and {-2, 5} does not.
    val selected = draftSelection.value.size == 1 && draftSelection.value.contains(-2L)
    SimpleAlbumRow(
        "Be\u011fenilenler",
        "$likedVideoCount video",
        selected,
        { Icon(Icons.Outlined.FavoriteBorder, contentDescription = null) },
        { draftSelection.value = setOf(-2L) },
    )
}
