/*
 * Builds the options menu for one video: four action rows followed by a read-only block of file
 * details. Each action row first calls onDismiss and then its own callback through runBoth, so
 * the close request always precedes the action. The first row's label flips with isAlbumFiltered
 * between returning to all videos and watching the video's bucket album.
 */
package com.fentalix.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fentalix.app.data.FormatUtils
import com.fentalix.app.data.VideoItem
import com.fentalix.app.ui.theme.InstaColors

/** Modal alt sheet — video seçenekleri menüsü. */
@Composable
internal fun ColumnScope.VideoOptionsSheetContent(
    isAlbumFiltered: Boolean,
    video: VideoItem,
    onDismiss: () -> Unit,
    onToggleThisAlbum: () -> Unit,
    onPickFromAlbum: () -> Unit,
    onShare: () -> Unit,
    onReshuffle: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(bottom = 14.dp)
    ) {
        val albumOptionTitle =
            if (isAlbumFiltered) "Tüm videolara dön"
            else "${video.bucketName} albümünü izle"
        // Whichever label shows, the tap runs the same toggle callback, so the callback alone
        // decides whether album filtering turns on or off.
        SheetMenuRow(albumOptionTitle, icon = { Icon(Icons.Default.List, contentDescription = null) }) {
            runBoth(onDismiss, onToggleThisAlbum)
        }
        SheetMenuRow(
            "${video.bucketName} albümünden video seç",
            icon = { Icon(Icons.Default.Search, contentDescription = null) }
        ) { runBoth(onDismiss, onPickFromAlbum) }
        SheetMenuRow(
            "Paylaş",
            icon = { Icon(Icons.Default.Share, contentDescription = null) }
        ) { runBoth(onDismiss, onShare) }
        SheetMenuRow(
            "Yeniden karıştır",
            icon = { Icon(Icons.Default.Refresh, contentDescription = null) }
        ) { runBoth(onDismiss, onReshuffle) }
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 8.dp),
            thickness = 0.6.dp,
            color = InstaColors.SheetDivider
        )
        Column(
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            InfoRow("Dosya", video.displayName)
            InfoRow("Albüm", video.bucketName)
            // Resolution is listed only when both effective dimensions are positive, so a 1080 × 0
            // reading is hidden rather than shown.
            if (video.effectiveWidth > 0 && video.effectiveHeight > 0) {
                InfoRow(
                    "Çözünürlük",
                    "${video.effectiveWidth} × ${video.effectiveHeight}"
                )
            }
            // Duration and size rows are always present, whatever values the video carries.
            InfoRow("Süre", FormatUtils.formatDuration(video.durationMs))
            InfoRow("Boyut", FormatUtils.formatFileSize(video.sizeBytes))
            // The date row appears only when formatting yields a non-empty string.
            val dateStr = FormatUtils.formatDateTr(video.effectiveDateMs)
            if (dateStr.isNotEmpty()) {
                InfoRow("Tarih", dateStr)
            }
        }
    }
}

/**
 * Runs a then b synchronously. If a throws, b is skipped.
 */
private fun runBoth(a: () -> Unit, b: () -> Unit) {
    a()
    b()
}
