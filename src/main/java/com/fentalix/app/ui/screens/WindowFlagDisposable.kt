/*
 * Clears that window flag when the owning Compose effect is disposed, and does nothing if the
 * window is null.
 */
package com.fentalix.app.ui.screens

import android.view.Window
import androidx.compose.runtime.DisposableEffectResult

class WindowFlagDisposable(private val window: Window?) : DisposableEffectResult {
    override fun dispose() {
        // 128 = keep-screen-on flag
        window?.clearFlags(128)
    }
}
