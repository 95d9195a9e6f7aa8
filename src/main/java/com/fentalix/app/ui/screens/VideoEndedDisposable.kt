/*
 * When the effect leaves composition, this removes the controller's onVideoEnded callback so it no
 * longer calls into discarded UI.
 */
package com.fentalix.app.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import com.fentalix.app.player.ReelPlayerController

class VideoEndedDisposable(private val playerController: ReelPlayerController) : DisposableEffectResult {
    override fun dispose() {
        playerController.onVideoEnded = null
    }
}
