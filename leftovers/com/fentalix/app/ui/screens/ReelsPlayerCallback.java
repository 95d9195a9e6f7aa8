package com.fentalix.app.ui.screens;

import android.content.Context;

import androidx.media3.ui.PlayerView;

import com.fentalix.app.player.ReelPlayerController;

import kotlin.jvm.functions.Function1;

/**
 * One Function1 class stands for both the factory and the update callbacks of a PlayerView hosted
 * in Compose. caseId 0 treats the argument as a Context and calls createPlayerView, and any other
 * caseId treats it as the existing PlayerView and calls updatePlayerView. Both paths receive the
 * same captured offset, floats, muted flag and controller.
 */
public final class ReelsPlayerCallback implements Function1 {
    public final int caseId;
    public final float[] floats;
    public final ReelPlayerController controller;
    public final int offset;
    public final boolean muted;

    /**
     * caseId is the last argument and offset is the first, so a call such as (2, arr, true, ctl,
     * 0) builds the creation branch with offset 2.
     */
    public ReelsPlayerCallback(int i, float[] fArr, boolean z, ReelPlayerController reelPlayerController, int i2) {
        this.caseId = i2;
        this.offset = i;
        this.floats = fArr;
        this.muted = z;
        this.controller = reelPlayerController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                return ReelsScreenKt.createPlayerView(this.offset, this.floats, this.muted, this.controller, (Context) obj);
            default:
                return ReelsScreenKt.updatePlayerView(this.offset, this.floats, this.muted, this.controller, (PlayerView) obj);
        }
    }
}
