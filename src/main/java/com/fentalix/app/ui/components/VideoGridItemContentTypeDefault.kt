/*
 * Content-type function that returns null for every video item given.
 */
package com.fentalix.app.ui.components

import com.fentalix.app.data.VideoItem

internal object VideoGridItemContentTypeDefault : Function1<VideoItem, Any?> {
    override fun invoke(item: VideoItem): Any? = null
}
