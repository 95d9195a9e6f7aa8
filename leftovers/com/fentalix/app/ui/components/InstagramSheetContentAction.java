/*
 * Re-invokes one of two sheet composables from two untyped captured objects, a callback and an
 * int. Kind decides both the target and the casts, so wrong types only fail when invoke runs.
 */
package com.fentalix.app.ui.components;

import R2.c_2;

import e3.a;
import e3.e_2;

import java.util.List;

/**
 * İki nesne ve bir fonksiyon yakalayan iki sayfa composable lambdasını yeniden
 * çağırır; kind hangisinin çağrılacağını seçer.
 */
public final class InstagramSheetContentAction implements e_2 {
    public final int _changed;
    public final Object _title;
    public final int kind;
    public final Object _value;
    /**
     * Declared as R2.c_2, yet invoke casts it to e3.a or e3.c_2, so callers must pass an object
     * that is both an R2.c_2 and the function type their kind expects.
     */
    public final c_2 _callback;

    public InstagramSheetContentAction(final Object title, final Object value, final c_2 callback, final int changed, final int kind) {
        this.kind = kind;
        this._title = title;
        this._value = value;
        this._callback = callback;
        this._changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {
        switch (this.kind) {
            // Kind 0 expects a String title, an e_2 value and an e3.a click callback for
            // invokeSheetMenuRow.
            case 0: {
                final N.m_2 composer = (N.m_2) o;
                final int intValue = (Integer) o1;
                final a onClick = (a) this._callback;
                return InstagramSheetsKt.invokeSheetMenuRow((String) this._title, (e_2) this._value, onClick, this._changed, composer, intValue);
            }
            // Any other kind expects a List of options, an arbitrary selected value and an e3.c_2
            // select callback for invokeOptionPillGroup.
            default: {
                final N.m_2 composer = (N.m_2) o;
                final int intValue = (Integer) o1;
                final e3.c_2 onSelect = (e3.c_2) this._callback;
                return InstagramSheetsKt.invokeOptionPillGroup((List) this._title, this._value, onSelect, this._changed, composer, intValue);
            }
        }
    }
}
