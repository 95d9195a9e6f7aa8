/*
 * Captures one state object and routes a single argument to one of two handlers chosen by kind.
 */
package com.fentalix.app.ui.components;

import N.b0_2;
import N.f0_2;

import S0.j_2;

import e3.c_2;

/**
 * Tek bir durum nesnesi yakalayan iki lambda:
 *
 * <ol>
 *   <li><b>kind=0</b>: albüm arama metni değiştiğinde
 *   <li><b>diğer</b>: ReelSeekBar ölçüm değeri geldiğinde
 * </ol>
 */
public final class AlbumPickerAction implements c_2 {
    public final f0_2 _state;
    public final int kind;

    public AlbumPickerAction(final int kind, final f0_2 state) {
        this.kind = kind;
        this._state = state;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0:
                // Kind 0 treats the argument as the new query String.
                return InstagramSheetsKt$AlbumPickerSheet$1.onQueryChange(this._state, (String) o);
            default:
                // For any other kind, the state is cast to b0_2 and the argument to j_2, so a
                // plain f0_2 passed here throws ClassCastException.
                return ReelSeekBarKt.onTrackMeasured((b0_2) this._state, (j_2) o);
        }
    }
}
