package com.fentalix.app.ui.screens;

import N.f0_2;

import android.content.Context;

import com.fentalix.app.data.VideoItem;
import com.fentalix.app.ui.components.HeartBurst;
import com.fentalix.app.viewmodel.ReelsViewModel;

import kotlin.jvm.functions.Function0;

/**
 * Delays one of four feed actions that take a receiver and an item. caseId picks the ReelsScreenKt
 * helper and fixes how both fields are cast: a ReelsViewModel with an f0_2 or a VideoItem, a
 * Context with a VideoItem, or an X.r_2 with a HeartBurst for any other caseId.
 */
public final class ReelsActionThunk implements Function0 {
    public final int caseId;
    public final Object item;
    public final Object receiver;

    /**
     * The receiver comes first and the item last, with caseId between them, so a call such as (vm,
     * 2, video) builds the toggleAlbumFilter branch.
     */
    public ReelsActionThunk(Object obj, int i, Object obj2) {
        this.caseId = i;
        this.receiver = obj;
        this.item = obj2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return ReelsScreenKt.resetAlbumFilter((ReelsViewModel) this.receiver, (f0_2) this.item);
            case 1:
                return ReelsScreenKt.shareVideoFromSheet((Context) this.receiver, (VideoItem) this.item);
            case 2:
                return ReelsScreenKt.toggleAlbumFilter((ReelsViewModel) this.receiver, (VideoItem) this.item);
            default:
                return ReelsScreenKt.removeHeartBurst((X.r_2) this.receiver, (HeartBurst) this.item);
        }
    }
}
