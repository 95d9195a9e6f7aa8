package com.fentalix.app.ui.components

/** Default content type of album picker list items: none. */
internal val albumPickerContentTypeDefault: (Any?) -> Nothing? = { null }
