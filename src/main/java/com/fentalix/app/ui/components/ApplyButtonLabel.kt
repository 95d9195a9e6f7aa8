/*
 * Renders the apply button's text as a semi-bold 14.5sp label with the given count filled in. The
 * count is shown exactly as passed, with no formatting or bounds.
 */
package com.fentalix.app.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Label of the apply button, showing how many videos the draft selection holds. */
@Composable
internal fun ApplyButtonLabel(draftVideoCount: Int) {
    Text(
        "Uygula ($draftVideoCount)",
        fontSize = 14.5.sp,
        fontWeight = FontWeight.SemiBold,
    )
}
