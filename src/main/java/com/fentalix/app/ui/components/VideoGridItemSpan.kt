/*
 * Adapts a per-item span function to the index-based form a lazy grid calls, passing its span
 * scope through unchanged.
 */
package com.fentalix.app.ui.components

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.fentalix.app.data.VideoItem

internal class VideoGridItemSpan(
    private val span: (LazyGridItemSpanScope, VideoItem?) -> GridItemSpan,
    private val items: List<VideoItem>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    /**
     * items[index] throws when index is outside items.
     */
    override fun invoke(
        lazyGridItemSpanScope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan = span(lazyGridItemSpanScope, items[index])
}
