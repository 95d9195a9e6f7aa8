/*
 * Reads and writes a search query state owned by the caller, so clearing it here also updates
 * every other reader of that state.
 */
package com.fentalix.app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Clear button of the album search field; shown only while there is a query to clear. */
@Composable
internal fun AlbumPickerClearSearchIcon(searchQuery: MutableState<String>) {
    if (searchQuery.value.isNotEmpty()) {
        // Writing the empty string makes the isNotEmpty check fail on the next recomposition, so
        // the button removes itself after one tap.
        IconButton(onClick = { searchQuery.value = "" }) {
            Icon(Icons.Outlined.Close, contentDescription = null)
        }
    }
}
