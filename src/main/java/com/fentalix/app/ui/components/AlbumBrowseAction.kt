/*
 * Passes the album to the caller's browse callback and leaves the draft selection untouched.
 */
package com.fentalix.app.ui.components

import com.fentalix.app.data.VideoAlbum

/** Opens [album] for browsing. */
internal fun browseAlbum(onBrowseAlbum: (VideoAlbum?) -> Unit, album: VideoAlbum) {
    onBrowseAlbum(album)
}
