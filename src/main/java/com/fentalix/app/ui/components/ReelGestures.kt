/*
 * Turns raw pointer input on a reel into tap, double-tap, hold and swipe-to-lock callbacks,
 * handling one gesture per awaitEachGesture pass. Each press first races the hold delay: lifting
 * early leads to tap or double-tap handling, while staying down commits to a hold whose kind
 * depends on where the press began. During a hold, onHoldStart fires once, then any number of lock
 * updates, then one onHoldEnd.
 */
package com.fentalix.app.ui.components

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

// Reel gesture detector. Behaviour:
//   • Short tap            → onTap.
//   • Double-tap           → onDoubleTap with the position of the second press.
//   • Hold                 → onHoldStart with SPEED or PAUSE, depending on whether the
//                            press started inside the speed zone; onHoldEnd on release.
//   • Rightward drag while holding in the speed zone reports lock progress and
//     arms the lock once the drag reaches lockDistancePx.
//
// The hold delay is longer than the double-tap window.

// Time a press must last before it counts as a hold.
const val REEL_HOLD_DELAY_MS = 230L

// Gap allowed between the two taps of a double-tap.
const val REEL_DOUBLE_TAP_WINDOW_MS = 210L

suspend fun PointerInputScope.detectReelGestures(
    lockDistancePx: Float,
    isSpeedZone: (Offset) -> Boolean,
    onTap: () -> Unit,
    onDoubleTap: (Offset) -> Unit,
    onHoldStart: (HoldKind) -> Unit,
    onLockProgress: (Float) -> Unit,
    onLockArmedChanged: (Boolean) -> Unit,
    onHoldEnd: (HoldKind, Boolean) -> Unit
) = awaitEachGesture {
    val down = awaitFirstDown()

    // 1) Wait up to the hold delay for the finger to lift.
    // A null result means the delay ran out while the finger was still down.
    val phase = withTimeoutOrNull(REEL_HOLD_DELAY_MS) {
        waitForUpOrCancellation()
            ?.let { PressPhase.Released(it) }
            ?: PressPhase.Cancelled
    }
    // A cancelled first press ends the gesture with no callback.
    if (phase == PressPhase.Cancelled) return@awaitEachGesture

    // 2) The finger was lifted within the hold delay: a tap, or a double-tap if a
    // second press follows within the double-tap window.
    if (phase is PressPhase.Released) {
        phase.change.consume()

        // The tap is reported only after this window passes with no second press, so single taps
        // are always delayed by up to the window length.
        val second = withTimeoutOrNull(REEL_DOUBLE_TAP_WINDOW_MS) { awaitFirstDown() }
        if (second == null) {
            onTap()
            return@awaitEachGesture
        }
        second.consume()
        onDoubleTap(second.position)
        waitForUpOrCancellation()?.consume()
        return@awaitEachGesture
    }

    // 3) Held long enough, commit to a hold. Classify the zone up front.
    val kind = if (isSpeedZone(down.position)) HoldKind.SPEED else HoldKind.PAUSE
    onHoldStart(kind)
    var lockArmed = false
    try {
        while (true) {
            val event = awaitPointerEvent()
            // If the original pointer is absent from the event, the hold ends as if released.
            val change = event.changes.firstOrNull { it.id == down.id } ?: break
            if (!change.pressed) {
                change.consume()
                break
            }

            if (kind == HoldKind.SPEED) {
                // Rightward drag drives the lock progress.
                val rightDrag = (change.position.x - down.position.x).coerceAtLeast(0f)
                // Leftward movement clamps to zero. With lockDistancePx 200, a 150 px rightward
                // drag gives 0.75, and 250 px gives 1, which arms the lock.
                val progress = (rightDrag / lockDistancePx).coerceIn(0f, 1f)
                onLockProgress(progress)
                val armed = progress >= 1f
                // Callbacks fire only on transitions, so dragging back below the distance disarms
                // the lock once.
                if (armed != lockArmed) {
                    lockArmed = armed
                    onLockArmedChanged(armed)
                }
            }
            // Consume so the drag isn't handled elsewhere mid-hold.
            change.consume()
        }
    } finally {
        // Running in finally guarantees onHoldEnd even when the gesture coroutine is cancelled
        // mid-hold. A PAUSE hold always reports false.
        onHoldEnd(kind, kind == HoldKind.SPEED && lockArmed)
    }
}
