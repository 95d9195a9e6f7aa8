package com.fentalix.app.ui.screens;

import N.I;
import N.a1_2;
import N.c0_2;

import com.fentalix.app.player.ReelPlayerController;
import com.fentalix.app.viewmodel.ReelsUiState;

import kotlin.jvm.functions.Function1;

import p3.w_2;

/**
 * Holds four captured objects and receives a fifth on invoke, sending them either to the
 * double-tap like handler (caseId 0) or to registerVideoEndedListener (any other caseId). The four
 * fields are cast differently per branch, so they must be built to match the intended case.
 */
public final class ReelsPageContentCallback implements Function1 {
    public final int caseId;
    public final Object controller;
    public final Object gesture;
    public final Object holder;
    public final Object state;

    /**
     * The positions map to controller, state, holder and gesture in that order, whatever types the
     * chosen branch needs.
     */
    public ReelsPageContentCallback(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.caseId = i;
        this.controller = obj;
        this.state = obj2;
        this.holder = obj3;
        this.gesture = obj4;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                // The argument is an f0.c_2 here, while the other branch expects an I.
                return ReelsScreenKt$ReelPage$1$1.onReelDoubleTapLike((n0.a) this.controller, (X.r_2) this.state, (c0_2) this.holder, (a1_2) this.gesture, (f0.c_2) obj);
            default:
                return ReelsScreenKt.registerVideoEndedListener((ReelPlayerController) this.controller, (ReelsUiState) this.state, (w_2) this.holder, (x.d_2) this.gesture, (I) obj);
        }
    }
}
