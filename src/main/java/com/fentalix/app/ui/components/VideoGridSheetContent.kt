/*
 * Renders the body of a bottom sheet that lists videos as a three-column thumbnail grid and lets
 * the user jump to one. The header shows the title with the count of videos and hosts the sort
 * toggle backed by sortNewestFirst. The grid itself walks sorted, so the caller supplies both
 * lists and decides how sorted follows the toggle. Each cell marks the current video, liked videos
 * and durations, and a tap reports the pick and then closes the sheet.
 */
package com.fentalix.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.fentalix.app.R
import com.fentalix.app.data.FormatUtils
import com.fentalix.app.data.VideoItem
import com.fentalix.app.ui.theme.InstaColors

/** Modal alt sheet — videoları Instagram benzeri galeri olarak döşer. */
@Composable
internal fun ColumnScope.VideoGridSheetContent(
    title: String,
    videos: List<VideoItem>,
    sorted: List<VideoItem>,
    likedVideoIds: Set<Long>,
    currentVideoId: Long?,
    thumbFilter: ColorFilter?,
    onPickVideo: (VideoItem) -> Unit,
    onDismiss: () -> Unit,
    sortNewestFirst: MutableState<Boolean>,
) {
    Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
        // The count comes from videos rather than sorted, so it reflects the list passed in as
        // videos even when sorted holds a different set.
        CenteredSheetHeader(
            title = "$title • ${videos.size}",
            actions = VideoGridSortLabel(sortNewestFirst)
        )
        // Only sorted decides between the empty message and the grid, so a non-empty videos with
        // an empty sorted shows a non-zero count above the empty message.
        if (sorted.isEmpty()) {
            Text(
                text = "Bu albümde video yok",
                fontSize = 14.sp,
                color = InstaColors.TextSecondary,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(32.dp)
            )
        } else {
            // Three fixed columns with the height capped at 560dp let the grid scroll inside the
            // sheet instead of growing with the item count.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 560.dp),
                contentPadding = PaddingValues(2.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // Keying by id keeps each cell's state attached to its video when the order flips.
                // The ids in sorted must be unique, because the lazy grid rejects duplicate keys.
                items(
                    count = sorted.size,
                    key = { sorted[it].id },
                    itemContent = VideoGridItemContent(sorted, likedVideoIds, currentVideoId, thumbFilter, onPickVideo, onDismiss),
                )
            }
        }
    }
}

/** One grid cell: the thumbnail, its duration and liked badges, and the current-video mark. */
@Composable
internal fun VideoGridTile(
    video: VideoItem,
    isLiked: Boolean,
    selected: Boolean,
    thumbFilter: ColorFilter?,
    onClick: () -> Unit,
) {
    // A 0.62 aspect ratio makes cells taller than wide: a cell 100dp across is
    // about 161dp tall. Unselected cells get a zero-width transparent border, so
    // one modifier chain serves both states and only the border's width and color
    // change.
    Box(
        modifier = Modifier
            .aspectRatio(0.62f)
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(InstaColors.Surface)
            .border(
                width = if (selected) 2.dp else 0.dp,
                color = if (selected) InstaColors.IgAccentPurple else Color.Transparent,
                shape = RoundedCornerShape(4.dp)
            )
            .clickable(onClick = onClick)
    ) {
        // Every thumbnail is drawn through the same thumbFilter and cropped to
        // fill the tall cell.
        AsyncImage(
            model = video.contentUri,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            colorFilter = thumbFilter,
            modifier = Modifier.fillMaxSize()
        )
        // The duration label is skipped for zero or negative durations, so such
        // videos show no duration badge at all.
        if (video.durationMs > 0) {
            Text(
                text = FormatUtils.formatDuration(video.durationMs),
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold,
                color = Color.White,
                style = TextStyle(
                    shadow = Shadow(
                        color = Color.Black.copy(alpha = 0.9f),
                        offset = Offset(0.5f, 0.5f), blurRadius = 1f
                    )
                ),
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(2.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .padding(horizontal = 3.dp, vertical = 1.dp)
            )
        }
        // The heart badge sits top-right and the duration label bottom-left, so
        // both can show on one cell without overlapping.
        if (isLiked) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(3.dp)
                    .size(16.dp),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_heart_filled),
                    contentDescription = null,
                    tint = InstaColors.LikeRed,
                    modifier = Modifier.size(11.dp)
                )
            }
        }
        // Drawn last in the Box, the selected overlay dims the whole cell with 40%
        // black, badges included, and centers the volume icon over it.
        if (selected) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.4f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_volume_high),
                    contentDescription = null,
                    tint = InstaColors.IgAccentPurple,
                    modifier = Modifier.size(22.dp)
                )
            }
        }
    }
}
