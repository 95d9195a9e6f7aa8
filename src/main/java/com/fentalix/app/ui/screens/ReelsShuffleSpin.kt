/*
 * Spins the shuffle icon one full turn with a bouncy spring.
 */
package com.fentalix.app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

internal suspend fun spinShuffleIcon(shuffleIconRotation: Animatable<Float, AnimationVector1D>) {
    // Snapping back to 0 first makes every call rotate a whole 360 degrees, even mid-spin.
    shuffleIconRotation.snapTo(0f)
    shuffleIconRotation.animateTo(
        targetValue = 360f,
        animationSpec = spring(
            dampingRatio = 0.65f,
            stiffness = 200f
        )
    )
}
