/*
 * Renders the body of an album picker sheet. It has a header with a refresh action, a search field
 * that appears only for long album lists, a height-capped lazy list of album rows, and an apply
 * button. The caller owns two MutableState objects. Rows and the search field write to searchQuery
 * and draftSelection, and the button hands the final draftSelection set to onApplySelection. In
 * this set, an empty value means all videos, the id -2 marks liked videos, and any other entry is
 * an album bucketId. The caller supplies the filtered album list and all video
 * counts.
 */
package com.fentalix.app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fentalix.app.data.VideoAlbum
import com.fentalix.app.ui.theme.InstaColors

// ── Albüm seçici bottom sheet içeriği ────────────────────────────────────────

@Composable
internal fun ColumnScope.AlbumPickerSheetContent(
    albums: List<VideoAlbum>,
    filteredAlbums: List<VideoAlbum>,
    draftSelection: MutableState<Set<Long>>,
    searchQuery: MutableState<String>,
    totalVideoCount: Int,
    likedVideoCount: Int,
    draftVideoCount: Int,
    onRefreshGallery: () -> Unit,
    onApplySelection: (Set<Long>) -> Unit,
    onDismiss: () -> Unit,
    onBrowseAlbum: (VideoAlbum?) -> Unit
) {
    // navigationBarsPadding keeps the apply button clear of the system navigation bar when the
    // sheet extends to the bottom edge.
    Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
        CenteredSheetHeader(
            title = "Albümler",
            actions = { AlbumPickerRefreshButton(onRefreshGallery) }
        )

        // The search field only appears once the album list gets long
        if (albums.size > 6) {
            OutlinedTextField(
                value = searchQuery.value,
                onValueChange = { searchQuery.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                placeholder = { Text("Albüm ara") },
                leadingIcon = { Icon(Icons.Outlined.Search, contentDescription = null) },
                // Clearing the query makes it blank again, so albumPickerSection shows the fixed
                // all-videos and liked rows once more.
                trailingIcon = { AlbumPickerClearSearchIcon(searchQuery) },
                singleLine = true,
                shape = RoundedCornerShape(10.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    focusedContainerColor = InstaColors.SheetSurface,
                    unfocusedContainerColor = InstaColors.SheetSurface,
                    focusedBorderColor = Color.Transparent,
                    unfocusedBorderColor = Color.Transparent
                )
            )
        }

        // The lambda captures the state objects themselves, so the list content and each row read
        // searchQuery.value and draftSelection.value when they run. The remember keys only rebuild
        // the builder when counts, lists or the callback change. draftSelection is compared as an
        // object here, not by its current set.
        val albumListContent =
            remember(totalVideoCount, draftSelection, onBrowseAlbum, likedVideoCount, albums, filteredAlbums) {
                fun LazyListScope.() {
                    albumPickerSection(
                        albums = albums,
                        filteredAlbums = filteredAlbums,
                        draftSelection = draftSelection,
                        searchQuery = searchQuery,
                        totalVideoCount = totalVideoCount,
                        likedVideoCount = likedVideoCount,
                        onBrowseAlbum = onBrowseAlbum
                    )
                }
            }
        // The 420 dp cap keeps the header and apply button visible, so a long album list scrolls
        // inside the sheet.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().heightIn(max = 420.dp),
            contentPadding = PaddingValues(vertical = 6.dp),
            content = albumListContent
        )

        HorizontalDivider(thickness = 0.6.dp, color = InstaColors.SheetDivider)
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            // The current draft is passed to onApplySelection before onDismiss runs, so the caller
            // receives the selection while the sheet is still open. An empty set is passed when
            // only the all-videos row is checked.
            Button(
                onClick = { onApplySelection(draftSelection.value); onDismiss() },
                modifier = Modifier.fillMaxWidth().height(44.dp),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = InstaColors.AccentBlue,
                    contentColor = Color.White
                )
            ) { ApplyButtonLabel(draftVideoCount) }
        }
    }
}

/**
 * Adds the list rows. The fixed rows are hidden while a query is typed, so filtered results show
 * only real albums.
 */
private fun LazyListScope.albumPickerSection(
    albums: List<VideoAlbum>,
    filteredAlbums: List<VideoAlbum>,
    draftSelection: MutableState<Set<Long>>,
    searchQuery: MutableState<String>,
    totalVideoCount: Int,
    likedVideoCount: Int,
    onBrowseAlbum: (VideoAlbum?) -> Unit
) {
    // The fixed entries are only shown while no search is active
    if (searchQuery.value.isBlank()) {
        // This row is checked only when the draft is empty. Tapping it clears the whole draft,
        // including the liked marker, and its browse action opens all videos.
        item(key = "all_videos") { AlbumPickerAllVideosRow(totalVideoCount, draftSelection, onBrowseAlbum) }
        // Tapping this row replaces the draft with the liked marker {-2}, which also unchecks the
        // all-videos row and every album.
        item(key = "favorites") { AlbumPickerLikedVideosRow(likedVideoCount, draftSelection) }
        // The divider depends on the full albums list, not filteredAlbums, so it appears even when
        // the caller's filter currently yields no rows.
        if (albums.isNotEmpty()) {
            item(key = "divider") { HorizontalDivider(color = InstaColors.SheetDivider, modifier = Modifier.padding(vertical = 4.dp)) }
        }
    }
    // Lazy list keys must be unique, so each bucketId in filteredAlbums must differ from the
    // others. While the fixed rows are shown, it must also differ from "all_videos", "favorites"
    // and "divider".
    // Tapping an album row toggles its id in the draft (dropping the liked marker), and its
    // browse action opens that album's videos. Its check mark reflects only ids in the draft.
    items(
        count = filteredAlbums.size,
        key = albumPickerItemKey({ (it as VideoAlbum).bucketId }, filteredAlbums),
        contentType = albumPickerItemContentType(albumPickerContentTypeDefault, filteredAlbums),
        itemContent = albumPickerItemContent(filteredAlbums, draftSelection, onBrowseAlbum),
    )
}
