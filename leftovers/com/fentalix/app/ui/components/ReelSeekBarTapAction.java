/*
 * Captures a fixed seek value, the player controller, a seek callback and three state holders.
 * When invoked with no argument, it hands all six unchanged to onDragEnd and returns that method's
 * result.
 */
package com.fentalix.app.ui.components;

import N.b0_2;
import N.d0_2;
import N.f0_2;

import com.fentalix.app.player.ReelPlayerController;

import e3.a;
import e3.c_2;

/**
 * ReelSeekBar içinde sürükleme bittiğinde çalışan argümansız lambda.
 */
public final class ReelSeekBarTapAction implements a {
    public final b0_2 _durationMs;
    public final ReelPlayerController _player;
    public final c_2 _onSeek;
    /**
     * Set once in the constructor and never changed, so each distinct seek value needs a new
     * instance.
     */
    public final long _seekValue;
    public final d0_2 _thumbColor;
    public final f0_2 state;

    public ReelSeekBarTapAction(final long seekValue, final ReelPlayerController player, final c_2 onSeek, final b0_2 durationMs, final d0_2 thumbColor, final f0_2 state) {
        this._seekValue = seekValue;
        this._player = player;
        this._onSeek = onSeek;
        this._durationMs = durationMs;
        this._thumbColor = thumbColor;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        final c_2 onSeek = this._onSeek;
        final b0_2 durationMs = this._durationMs;
        return ReelSeekBarKt$ReelSeekBar$2$4$1.onDragEnd(this._seekValue, this._player, onSeek, durationMs, this._thumbColor, this.state);
    }
}
