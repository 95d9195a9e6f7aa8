/*
 * Captures the current AppSettings, six change callbacks, a dismiss callback and an int, then
 * re-invokes the settings sheet composable with them plus the composer and int it receives. Every
 * field is final, so changed settings need a new instance.
 */
package com.fentalix.app.ui.components;

import com.fentalix.app.data.AppSettings;

import e3.a;
import e3.c_2;
import e3.e_2;

/**
 * Ayarlar sayfası composable'ını yakalanan ayarlar ve geri çağrılarla yeniden çağıran lambda.
 */
public final class InstagramSheetAction implements e_2 {
    /**
     * Despite its name, this field holds the whole AppSettings object, which is passed as the
     * sheet's first argument.
     */
    public final AppSettings _singleTapAction;
    public final c_2 _onSortOrderChange;
    public final c_2 _onScaleModeChange;
    public final c_2 _onTapActionChange;
    public final c_2 _onEyeFilterChange;
    public final c_2 _onVolumeDown;
    public final c_2 _onFilterStrengthChange;
    public final a _onDismiss;
    public final int _changed;

    /**
     * The six callbacks share the type c_2, so passing two of them in swapped positions still
     * compiles but wires the wrong setting to each control. Keep this order identical to the
     * parameters of invokeSettingsSheet.
     */
    public InstagramSheetAction(final AppSettings singleTapAction, final c_2 onSortOrderChange, final c_2 onScaleModeChange, final c_2 onTapActionChange, final c_2 onEyeFilterChange, final c_2 onVolumeDown, final c_2 onFilterStrengthChange, final a onDismiss, final int changed) {
        this._singleTapAction = singleTapAction;
        this._onSortOrderChange = onSortOrderChange;
        this._onScaleModeChange = onScaleModeChange;
        this._onTapActionChange = onTapActionChange;
        this._onEyeFilterChange = onEyeFilterChange;
        this._onVolumeDown = onVolumeDown;
        this._onFilterStrengthChange = onFilterStrengthChange;
        this._onDismiss = onDismiss;
        this._changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {
        final N.m_2 composer = (N.m_2) o;
        final int intValue = (Integer) o1;
        final a onDismiss = this._onDismiss;
        final int changed = this._changed;
        return InstagramSheetsKt.invokeSettingsSheet(this._singleTapAction, this._onSortOrderChange, this._onScaleModeChange, this._onTapActionChange, this._onEyeFilterChange, this._onVolumeDown, this._onFilterStrengthChange, onDismiss, changed, composer, intValue);
    }
}
