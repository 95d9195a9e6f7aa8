/*
 * Re-invokes one of three composables: a video grid tile, the empty reels screen or the reels
 * screen. It holds two untyped objects, two flags, a callback and an int. Each constructor fixes
 * kind itself and has a distinct parameter-type signature, so the chosen overload decides both
 * which composable runs and which casts invoke applies. This keeps the casts from failing for
 * objects built through these constructors.
 */
package com.fentalix.app.ui.components;

import com.fentalix.app.data.VideoItem;
import com.fentalix.app.player.ReelPlayerController;
import com.fentalix.app.ui.screens.PermissionAndEmptyScreensKt;
import com.fentalix.app.ui.screens.ReelsScreenKt;
import com.fentalix.app.viewmodel.ReelsViewModel;

import e3.a;
import e3.e_2;

/**
 * Üç composable lambdasını yeniden çağırır; hangi kurucunun kullanıldığı kind
 * değerini ve çağrılacak composable'ı belirler.
 */
public final class ReelsComposableAction implements e_2 {
    /**
     * Final and assigned only the values 0, 1 or 2 by the constructors, so the switch's default
     * branch always means kind 2.
     */
    public final int kind;
    /**
     * Typed as Object because its type depends on kind: VideoItem for 0, an e3.a callback for 1
     * and ReelsViewModel for 2. The same applies to _secondary, which holds g0.u_2, e3.a or
     * ReelPlayerController.
     */
    public final Object _primary;
    public final boolean _primaryFlag;
    public final boolean _secondaryFlag;
    public final Object _secondary;
    public final a _onAction;
    public final int _changed;

    // kind=0: video ızgara hücresi
    public ReelsComposableAction(final VideoItem primary, final boolean primaryFlag, final boolean secondaryFlag, final g0.u_2 secondary, final a onAction, final int changed) {
        // Kind 0 has no kind parameter; selecting this overload is what makes the instance a grid
        // tile.
        this.kind = 0;
        this._primary = primary;
        this._primaryFlag = primaryFlag;
        this._secondaryFlag = secondaryFlag;
        this._secondary = secondary;
        this._onAction = onAction;
        this._changed = changed;
    }

    // kind=2: reels ekranı
    public ReelsComposableAction(final ReelsViewModel primary, final ReelPlayerController secondary, final boolean primaryFlag, final boolean secondaryFlag, final a onAction, final int changed) {
        // Here the secondary object comes before the flags, unlike the kind 0 constructor, because
        // the overloads differ only in parameter types and order.
        this.kind = 2;
        this._primary = primary;
        this._secondary = secondary;
        this._primaryFlag = primaryFlag;
        this._secondaryFlag = secondaryFlag;
        this._onAction = onAction;
        this._changed = changed;
    }

    // kind=1: boş reels ekranı
    public ReelsComposableAction(final boolean primaryFlag, final boolean secondaryFlag, final a onAction, final a primary, final a secondary, final int changed) {
        // Both trailing callbacks land in the untyped slots and are cast back to e3.a in the kind
        // 1 branch.
        this.kind = 1;
        this._primaryFlag = primaryFlag;
        this._secondaryFlag = secondaryFlag;
        this._onAction = onAction;
        this._primary = primary;
        this._secondary = secondary;
        this._changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {
        switch (this.kind) {
            case 0: {
                final N.m_2 composer = (N.m_2) o;
                final int intValue = (Integer) o1;
                final a onAction = this._onAction;
                final int changed = this._changed;
                return InstagramSheetsKt.invokeVideoGridTile((VideoItem) this._primary, this._primaryFlag, this._secondaryFlag, (g0.u_2) this._secondary, onAction, changed, composer, intValue);
            }
            case 1: {
                final N.m_2 composer = (N.m_2) o;
                final int intValue = (Integer) o1;
                final a secondary = (a) this._secondary;
                final int changed = this._changed;
                // In the empty screen branch, _onAction is passed before the two untyped
                // callbacks, so its position differs from its position in the constructor.
                return PermissionAndEmptyScreensKt.invokeEmptyReelsScreen(this._primaryFlag, this._secondaryFlag, this._onAction, (a) this._primary, secondary, changed, composer, intValue);
            }
            default: {
                final N.m_2 composer = (N.m_2) o;
                final int intValue = (Integer) o1;
                final a onAction = this._onAction;
                final int changed = this._changed;
                return ReelsScreenKt.renderReelsScreen((ReelsViewModel) this._primary, (ReelPlayerController) this._secondary, this._primaryFlag, this._secondaryFlag, onAction, changed, composer, intValue);
            }
        }
    }
}
