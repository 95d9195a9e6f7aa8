/*
 * Shows a tappable label that flips a shared newest-first flag; whoever owns the MutableState sees
 * each change.
 */
package com.fentalix.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fentalix.app.ui.theme.InstaColors

/**
 * Reading sortNewestFirst.value during composition makes the label recompose when the flag flips.
 * clip comes before clickable so the press ripple is rounded, and padding comes after so its
 * margin is part of the touch area.
 */
internal fun VideoGridSortLabel(
    sortNewestFirst: MutableState<Boolean>,
): @Composable () -> Unit = {
    val label = if (sortNewestFirst.value) "En Yeni" else "En Eski"
    Text(
        label,
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable { sortNewestFirst.value = !sortNewestFirst.value }
            .padding(horizontal = 8.dp, vertical = 6.dp),
        color = InstaColors.AccentBlue,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
    )
}
