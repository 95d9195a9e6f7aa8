/*
 * The five bottom sheets of the reels screen and the building blocks their bodies share. Each
 * sheet is a full-height ModalBottomSheet around its *Content body. A sheet keeps only its own
 * draft state (the album draft and search, the grid's sort order); every choice goes straight to
 * the caller's callbacks.
 */
package com.fentalix.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.GridView
import androidx.compose.material.icons.outlined.RadioButtonUnchecked
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fentalix.app.data.AppSettings
import com.fentalix.app.data.EyeFilter
import com.fentalix.app.data.EyeFilterStrength
import com.fentalix.app.data.SingleTapAction
import com.fentalix.app.data.SortOrder
import com.fentalix.app.data.VideoAlbum
import com.fentalix.app.data.VideoItem
import com.fentalix.app.data.VideoScaleMode
import com.fentalix.app.ui.theme.InstaColors

/** Fully expanded sheet on the app's sheet background. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun InstaBottomSheet(onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = InstaColors.SheetBackground,
        content = content,
    )
}

/**
 * The draft starts from the current selection and is applied only by the apply button. Its count
 * is every video for an empty draft, the liked videos for the marker -2, else the albums' sum.
 */
@Composable
fun AlbumPickerSheet(
    albums: List<VideoAlbum>,
    totalVideoCount: Int,
    likedVideoCount: Int,
    selectedAlbumIds: Set<Long>,
    onApplySelection: (Set<Long>) -> Unit,
    onRefreshGallery: () -> Unit,
    onBrowseAlbum: (VideoAlbum?) -> Unit,
    onDismiss: () -> Unit,
) {
    // The draft and the search text are remembered without a key, so they keep their values while
    // the sheet stays open; a new selectedAlbumIds passed in during that time does not reset the
    // draft.
    val draftSelection = remember { mutableStateOf(selectedAlbumIds) }
    val searchQuery = remember { mutableStateOf("") }
    val query = searchQuery.value.trim()
    // The query is trimmed first, so a blank or spaces-only search shows every album; otherwise an
    // album is kept when its name contains the query in any letter case.
    val filteredAlbums = if (query.isEmpty()) albums else albums.filter { it.name.contains(query, ignoreCase = true) }
    val draft = draftSelection.value
    // The liked-videos marker is checked before the sum, so a draft of {-2, 5} counts
    // likedVideoCount; a draft of {3, 7} with albums of 10 and 4 videos gives 14, and ids with no
    // matching album add nothing.
    val draftVideoCount = when {
        draft.isEmpty() -> totalVideoCount
        draft.contains(-2L) -> likedVideoCount
        else -> albums.filter { it.bucketId in draft }.sumOf { it.videoCount }
    }
    InstaBottomSheet(onDismiss) {
        // Both the full album list and the filtered one are passed, together with the two state
        // holders, so the body can edit the draft and search directly; the arguments are
        // positional, so their order must match the body's parameters.
        AlbumPickerSheetContent(
            albums, filteredAlbums, draftSelection, searchQuery, totalVideoCount, likedVideoCount,
            draftVideoCount, onRefreshGallery, onApplySelection, onDismiss, onBrowseAlbum,
        )
    }
}

/** Newest first by default; the thumbnails get the eye filter's matrix when one is on. */
@Composable
fun VideoGridSheet(
    title: String,
    videos: List<VideoItem>,
    likedVideoIds: Set<Long>,
    currentVideoId: Long?,
    eyeFilterMatrix: FloatArray?,
    onPickVideo: (VideoItem) -> Unit,
    onDismiss: () -> Unit,
) {
    // Remembered without a key, so the chosen direction lasts only while the sheet is open and
    // starts as newest first each time it opens.
    val sortNewestFirst = remember { mutableStateOf(true) }
    // The sort builds a new list on every recomposition; sortedBy is stable, so videos with the
    // same effectiveDateMs keep their order from the input.
    val sorted = if (sortNewestFirst.value) videos.sortedByDescending { it.effectiveDateMs } else videos.sortedBy { it.effectiveDateMs }
    // A null matrix gives a null filter, so thumbnails are drawn unchanged; otherwise the 20
    // floats from AppSettings.eyeFilterMatrix become a Compose colour matrix.
    val thumbFilter = eyeFilterMatrix?.let { ColorFilter.colorMatrix(ColorMatrix(it)) }
    InstaBottomSheet(onDismiss) {
        // The body gets the unsorted list as well as the sorted one, plus the sort state so its
        // toggle can flip the direction.
        VideoGridSheetContent(title, videos, sorted, likedVideoIds, currentVideoId, thumbFilter, onPickVideo, onDismiss, sortNewestFirst)
    }
}

/**
 * The sheet holds no state of its own; each pill group reports straight to its callback, and the
 * shown selection comes from settings.
 */
@Composable
fun SettingsSheet(
    settings: AppSettings,
    onSelectSortOrder: (SortOrder) -> Unit,
    onSetAutoAdvance: (Boolean) -> Unit,
    onSelectScaleMode: (VideoScaleMode) -> Unit,
    onSelectSingleTapAction: (SingleTapAction) -> Unit,
    onSelectSpeed: (Float) -> Unit,
    onSelectMinDuration: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // The sheet content is the ColumnScope lambda that SettingsSheetContent returns, built from
    // the current settings and callbacks rather than written inline.
    InstaBottomSheet(
        onDismiss,
        SettingsSheetContent(
            onSetAutoAdvance, settings, onSelectSortOrder, onSelectScaleMode, onSelectSingleTapAction,
            onSelectSpeed, onSelectMinDuration,
        ),
    )
}

@Composable
fun EyeFilterSheet(
    filter: EyeFilter,
    strength: EyeFilterStrength,
    onSelectFilter: (EyeFilter) -> Unit,
    onSelectStrength: (EyeFilterStrength) -> Unit,
    onDismiss: () -> Unit,
) {
    // The filter and strength shown come only from the parameters, so a new selection appears only
    // once the caller passes updated values back.
    InstaBottomSheet(onDismiss) {
        Column(Modifier.fillMaxWidth().navigationBarsPadding()) {
            CenteredSheetHeader("G\u00f6z Koruma")
            Column(
                Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
                verticalArrangement = Arrangement.spacedBy(18.dp),
            ) {
                SettingSection("Filtre") { EyeFilterOptionsContent(filter, onSelectFilter) }
                SettingSection("Yo\u011funluk") {
                    // Every strength becomes a pill labelled with its labelTr, and the current
                    // strength is the filled one.
                    OptionPillGroup(EyeFilterStrength.entries.map { it to it.labelTr }, strength, onSelectStrength)
                }
            }
        }
    }
}

@Composable
fun VideoOptionsSheet(
    video: VideoItem,
    isSingleAlbumFilter: Boolean,
    onShare: () -> Unit,
    onToggleThisAlbum: () -> Unit,
    onPickFromAlbum: () -> Unit,
    onReshuffle: () -> Unit,
    onDismiss: () -> Unit,
) {
    InstaBottomSheet(onDismiss) {
        VideoOptionsSheetContent(isSingleAlbumFilter, video, onDismiss, onToggleThisAlbum, onPickFromAlbum, onShare, onReshuffle)
    }
}

/** The title centred, with an optional slot at the end. */
@Composable
fun CenteredSheetHeader(title: String, actions: (@Composable () -> Unit)? = null) {
    // The title is centred in the whole width, not in the space left of the actions.
    Box(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The 56dp side padding keeps the centred title from running under the end slot, and a
        // long title is cut to one line with an ellipsis.
        Text(
            title,
            modifier = Modifier.padding(horizontal = 56.dp),
            color = InstaColors.TextPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        if (actions != null) {
            // The slot is aligned to the end inside the same Box, so it overlaps the padded area
            // reserved beside the title.
            Box(Modifier.align(Alignment.CenterEnd)) { actions() }
        }
    }
}

@Composable
fun SettingSection(title: String, content: @Composable () -> Unit) {
    // 8dp separates the grey section title from its content.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(title, color = InstaColors.TextSecondary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        content()
    }
}

/**
 * These helpers are not composables themselves; each returns a composable lambda that captures
 * settings when it is called, so the shown selection is the one from that call.
 */
internal fun SettingSortOrderContent(settings: AppSettings, onSelect: (SortOrder) -> Unit): @Composable () -> Unit = {
    OptionPillGroup(SortOrder.entries.map { it to it.labelTr }, settings.sortOrder, onSelect)
}

internal fun SettingScaleModeContent(settings: AppSettings, onSelect: (VideoScaleMode) -> Unit): @Composable () -> Unit = {
    OptionPillGroup(VideoScaleMode.entries.map { it to it.labelTr }, settings.videoScaleMode, onSelect)
}

internal fun SettingSingleTapContent(settings: AppSettings, onSelect: (SingleTapAction) -> Unit): @Composable () -> Unit = {
    OptionPillGroup(SingleTapAction.entries.map { it to it.labelTr }, settings.singleTapAction, onSelect)
}

/**
 * A stored speed is matched by exact Float equality, so a value not in this list, such as 1.1f,
 * leaves every pill unfilled.
 */
internal fun SettingSpeedContent(settings: AppSettings, onSelect: (Float) -> Unit): @Composable () -> Unit = {
    OptionPillGroup(
        listOf(0.5f to "0.5x", 0.75f to "0.75x", 1f to "1x", 1.25f to "1.25x", 1.5f to "1.5x", 2f to "2x"),
        settings.defaultPlaybackSpeed,
        onSelect,
    )
}

/**
 * 0 is the "all" choice, meaning no minimum length; the other values are seconds.
 */
internal fun SettingMinDurationContent(settings: AppSettings, onSelect: (Int) -> Unit): @Composable () -> Unit = {
    OptionPillGroup(
        listOf(0 to "T\u00fcm\u00fc", 5 to "5 sn+", 15 to "15 sn+", 30 to "30 sn+", 60 to "60 sn+"),
        settings.minDurationSec,
        onSelect,
    )
}

/** One pill per option; the selected one is filled with the accent colour. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun <T> OptionPillGroup(options: List<Pair<T, String>>, selected: T, onSelect: (T) -> Unit) {
    // FlowRow moves pills onto a new line when they no longer fit the width, with 8dp between
    // pills and between lines.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        for ((value, label) in options) {
            // Selection uses ==, so at most one pill is filled when the option values differ, and
            // none when selected matches no option.
            val isSelected = value == selected
            // Modifier order matters here: clip comes before background so the fill is rounded,
            // and clickable comes before padding so the padded area is tappable too;
            // RoundedCornerShape(50) is 50 percent, which gives fully round ends.
            Text(
                label,
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(if (isSelected) InstaColors.AccentBlue else InstaColors.SheetSurface)
                    .clickable { onSelect(value) }
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                color = if (isSelected) Color.White else InstaColors.TextPrimary,
                fontSize = 13.5.sp,
                fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Medium,
            )
        }
    }
}

@Composable
fun SheetMenuRow(title: String, icon: @Composable () -> Unit, onClick: () -> Unit) {
    // Because clickable comes before padding, taps anywhere in the padded row call onClick.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 18.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        Text(title, color = InstaColors.TextPrimary, fontSize = 15.sp)
    }
}

@Composable
fun InfoRow(label: String, value: String) {
    Row {
        // The label has a fixed 92dp width, so values in stacked rows start at the same x
        // position.
        Text(label, modifier = Modifier.width(92.dp), color = InstaColors.TextSecondary, fontSize = 13.sp)
        Text(value, color = InstaColors.TextPrimary, fontSize = 13.sp)
    }
}

/** A picker row: tapping it selects, the optional grid button browses the row's videos. */
@Composable
fun SimpleAlbumRow(
    title: String,
    subtitle: String,
    selected: Boolean,
    leading: @Composable () -> Unit,
    onClick: () -> Unit,
    onBrowse: (() -> Unit)? = null,
) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The leading content is centred in a fixed 46dp square, so titles line up across rows
        // whatever the leading content is.
        Box(Modifier.size(46.dp), contentAlignment = Alignment.Center) { leading() }
        // weight(1f) gives the texts the width left over after the fixed-size icons, so a long
        // title is ellipsized instead of pushing the icons off the row.
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(title, color = InstaColors.TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(subtitle, color = InstaColors.TextSecondary, fontSize = 12.5.sp)
        }
        // The grid button is drawn only when onBrowse is given; its taps go to onBrowse, not to
        // the row's onClick.
        if (onBrowse != null) {
            IconButton(onClick = onBrowse) {
                Icon(Icons.Outlined.GridView, contentDescription = "$title videolar\u0131n\u0131 g\u00f6r")
            }
        }
        // The check icon has no content description; the selected state is shown only by the icon
        // shape and its accent tint.
        Icon(
            if (selected) Icons.Rounded.CheckCircle else Icons.Outlined.RadioButtonUnchecked,
            contentDescription = null,
            tint = if (selected) InstaColors.AccentBlue else InstaColors.TextSecondary,
        )
    }
}
