package com.fentalix.app.ui.screens;

import com.fentalix.app.data.VideoItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Binds a Function1 callback to one VideoItem so that a feed action can run with no argument
 * later. caseId 0 to 2 select the ensure-liked, toggle-like and share helpers, and any other value
 * selects the options helper.
 */
public final class ReelItemThunk implements Function0 {
    public final int caseId;
    public final VideoItem item;
    public final Function1 callback;

    /**
     * Neither reference is checked, so nulls pass unchanged to the chosen helper.
     */
    public ReelItemThunk(Function1 function1, VideoItem videoItem, int i) {
        this.caseId = i;
        this.callback = function1;
        this.item = videoItem;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return ReelsScreenKt$ReelsFeedContent$9$2.ensureLikedById(this.callback, this.item);
            case 1:
                return ReelsScreenKt$ReelsFeedContent$9$2.toggleLikeById(this.callback, this.item);
            case 2:
                return ReelsScreenKt$ReelsFeedContent$9$2.shareVideoItem(this.callback, this.item);
            default:
                return ReelsScreenKt$ReelsFeedContent$9$2.openVideoOptionsItem(this.callback, this.item);
        }
    }
}
