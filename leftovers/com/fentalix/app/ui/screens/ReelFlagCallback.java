package com.fentalix.app.ui.screens;

import N.f0_2;

import com.fentalix.app.data.VideoItem;

import kotlin.jvm.functions.Function1;

/**
 * Binds one f0_2 state and accepts the new value as the call argument. Cases 0 to 2 unbox a
 * Boolean, which throws NullPointerException on null. Case 3 passes a Long still boxed, so null
 * reaches setSelectedIdState, and any other caseId casts the argument to VideoItem for
 * selectVideo.
 */
public final class ReelFlagCallback implements Function1 {
    public final int caseId;
    public final f0_2 flag;

    /**
     * A single f0_2 serves every case, so the meaning of its value depends on the chosen caseId.
     */
    public ReelFlagCallback(int i, f0_2 state) {
        this.caseId = i;
        this.flag = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                return ReelsScreenKt$ReelsFeedContent$9$2.setUserPausedState(this.flag, ((Boolean) obj).booleanValue());
            case 1:
                return ReelsScreenKt$ReelsFeedContent$9$2.setHoldPausedState(this.flag, ((Boolean) obj).booleanValue());
            case 2:
                return ReelsScreenKt.setFlagState(this.flag, ((Boolean) obj).booleanValue());
            case 3:
                return ReelsScreenKt.setSelectedIdState(this.flag, (Long) obj);
            default:
                return ReelsScreenKt.selectVideo(this.flag, (VideoItem) obj);
        }
    }
}
