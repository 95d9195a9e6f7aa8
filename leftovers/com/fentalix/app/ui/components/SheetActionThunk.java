/*
 * Wraps one captured object as a no-argument Kotlin Function0 so that a single class can serve
 * several sheet actions, with caseId choosing the InstagramSheetsKt helper that invoke calls.
 * Cases 0 to 3 cast target to f0_2, while every other caseId casts it to Function1. A mismatched
 * pair is not caught at construction and only throws ClassCastException when invoke runs.
 */
package com.fentalix.app.ui.components;

import N.f0_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SheetActionThunk implements Function0 {
    /**
     * Fixed at construction; negative values and values above 3 all fall through to the
     * invokeBrowseAlbum branch.
     */
    public final int caseId;
    public final Object target;

    public SheetActionThunk(int i, Object obj) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return InstagramSheetsKt$AlbumPickerSheet$1$1$3.clearSearchQuery((f0_2) this.target);
            case 1:
                return InstagramSheetsKt$AlbumPickerSheet$1$1$4$1$1.selectAllVideos((f0_2) this.target);
            case 2:
                return InstagramSheetsKt$AlbumPickerSheet$1$1$4$1$2.selectLikedVideos((f0_2) this.target);
            case 3:
                return InstagramSheetsKt$VideoGridSheet$1$1$1.toggleSortNewestFirst((f0_2) this.target);
            default:
                return InstagramSheetsKt$AlbumPickerSheet$1$1$4$1$1.invokeBrowseAlbum((Function1) this.target);
        }
    }
}
