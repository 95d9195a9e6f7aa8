/*
 * Draws the 2x speed chip and, while a hold is active but not yet locked, a swipe-to-lock hint
 * beneath it. All state lives in the four holders passed to the constructor, so the caller owns
 * and updates them. The only write made here is the chip tap, which clears isSpeedLocked and posts
 * a new centerIndicator. The chip icon follows isSpeedLocked, while the hint circle and caption
 * follow lockProgress, which switches to the locked look at 1.0 or more.
 */
package com.fentalix.app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FastForward
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.LockOpen
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fentalix.app.ui.theme.InstaColors

/**
 * The class keeps state holders rather than plain values, so each recomposition reads the current
 * values and the click handler's writes reach the caller.
 */
internal class ReelSpeedOverlay(
    private val isSpeedLocked: MutableState<Boolean>,
    private val isHoldSpeed2x: MutableState<Boolean>,
    private val centerIndicator: MutableState<CenterIndicator?>,
    private val lockProgress: MutableFloatState
) {
    /**
     * Reading .value on the holders inside this body makes Compose recompose the overlay whenever
     * any of them changes.
     */
    @Composable
    operator fun invoke(frameSpecificScope: AnimatedVisibilityScope) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // While 2x is locked, tapping the chip releases the lock. The semi-transparent black is
            // the chip background.
            val modifier = Modifier.clip(RoundedCornerShape(16.dp)).background(Color.Black.copy(alpha = 0.65f)).then(
                if (isSpeedLocked.value && !isHoldSpeed2x.value) Modifier.clickable(
                    onClick = {
                        // Once the lock is cleared, the next recomposition drops the clickable
                        // and switches the chip icon back to FastForward.
                        isSpeedLocked.value = false
                        // The indicator is stamped with System.nanoTime() and carries the
                        // unlock icon for the center of the screen.
                        centerIndicator.value = CenterIndicator(
                            System.nanoTime(),
                            Icons.Rounded.LockOpen
                        )
                    }
                ) else Modifier
            )
            // This padding comes after the clip, background and clickable, so the rounded
            // background and the tap area both include it.
            Row(
                modifier = modifier.padding(horizontal = 12.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "2x",
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
                // When locked, the icon gets a content description because the chip is tappable;
                // the FastForward icon is decorative and has none.
                Icon(
                    imageVector = if (isSpeedLocked.value) Icons.Rounded.Lock else Icons.Rounded.FastForward,
                    contentDescription = if (isSpeedLocked.value) "2x kilidini aç" else null,
                    modifier = Modifier.size(15.dp),
                    tint = Color.White
                )
            }
            // The hint shows only during an unlocked hold, so it disappears when the hold ends or
            // the lock takes effect.
            if (isHoldSpeed2x.value && !isSpeedLocked.value) {
                Spacer(modifier = Modifier.height(10.dp))
                // Here locked means the swipe has reached the threshold, not that isSpeedLocked is
                // set. The circle's alpha is progress*0.3+0.45: 0 gives 0.45, 0.5 gives 0.6, and
                // values just under 1 approach 0.75; from 1.0 the circle turns white.
                val locked = lockProgress.floatValue >= 1.0f
                // The circle darkens as the swipe approaches the lock threshold
                Box(
                    modifier = Modifier.size(38.dp).clip(CircleShape).background(
                        color = if (locked) Color.White
                        else Color.Black.copy(alpha = lockProgress.floatValue * 0.3f + 0.45f)
                    ),
                    contentAlignment = Alignment.Center
                ) {
                    // The icon and tint flip along with the background so the icon stays visible:
                    // a black lock on white, or a white unlock on dark.
                    Icon(
                        imageVector = if (locked) Icons.Rounded.Lock else Icons.Rounded.LockOpen,
                        contentDescription = null,
                        modifier = Modifier.size(19.dp),
                        tint = if (locked) Color.Black else Color.White
                    )
                }
                Spacer(modifier = Modifier.height(5.dp))
                // The caption uses the same threshold to switch between the release prompt and the
                // swipe prompt, and the shadow keeps it readable over the video.
                Text(
                    text = if (locked) "Bırak: 2x kilitlenir" else "Kilitlemek için aşağı kaydır",
                    color = Color.White.copy(alpha = 0.9f),
                    fontSize = 11.5.sp,
                    fontWeight = FontWeight.SemiBold,
                    style = TextStyle(shadow = InstaColors.OverlayTextShadow)
                )
            }
        }
    }
}
