/*
 * Re-invokes the eye-check composable with a captured boolean and int.
 */
package com.fentalix.app.ui.components;

import e3.e_2;

/**
 * Bir boolean yakalayan sayfa composable'ını yeniden çağıran lambda.
 */
public final class InstagramSheetToggleAction implements e_2 {
    public final boolean _checked;
    public final int _changed;

    /**
     * Takes changed before checked, which is the reverse of the order invokeEyeCheck receives them
     * in.
     */
    public InstagramSheetToggleAction(final int changed, final boolean checked) {
        this._checked = checked;
        this._changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {
        final N.m_2 composer = (N.m_2) o;
        final int intValue = (Integer) o1;
        return InstagramSheetsKt.invokeEyeCheck(this._checked, this._changed, composer, intValue);
    }
}
