/*
 * Re-invokes one of two composables that need only the captured int, the composer and the incoming
 * int.
 */
package com.fentalix.app.ui.components;

import com.fentalix.app.ui.screens.PermissionAndEmptyScreensKt;

import e3.e_2;

/**
 * Yalnızca bir int yakalayan iki composable lambdasını yeniden çağırır; kind
 * hangisinin çağrılacağını seçer.
 */
public final class PermissionEmptyScreenAction implements e_2 {
    public final int _changed;
    public final int kind;

    public PermissionEmptyScreenAction(final int changed, final int kind) {
        this.kind = kind;
        this._changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {
        final int kind = this.kind;
        final N.m_2 composer = (N.m_2) o;
        final int intValue = (Integer) o1;
        switch (kind) {
            case 0:
                // Kind 0 draws the sheet drag handle, and any other kind shows the loading reels
                // screen.
                return InstagramSheetsKt.invokeSheetDragHandle(this._changed, composer, intValue);
            default:
                return PermissionAndEmptyScreensKt.loadingReelsScreenEntry(this._changed, composer, intValue);
        }
    }
}
