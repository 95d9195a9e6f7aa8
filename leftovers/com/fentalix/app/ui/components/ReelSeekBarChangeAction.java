/*
 * Forwards each drag update, meaning the change object and the unboxed float, to onDrag together
 * with two captured state holders.
 */
package com.fentalix.app.ui.components;

import N.b0_2;

import e3.e_2;

/**
 * ReelSeekBar içindeki onDrag lambdası (r0.s_2, Float).
 */
public final class ReelSeekBarChangeAction implements e_2 {
    public final b0_2 _player;
    public final b0_2 _durationMs;

    public ReelSeekBarChangeAction(final b0_2 player, final b0_2 durationMs) {
        this._player = player;
        this._durationMs = durationMs;
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {
        final r0.s_2 change = (r0.s_2) o;
        // Unboxing the second argument throws NullPointerException if it is null.
        final float floatValue = (Float) o1;
        return ReelSeekBarKt$ReelSeekBar$2$4$1.onDrag(this._player, this._durationMs, change, floatValue);
    }
}
