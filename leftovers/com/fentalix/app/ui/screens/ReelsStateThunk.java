package com.fentalix.app.ui.screens;

import N.c0_2;
import N.f0_2;

import com.fentalix.app.data.VideoItem;
import com.fentalix.app.viewmodel.ReelsUiState;

import kotlin.jvm.functions.Function0;

import p3.w_2;

import x.G;

/**
 * Captures three objects and runs one of four ReelsScreenKt helpers on invoke, casting each field
 * to the type that the chosen caseId needs. The same field can therefore hold different types from
 * one case to the next; for example, page is a w_2 in cases 0 and 1, a VideoItem in case 2 and an
 * n0.a in the default case.
 */
public final class ReelsStateThunk implements Function0 {
    public final int caseId;
    public final Object holder;
    public final Object page;
    public final Object state;

    /**
     * Always builds case 1, putting the UI state in state, the scope in page and the list state in
     * holder, which are exactly the casts that the advanceToNextPageIfEnabled branch uses.
     */
    public ReelsStateThunk(ReelsUiState reelsUiState, w_2 coroutineScope, G lazyListState) {
        this.caseId = 1;
        this.state = reelsUiState;
        this.page = coroutineScope;
        this.holder = lazyListState;
    }

    /**
     * The argument order here differs from the typed constructor: obj goes to page, obj2 to state
     * and obj3 to holder, so callers must order them by the casts of the intended case.
     */
    public ReelsStateThunk(Object obj, Object obj2, Object obj3, int i) {
        this.caseId = i;
        this.page = obj;
        this.state = obj2;
        this.holder = obj3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return ReelsScreenKt.scrollThenInvoke((Function0) this.state, (n.c_2) this.holder, (w_2) this.page);
            case 1:
                return ReelsScreenKt.advanceToNextPageIfEnabled((ReelsUiState) this.state, (w_2) this.page, (G) this.holder);
            case 2:
                return ReelsScreenKt.openAlbumGridFromItem((VideoItem) this.page, (f0_2) this.state, (f0_2) this.holder);
            default:
                return ReelsScreenKt.advanceReelPage((n0.a) this.page, (Function0) this.state, (c0_2) this.holder);
        }
    }
}
