package com.fentalix.app.ui.components

import androidx.compose.ui.geometry.Offset

/** State for one heart burst. */
data class HeartBurst(
    val id: Long,
    val position: Offset,
    val tiltDegrees: Float,
)
