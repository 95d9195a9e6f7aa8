package com.fentalix.app.ui.screens;

import N.a1_2;
import N.b0_2;

import android.content.Context;

import androidx.media3.ui.PlayerView;

import com.fentalix.app.data.VideoItem;
import com.fentalix.app.player.ReelPlayerController;
import com.fentalix.app.viewmodel.ReelsUiState;

import kotlin.jvm.functions.Function1;

/**
 * Puts seven single-argument reel page and feed callbacks behind one Function1, each binding one
 * captured target. caseId decides both the helper and how the boxed argument is converted. Cases 1
 * and 3 unbox a Float, case 2 a Boolean and the default an Integer, so a null argument in those
 * cases throws NullPointerException before the helper runs.
 */
public final class ReelsPageCallback implements Function1 {
    public final int caseId;
    public final Object target;

    public ReelsPageCallback(int i, Object obj) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Cases 0 to 2 call the ReelPage helpers, case 3 the feed helper, and cases 4 to 6
        // top-level ReelsScreenKt functions.
        switch (this.caseId) {
            case 0:
                return ReelsScreenKt$ReelPage$1$1.isInReelEdgeZone((r0.v_2) this.target, (f0.c_2) obj);
            case 1:
                return ReelsScreenKt$ReelPage$1$1.reportLockProgress((a1_2) this.target, ((Float) obj).floatValue());
            case 2:
                return ReelsScreenKt$ReelPage$1$1.hapticOnHoldLockChange((n0.a) this.target, ((Boolean) obj).booleanValue());
            case 3:
                return ReelsScreenKt$ReelsFeedContent$9$2.updateLockProgress((b0_2) this.target, ((Float) obj).floatValue());
            case 4:
                return ReelsScreenKt.detachPlayerView((ReelPlayerController) this.target, (PlayerView) obj);
            case 5:
                return ReelsScreenKt.shareVideoItem((Context) this.target, (VideoItem) obj);
            default:
                // Every caseId above 5 lands here; for example, caseId 6 with argument 4 calls
                // feedItemKey with the captured state and index 4.
                return ReelsScreenKt.feedItemKey((ReelsUiState) this.target, ((Integer) obj).intValue());
        }
    }
}
