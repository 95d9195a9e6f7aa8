/*
 * Lists three filter strengths, each pairing a Turkish label with a fixed amount. getEntries
 * returns $ENTRIES, built once from values() at class load.
 */
package com.fentalix.app.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EyeFilterStrength {
    /**
     * Amounts rise from 0.35 through 0.6 to 0.85, so declaration order matches strength order.
     */
    LOW("Hafif", 0.35f),
    MEDIUM("Orta", 0.6f),
    HIGH("G\u00fc\u00e7l\u00fc", 0.85f);

    private final String labelTr;
    private final float amount;
    private static final EnumEntries<EyeFilterStrength> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private EyeFilterStrength(final String labelTr, final float amount) {
        this.labelTr = labelTr;
        this.amount = amount;
    }

    public static EnumEntries<EyeFilterStrength> getEntries() {
        return $ENTRIES;
    }

    public final float getAmount() {
        return this.amount;
    }

    public final String getLabelTr() {
        return this.labelTr;
    }
}
