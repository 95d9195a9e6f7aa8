/*
 * Pairs the video list with the albums grouped from that same list.
 */
package com.fentalix.app.data

data class GallerySnapshot(
    val videos: List<VideoItem>,
    val albums: List<VideoAlbum>,
)
