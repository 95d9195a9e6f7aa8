/*
 * The app's one palette: the dark sheet surfaces, text tones, accents, the like reds and the
 * shadow that keeps overlay text readable over video.
 */
package com.fentalix.app.ui.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow

object InstaColors {
    val Black = Color(0xFF000000)
    val AccentBlue = Color(0xFF0095F6)
    val IgAccentPurple = Color(0xFFB45CF0)
    val LikeRed = Color(0xFFFF3040)
    val HeartBurstBrush = Brush.linearGradient(listOf(Color(0xFFFF6A88), LikeRed))
    val SheetBackground = Color(0xFF121212)
    val SheetSurface = Color(0xFF262626)
    val Surface = Color(0xFF1C1C1C)
    val SheetDivider = Color(0xFF363636)
    val TextPrimary = Color(0xFFF5F5F5)
    val TextSecondary = Color(0xFFA8A8A8)
    val OverlayTextShadow = Shadow(Color.Black.copy(alpha = 0.55f), Offset(0f, 1f), 4f)
}
