package com.fentalix.app.ui.screens;

import com.fentalix.app.viewmodel.ReelsViewModel;

import kotlin.jvm.functions.Function0;

/**
 * Binds a ReelsViewModel to a no-argument action, calling reloadGallery when caseId is 0 and
 * loadGalleryAction for any other value.
 */
public final class ReelsViewModelThunk implements Function0 {
    public final int caseId;
    public final ReelsViewModel viewModel;

    /**
     * The view model is not checked here, so a null view model reaches the helper as null.
     */
    public ReelsViewModelThunk(ReelsViewModel reelsViewModel, int i) {
        this.caseId = i;
        this.viewModel = reelsViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return ReelsScreenKt.reloadGallery(this.viewModel);
            default:
                return ReelsScreenKt.loadGalleryAction(this.viewModel);
        }
    }
}
