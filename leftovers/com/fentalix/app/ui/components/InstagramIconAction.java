/*
 * Re-invokes one of two icon composables with the modifier, size, tint and the two ints captured
 * here, adding the composer and int that arrive as invoke arguments. Compose calls invoke with
 * those two arguments when it needs the content again.
 */
package com.fentalix.app.ui.components;

import Z.o_2;

import e3.e_2;

/**
 * InstagramIconsKt içindeki iki ikon composable'ını yeniden çağıran lambda;
 * kind hangisinin çağrılacağını seçer.
 */
public final class InstagramIconAction implements e_2 {
    public final float _size;
    public final int _height;
    public final o_2 _modifier;
    public final int kind;
    public final long _tint;
    public final int _changed;

    /**
     * Arguments other than kind arrive in the same order the content functions take them, with
     * composer and the incoming int appended at call time.
     */
    public InstagramIconAction(final o_2 modifier, final float size, final long tint, final int changed, final int height, final int kind) {
        this.kind = kind;
        this._modifier = modifier;
        this._size = size;
        this._tint = tint;
        this._changed = changed;
        this._height = height;
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {
        // Kind 0 draws the send icon's content, and every other kind draws the reels glyph's
        // content.
        switch (this.kind) {
            case 0: {
                final N.m_2 composer = (N.m_2) o;
                // Casting and unboxing the second argument throws if it is not a non-null Integer.
                final int intValue = (Integer) o1;
                final int changed = this._changed;
                final int height = this._height;
                return InstagramIconsKt.sendIconContent(this._modifier, this._size, this._tint, changed, height, composer, intValue);
            }
            default: {
                final N.m_2 composer = (N.m_2) o;
                final int intValue = (Integer) o1;
                final int changed = this._changed;
                final int height = this._height;
                return InstagramIconsKt.reelsGlyphContent(this._modifier, this._size, this._tint, changed, height, composer, intValue);
            }
        }
    }
}
