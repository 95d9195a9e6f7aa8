/*
 * Outcome of a press gesture: released with its final pointer change, or cancelled with none.
 */
package com.fentalix.app.ui.components

import androidx.compose.ui.input.pointer.PointerInputChange

/** Basış fazı bilgisi. */
internal sealed interface PressPhase {
    data class Released(val change: PointerInputChange) : PressPhase
    data object Cancelled : PressPhase
}
