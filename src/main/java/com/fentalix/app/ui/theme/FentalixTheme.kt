/*
 * Wraps composable content in MaterialTheme with one fixed dark color scheme built from
 * InstaColors, so every screen shares the same palette.
 */
package com.fentalix.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Color roles not passed here keep darkColorScheme's defaults.
 */
private val FentalixDarkScheme =
    darkColorScheme(
        primary = InstaColors.AccentBlue,
        onPrimary = Color.Black,
        background = InstaColors.Black,
        onBackground = InstaColors.TextPrimary,
        surface = InstaColors.SheetBackground,
        onSurface = InstaColors.TextPrimary,
        surfaceVariant = InstaColors.SheetSurface,
        onSurfaceVariant = InstaColors.TextSecondary,
        outline = InstaColors.SheetDivider,
    )

@Composable
fun FentalixTheme(
    content: @Composable () -> Unit,
) {
    // There is no light scheme or system setting check, so the colors never switch with device
    // mode.
    MaterialTheme(
        colorScheme = FentalixDarkScheme,
        content = content,
    )
}
