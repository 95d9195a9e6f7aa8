package com.fentalix.app.ui.components

/** Default content type of album picker list items: none. */
internal val albumPickerKeyDefault: (Any?) -> Nothing? = { null }
