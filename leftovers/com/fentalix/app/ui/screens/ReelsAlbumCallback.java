package com.fentalix.app.ui.screens;

import N.a1_2;
import N.f0_2;

import com.fentalix.app.data.VideoAlbum;
import com.fentalix.app.ui.components.HoldKind;

import kotlin.jvm.functions.Function1;

/**
 * Pairs an owner with two captured state objects and handles one argument, either a HoldKind for
 * the hold-start handler (caseId 0) or a VideoAlbum for onAlbumPicked (any other caseId).
 */
public final class ReelsAlbumCallback implements Function1 {
    public final int caseId;
    /**
     * Declared as a1_2, yet the default branch casts both to f0_2, so objects built for that
     * branch must also be f0_2 instances.
     */
    public final a1_2 first;
    public final a1_2 second;
    public final Object owner;

    /**
     * The owner is first and caseId last, and the two states keep their order into first and
     * second.
     */
    public ReelsAlbumCallback(Object obj, a1_2 firstState, a1_2 secondState, int i) {
        this.caseId = i;
        this.owner = obj;
        this.first = firstState;
        this.second = secondState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                return ReelsScreenKt$ReelPage$1$1.onReelHoldStarted((n0.a) this.owner, this.first, this.second, (HoldKind) obj);
            default:
                return ReelsScreenKt.onAlbumPicked((f0_2) this.owner, (f0_2) this.first, (f0_2) this.second, (VideoAlbum) obj);
        }
    }
}
