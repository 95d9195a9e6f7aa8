package com.fentalix.app.ui.components;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Delays an option callback: it holds a Function1 and an uncast value, and on invoke passes both
 * to selectOption when caseId is 0 or to invokeOptionCallback for any other caseId. No cast is
 * applied, so any value type reaches the helper unchanged.
 */
public final class OptionGroupThunk implements Function0 {
    public final int caseId;
    public final Function1 owner;
    public final Object value;

    public OptionGroupThunk(int i, Function1 function1, Object obj) {
        this.caseId = i;
        this.owner = function1;
        this.value = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return InstagramSheetsKt$OptionPillGroup$2.selectOption(this.owner, this.value);
            default:
                return InstagramSheetsKt.invokeOptionCallback(this.owner, this.value);
        }
    }
}
