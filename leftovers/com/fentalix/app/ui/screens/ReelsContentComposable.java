package com.fentalix.app.ui.screens;

import androidx.compose.runtime.Composer;

import com.fentalix.app.player.ReelPlayerController;
import com.fentalix.app.viewmodel.ReelsUiState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds every input of the reels feed content as a Compose content lambda of the form (Composer,
 * Int). When Compose calls invoke, it forwards the nineteen captured values, then startIndex and
 * flags, then the composer and its int argument to renderReelsFeedContent. Nothing is computed
 * here, and the instance is a frozen snapshot of its constructor arguments.
 */
public final class ReelsContentComposable implements Function2 {
    public final ReelsUiState uiState;
    public final ReelPlayerController controller;
    public final boolean autoPlay;
    public final boolean muted;
    public final Function0 onLike;
    public final Function0 onShare;
    public final Function1 onComment;
    public final Function0 onFollow;
    public final Function1 onSave;
    public final Function1 onMore;
    public final Function0 onBack;
    public final Function0 onRetry;
    public final Function0 onSeek;
    public final Function1 onPageChange;
    public final Function1 onTap;
    public final Function1 onDoubleTap;
    public final Function0 onHold;
    public final Function0 onRelease;
    public final Function1 onDismiss;
    /**
     * startIndex and flags are passed through unchanged, after all callbacks and before the
     * composer.
     */
    public final int startIndex;
    public final int flags;

    /**
     * Many parameters share the types Function0 or Function1, so swapping two of them still
     * compiles but wires the wrong action; keep this order matched to the field assignments and to
     * the order of the forwarding call.
     */
    public ReelsContentComposable(ReelsUiState reelsUiState, ReelPlayerController reelPlayerController, boolean z, boolean z2, Function0 function0, Function0 function02, Function1 function1, Function0 function03, Function1 function12, Function1 function13, Function0 function04, Function0 function05, Function0 function06, Function1 function14, Function1 function15, Function1 function16, Function0 function07, Function0 function08, Function1 function17, int i, int i2) {
        this.uiState = reelsUiState;
        this.controller = reelPlayerController;
        this.autoPlay = z;
        this.muted = z2;
        this.onLike = function0;
        this.onShare = function02;
        this.onComment = function1;
        this.onFollow = function03;
        this.onSave = function12;
        this.onMore = function13;
        this.onBack = function04;
        this.onRetry = function05;
        this.onSeek = function06;
        this.onPageChange = function14;
        this.onTap = function15;
        this.onDoubleTap = function16;
        this.onHold = function07;
        this.onRelease = function08;
        this.onDismiss = function17;
        this.startIndex = i;
        this.flags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Compose passes the composer and a boxed Integer; a different type throws
        // ClassCastException, and a null second argument throws NullPointerException on unboxing.
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        int startIndex = this.startIndex;
        int flags = this.flags;
        // The argument order must follow renderReelsFeedContent exactly, since same-typed
        // callbacks cannot be told apart by the compiler.
        return ReelsScreenKt.renderReelsFeedContent(this.uiState, this.controller, this.autoPlay, this.muted, this.onLike, this.onShare, this.onComment, this.onFollow, this.onSave, this.onMore, this.onBack, this.onRetry, this.onSeek, this.onPageChange, this.onTap, this.onDoubleTap, this.onHold, this.onRelease, this.onDismiss, startIndex, flags, composer, intValue);
    }
}
