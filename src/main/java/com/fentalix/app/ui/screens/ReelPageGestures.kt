/*
 * Turns pointer input on a reel page into callbacks for a single tap, a double-tap like, holds for
 * speed or pause, and speed-lock progress. Every callback is read through a State at the moment
 * the gesture fires, so the latest lambdas run without restarting the detector. detectReelGestures
 * gets the threshold as 90 dp converted to pixels, along with the edge test and the handlers in
 * order.
 */
package com.fentalix.app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputScope

import com.fentalix.app.ui.components.HeartBurst
import com.fentalix.app.ui.components.HoldKind
import com.fentalix.app.ui.components.detectReelGestures

import kotlin.random.Random

private suspend fun PointerInputScope.reelPageGestures(
    isPageActive: Boolean,
    currentOnSingleTap: State<() -> Unit>,
    haptic: HapticFeedback,
    hearts: SnapshotStateList<HeartBurst>,
    likeBounceTick: MutableIntState,
    currentOnDoubleTapLike: State<() -> Unit>,
    currentOnHoldSpeed: State<(Boolean) -> Unit>,
    currentOnHoldPause: State<(Boolean) -> Unit>,
    currentOnLockProgress: State<(Float) -> Unit>,
    currentOnSpeedLocked: State<() -> Unit>,
) {
    // Inactive pages return before any detector is installed, so only the active page reacts to
    // touches.
    if (!isPageActive) return

    detectReelGestures(
        90 * density,
        // Taps in the outer 22% on either side count as edge touches
        { offset: Offset ->
            val width = size.width.toFloat()
            // With a width of 1000 px, x below 220 or above 780 counts as an edge touch.
            offset.x < 0.22f * width || offset.x > width * 0.78f
        },
        { currentOnSingleTap.value() },
        { offset: Offset ->
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            // The tilt falls in [-15, 15) degrees, so a random value of 0.5 gives 0.
            val rotation = Random.nextFloat() * 30f - 15f
            hearts.add(HeartBurst(System.nanoTime(), offset, rotation))
            // The counter is incremented rather than set, so every double tap produces a new
            // value.
            likeBounceTick.intValue += 1
            currentOnDoubleTapLike.value()
        },
        { kind: HoldKind ->
            when (kind) {
                HoldKind.SPEED -> {
                    haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                    currentOnHoldSpeed.value(true)
                }
                HoldKind.PAUSE -> currentOnHoldPause.value(true)
            }
        },
        { progress: Float -> currentOnLockProgress.value(progress) },
        { locked: Boolean ->
            if (locked) {
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            }
        },
        { kind: HoldKind, wasLocked: Boolean ->
            when (kind) {
                HoldKind.SPEED -> {
                    if (wasLocked) {
                        // Only a hold that reached the lock reports it.
                        currentOnSpeedLocked.value()
                    }
                    // Lock progress goes back to 0 on every speed release, locked or not, before
                    // speed is turned off.
                    currentOnLockProgress.value(0f)
                    currentOnHoldSpeed.value(false)
                }
                HoldKind.PAUSE -> currentOnHoldPause.value(false)
            }
        },
    )
}
