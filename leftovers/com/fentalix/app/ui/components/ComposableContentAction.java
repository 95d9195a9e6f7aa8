/*
 * Re-invokes one of three composables from two untyped captured objects and an int. The kind
 * decides how those objects are cast, so the types are checked only when invoke runs.
 */
package com.fentalix.app.ui.components;

import e3.a;
import e3.e_2;

/**
 * İki nesne yakalayan üç composable lambdasını yeniden çağırır; kind hangisinin
 * çağrılacağını seçer.
 */
public final class ComposableContentAction implements e_2 {
    public final Object _keyAll;
    public final Object _label;
    public final int _changed;
    public final int kind;

    /**
     * Expected slot types by kind: 0 needs a HeartBurst label with an e3.a in keyAll, 1 needs a
     * String label with an e_2 in keyAll, and any other kind needs two Strings.
     */
    public ComposableContentAction(final int changed, final int kind, final Object label, final Object keyAll) {
        this.kind = kind;
        this._label = label;
        this._keyAll = keyAll;
        this._changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {
        final int kind = this.kind;
        final N.m_2 composer = (N.m_2) o;
        // Composer and int are extracted before the switch because all three branches take them.
        final int intValue = (Integer) o1;
        switch (kind) {
            case 0: {
                final a action = (a) this._keyAll;
                return InstagramIconsKt.doubleTapHeartBurstContent((HeartBurst) this._label, action, this._changed, composer, intValue);
            }
            case 1: {
                final e_2 content = (e_2) this._keyAll;
                return InstagramSheetsKt.invokeSettingSection((String) this._label, content, this._changed, composer, intValue);
            }
            default: {
                final String value = (String) this._keyAll;
                return InstagramSheetsKt.invokeInfoRow((String) this._label, value, this._changed, composer, intValue);
            }
        }
    }
}
