package com.fentalix.app.ui.components;

import N.f0_2;

import com.fentalix.app.data.AppSettings;
import com.fentalix.app.data.EyeFilterStrength;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Binds a Function1 owner and one value into a no-argument Function0, so that a later call runs
 * one of three helpers with both values. caseId 0 expects an EyeFilterStrength and caseId 1 an
 * AppSettings, and any other caseId casts value to f0_2 for onDragCancel.
 */
public final class SettingsActionThunk implements Function0 {
    public final int caseId;
    public final Object value;
    public final Function1 owner;

    /**
     * The owner comes before the value here, but the fields are assigned in a different order,
     * which has no effect on behaviour.
     */
    public SettingsActionThunk(int i, Function1 function1, Object obj) {
        this.caseId = i;
        this.owner = function1;
        this.value = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return InstagramSheetsKt$EyeFilterSheet$1$1$1$2.selectStrength(this.owner, (EyeFilterStrength) this.value);
            case 1:
                return InstagramSheetsKt$SettingsSheet$1.toggleAutoAdvance(this.owner, (AppSettings) this.value);
            default:
                return ReelSeekBarKt$ReelSeekBar$2$4$1.onDragCancel(this.owner, (f0_2) this.value);
        }
    }
}
