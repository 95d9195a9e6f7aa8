/*
 * Draws a 34dp refresh icon button tinted white and hands each click straight to the caller's
 * callback, so the reload itself is up to whoever supplies onRefreshGallery.
 */
package com.fentalix.app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Header button of the album picker that reloads the gallery. */
@Composable
fun AlbumPickerRefreshButton(onRefreshGallery: () -> Unit) {
    // No state is kept here, so every tap calls onRefreshGallery again, including repeated taps.
    IconButton(
        onClick = onRefreshGallery,
        modifier = Modifier
            .size(34.dp),
    ) {
        Icon(
            Icons.Outlined.Refresh,
            contentDescription = "Yenile",
            tint = Color.White,
        )
    }
}
