package com.fentalix.app.ui.components

/** Maps a list index to the key that [key] gives the item at that index. */
internal fun albumPickerItemKey(key: (Any?) -> Any, items: List<*>): (Int) -> Any =
    { index -> key(items[index]) }
