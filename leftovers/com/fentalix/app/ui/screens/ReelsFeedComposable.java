package com.fentalix.app.ui.screens;

import androidx.compose.runtime.Composer;

import com.fentalix.app.data.VideoItem;
import com.fentalix.app.data.VideoScaleMode;
import com.fentalix.app.player.ReelPlayerController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Captures everything one reel page needs and acts as its Compose content lambda: invoke unpacks
 * the composer and int argument and forwards all captured values to renderReelPage. The output
 * comes from that call alone, and this class only fixes which value goes into which argument slot.
 */
public final class ReelsFeedComposable implements Function2 {
    public final float[] floats;
    public final VideoItem item;
    public final ReelPlayerController controller;
    public final Function1 onTap;
    public final float volume;
    public final Function0 onComment;
    public final Function0 onLike;
    public final boolean autoPlay;
    public final Function1 onHold;
    public final boolean showControls;
    public final VideoScaleMode scaleMode;
    public final Function0 onBack;
    public final Function0 onShare;
    public final Function0 onDismiss;
    public final boolean muted;
    public final Function0 onRelease;
    public final Function1 onDoubleTap;
    public final Function0 onRetry;
    /**
     * Index value supplied as the seventh constructor argument; it is forwarded right after
     * floats, not in the trailing integer slots.
     */
    public final int startIndex;
    /**
     * flagsA and flagsB are the last two constructor integers and fill the two slots just before
     * the composer.
     */
    public final int flagsA;
    public final int flagsB;

    /**
     * Many callbacks share a type, so their order here must match both the field assignments and
     * the forwarding call.
     */
    public ReelsFeedComposable(VideoItem videoItem, ReelPlayerController reelPlayerController, boolean z, boolean z2, boolean z3, float[] fArr, int i, VideoScaleMode videoScaleMode, float f, Function0 function0, Function0 function02, Function0 function03, Function1 function1, Function1 function12, Function1 function13, Function0 function04, Function0 function05, Function0 function06, Function0 function07, int i2, int i3) {
        this.item = videoItem;
        this.controller = reelPlayerController;
        this.autoPlay = z;
        this.muted = z2;
        this.showControls = z3;
        this.floats = fArr;
        this.startIndex = i;
        this.scaleMode = videoScaleMode;
        this.volume = f;
        this.onLike = function0;
        this.onShare = function02;
        this.onComment = function03;
        this.onTap = function1;
        this.onDoubleTap = function12;
        this.onHold = function13;
        this.onRelease = function04;
        this.onBack = function05;
        this.onRetry = function06;
        this.onDismiss = function07;
        this.flagsA = i2;
        this.flagsB = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // The locals are named startIndex and flagsAField but hold flagsA and flagsB. If the
        // object is built with index 3, then 5 and 0, renderReelPage receives 3 after floats, then
        // 5 and 0 before the composer.
        int startIndex = this.flagsA;
        int flagsAField = this.flagsB;
        // A wrong type in either argument throws ClassCastException, and a null Integer throws
        // NullPointerException when unboxed.
        return ReelsScreenKt.renderReelPage(this.item, this.controller, this.autoPlay, this.muted, this.showControls, this.floats, this.startIndex, this.scaleMode, this.volume, this.onLike, this.onShare, this.onComment, this.onTap, this.onDoubleTap, this.onHold, this.onRelease, this.onBack, this.onRetry, this.onDismiss, startIndex, flagsAField, composer, intValue);
    }
}
