package com.fentalix.app.ui.screens;

import N.a1_2;

import com.fentalix.app.viewmodel.ReelsUiState;

import kotlin.jvm.functions.Function0;

/**
 * Turns one captured object into a no-argument action or value supplier. caseId 0 casts it to a1_2
 * and runs runSingleTapAction, and any other caseId casts it to ReelsUiState and returns
 * feedItemCount for that state.
 */
public final class ReelsStateSupplier implements Function0 {
    public final int caseId;
    public final Object state;

    public ReelsStateSupplier(int i, Object obj) {
        this.caseId = i;
        this.state = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return ReelsScreenKt$ReelPage$1$1.runSingleTapAction((a1_2) this.state);
            default:
                return ReelsScreenKt.feedItemCount((ReelsUiState) this.state);
        }
    }
}
