package com.fentalix.app.ui.components

/** Maps a list index to the content type that [contentType] gives the item at that index. */
internal fun albumPickerItemContentType(contentType: (Any?) -> Any?, items: List<*>): (Int) -> Any? =
    { index -> contentType(items[index]) }
