/*
 * Shows every EyeFilter constant as a pill labelled by its labelTr, marks the current filter as
 * selected, and passes the tapped constant straight to onSelectFilter.
 */
package com.fentalix.app.ui.components

import androidx.compose.runtime.Composable

import com.fentalix.app.data.EyeFilter

// ── Göz korumalı filtre bottom sheet içeriği ─────────────────────────────────

@Composable
fun EyeFilterOptionsContent(
    filter: EyeFilter,
    onSelectFilter: (EyeFilter) -> Unit
) {
    OptionPillGroup(
        options = EyeFilter.entries.map { it to it.labelTr },
        selected = filter,
        onSelect = onSelectFilter
    )
}
