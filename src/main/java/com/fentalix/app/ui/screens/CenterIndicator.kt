/*
 * Holds a Long id paired with an icon value, compared by value.
 */
package com.fentalix.app.ui.screens

import androidx.compose.ui.graphics.vector.ImageVector

internal data class CenterIndicator(
    val id: Long,
    val icon: ImageVector,
)
