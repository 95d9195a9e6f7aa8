/*
 * Holds an action and a dismiss callback and forwards both to one of four static runBoth methods
 * chosen by kind. Each instance is fixed to one slot at construction.
 */
package com.fentalix.app.ui.components;

import e3.a;

/**
 * VideoOptionsSheet içindeki iki fonksiyon alan argümansız lambdalar;
 * kind hangi gövdenin çalışacağını seçer.
 */
public final class VideoOptionsSheetAction implements a {
    public final a _action;
    public final a _onDismiss;
    public final int kind;

    public VideoOptionsSheetAction(final a action, final a onDismiss, final int kind) {
        this.kind = kind;
        this._action = action;
        this._onDismiss = onDismiss;
    }

    @Override
    public final Object invoke() {
        // Kinds 0, 1 and 2 map to the first, third and fifth slots. Every other value, including
        // negatives and numbers above 3, runs the seventh-slot method.
        switch (this.kind) {
            case 0:
                return InstagramSheetsKt$VideoOptionsSheet$1.runBothFirstSlot(this._action, this._onDismiss);
            case 1:
                return InstagramSheetsKt$VideoOptionsSheet$1.runBothThirdSlot(this._action, this._onDismiss);
            case 2:
                return InstagramSheetsKt$VideoOptionsSheet$1.runBothFifthSlot(this._action, this._onDismiss);
            default:
                return InstagramSheetsKt$VideoOptionsSheet$1.runBothSeventhSlot(this._action, this._onDismiss);
        }
    }
}
