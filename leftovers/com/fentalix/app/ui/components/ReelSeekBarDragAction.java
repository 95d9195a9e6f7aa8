/*
 * Captures a track color callback and three compose state objects, then passes them together with
 * the incoming position to onDragStart each time the drag begins.
 */
package com.fentalix.app.ui.components;

import N.b0_2;
import N.f0_2;

import e3.c_2;

/**
 * ReelSeekBar içinde, f0.c_2 argümanı alan sürükleme başlangıcı lambdası.
 */
public final class ReelSeekBarDragAction implements c_2 {
    public final f0_2 _colorState;
    public final b0_2 _dragWidth;
    public final b0_2 _dragState;
    public final c_2 _trackColor;

    public ReelSeekBarDragAction(final c_2 trackColor, final f0_2 colorState, final b0_2 dragWidth, final b0_2 dragState) {
        this._trackColor = trackColor;
        this._colorState = colorState;
        this._dragWidth = dragWidth;
        this._dragState = dragState;
    }

    @Override
    public final Object invoke(final Object o) {
        // The position type is written fully qualified because the imported c_2 is e3.c_2. An
        // argument of any other type throws ClassCastException here.
        final f0.c_2 position = (f0.c_2) o;
        final f0_2 colorState = this._colorState;
        final b0_2 dragWidth = this._dragWidth;
        return ReelSeekBarKt$ReelSeekBar$2$4$1.onDragStart(this._trackColor, colorState, dragWidth, this._dragState, position);
    }
}
