/*
 * Adapts a per-item key function to the index-based form a lazy grid asks for.
 */
package com.fentalix.app.ui.components

import com.fentalix.app.data.VideoItem

internal class VideoGridItemKey(
    private val key: (VideoItem?) -> Any,
    private val items: List<VideoItem>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any = key(items[index])
}
