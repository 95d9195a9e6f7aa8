package com.fentalix.app.ui.screens;

import N.f0_2;

import kotlin.jvm.functions.Function0;

/**
 * Binds two f0_2 states to a no-argument action: caseId 0 passes them to resetSpeedState, and any
 * other value passes them to openFilteredVideoGrid. Both helpers receive first and second in
 * constructor order, so swapping them changes which state each helper treats as which.
 */
public final class ReelPairThunk implements Function0 {
    public final int caseId;
    public final f0_2 first;
    public final f0_2 second;

    public ReelPairThunk(f0_2 firstState, f0_2 secondState, int i) {
        this.caseId = i;
        this.first = firstState;
        this.second = secondState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return ReelsScreenKt$ReelsFeedContent$9$4.resetSpeedState(this.first, this.second);
            default:
                return ReelsScreenKt.openFilteredVideoGrid(this.first, this.second);
        }
    }
}
