/*
 * Draws one of two icons into the incoming i0.d_2 using the captured tint. Kind 0 draws the reels
 * glyph here, which is the reverse of InstagramIconAction, where kind 0 produces the send icon.
 */
package com.fentalix.app.ui.components;

import e3.c_2;

/**
 * Çizim kapsamını alan ikon çizim lambdası; kind hangi çizimin yapılacağını seçer.
 */
public final class InstagramIconMeasureAction implements c_2 {
    public final long _tint;
    public final int kind;

    public InstagramIconMeasureAction(final long tint, final int kind) {
        this.kind = kind;
        this._tint = tint;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0:
                return InstagramIconsKt.drawReelsGlyph(this._tint, (i0.d_2) o);
            default:
                return InstagramIconsKt.drawSendIcon(this._tint, (i0.d_2) o);
        }
    }
}
