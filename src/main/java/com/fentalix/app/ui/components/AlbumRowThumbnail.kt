/*
 * Draws a 46dp rounded box in the sheet surface colour and fills it with the cover bitmap or a
 * folder icon. Which one is shown depends only on whether thumb is null, and the caller supplies
 * the bitmap.
 */
package com.fentalix.app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.fentalix.app.data.VideoAlbum
import com.fentalix.app.ui.theme.InstaColors

/** Leading cover image of an album row, or a folder placeholder while no cover is available. */
@Composable
internal fun AlbumRowThumbnail(thumb: ImageBitmap?, album: VideoAlbum) {
    // Clipping before the background keeps the fill inside the rounded corners, and the same clip
    // trims the cropped image.
    Box(
        modifier = Modifier
            .size(46.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(InstaColors.SheetSurface),
        contentAlignment = Alignment.Center,
    ) {
        if (thumb != null) {
            // Crop scales the cover to fill the whole square and cuts off the overflow, so covers
            // of any aspect ratio end up square.
            Image(
                bitmap = thumb,
                contentDescription = album.name,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            // The placeholder has no content description, while the cover is labelled with the
            // album name.
            Icon(
                Icons.Outlined.Folder,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = InstaColors.TextSecondary,
            )
        }
    }
}
