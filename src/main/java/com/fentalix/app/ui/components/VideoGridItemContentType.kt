/*
 * Adapts a per-item content-type function to the index-based lookup a lazy grid uses.
 */
package com.fentalix.app.ui.components

import com.fentalix.app.data.VideoItem

internal class VideoGridItemContentType(
    private val contentType: (VideoItem?) -> Any,
    private val items: List<VideoItem>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any = contentType(items[index])
}
