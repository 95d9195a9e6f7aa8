package com.fentalix.app.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.fentalix.app.data.VideoAlbum

/** Row content for the album at a given index of [items]. */
internal fun albumPickerItemContent(
    items: List<VideoAlbum>,
    draftSelection: MutableState<Set<Long>>,
    onBrowseAlbum: (VideoAlbum?) -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val album = items[index]
    val selected = draftSelection.value.contains(album.bucketId)
    val thumb = rememberAlbumThumbnail(album.coverVideoId, album.coverUri)
    SimpleAlbumRow(
        album.name,
        "${album.videoCount} video",
        selected,
        { AlbumRowThumbnail(thumb, album) },
        { toggleAlbumSelection(album, draftSelection) },
        { browseAlbum(onBrowseAlbum, album) },
    )
}
