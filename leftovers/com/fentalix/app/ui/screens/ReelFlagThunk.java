package com.fentalix.app.ui.screens;

import N.f0_2;

import kotlin.jvm.functions.Function0;

/**
 * Gives eleven no-argument actions on one f0_2 state a single class, and caseId chooses the
 * ReelsScreenKt helper. Several cases come in open and dismiss pairs that take the same kind of
 * flag: eye filter (10 and 2), album picker (8 and 3) and settings (9 and 4).
 */
public final class ReelFlagThunk implements Function0 {
    public final int caseId;
    public final f0_2 flag;

    public ReelFlagThunk(int i, f0_2 state) {
        this.caseId = i;
        this.flag = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any caseId not listed, including negatives and values above 9, runs openEyeFilterSheet
        // through the default branch.
        switch (this.caseId) {
            case 0:
                return ReelsScreenKt$ReelsFeedContent$9$2.lockSpeed(this.flag);
            case 1:
                return ReelsScreenKt.clearVideoGridRequest(this.flag);
            case 2:
                return ReelsScreenKt.dismissEyeFilterSheet(this.flag);
            case 3:
                return ReelsScreenKt.dismissAlbumPicker(this.flag);
            case 4:
                return ReelsScreenKt.dismissSettingsSheet(this.flag);
            case 5:
                return ReelsScreenKt.openAlbumPickerFromEmpty(this.flag);
            case 6:
                return ReelsScreenKt.clearSelectedItem(this.flag);
            case 7:
                return ReelsScreenKt.openFullAccessPrompt(this.flag);
            case 8:
                return ReelsScreenKt.openAlbumPicker(this.flag);
            case 9:
                return ReelsScreenKt.openSettingsSheet(this.flag);
            default:
                return ReelsScreenKt.openEyeFilterSheet(this.flag);
        }
    }
}
