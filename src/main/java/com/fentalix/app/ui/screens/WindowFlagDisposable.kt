/*
 * Clears the keep-screen-on window flag when the owning Compose effect is disposed, and does
 * nothing if the window is null.
 */
package com.fentalix.app.ui.screens

import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

class WindowFlagDisposable(private val window: Window?) : DisposableEffectResult {
    override fun dispose() {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
