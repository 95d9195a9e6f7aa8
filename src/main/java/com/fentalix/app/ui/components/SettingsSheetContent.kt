/*
 * Builds the body of a settings sheet as a ColumnScope lambda, so the caller decides which sheet
 * hosts it. It only reads the passed AppSettings and reports every change through its matching
 * callback. Nothing is stored here, so a new value shows only once the caller recomposes with
 * updated settings. A fixed header sits above a scrolling column of sections. Each section's
 * content comes from a helper built from the same settings and its own callback.
 */
package com.fentalix.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fentalix.app.data.AppSettings
import com.fentalix.app.data.SingleTapAction
import com.fentalix.app.data.SortOrder
import com.fentalix.app.data.VideoScaleMode
import com.fentalix.app.ui.theme.InstaColors

internal fun SettingsSheetContent(
    onSetAutoAdvance: (Boolean) -> Unit,
    settings: AppSettings,
    onSelectSortOrder: (SortOrder) -> Unit,
    onSelectScaleMode: (VideoScaleMode) -> Unit,
    onSelectSingleTapAction: (SingleTapAction) -> Unit,
    onSelectSpeed: (Float) -> Unit,
    onSelectMinDuration: (Int) -> Unit,
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding(),
    ) {
        // The header sits outside the scrolling column, so it stays in view while the options
        // scroll beneath it.
        CenteredSheetHeader("Ayarlar")
        // The scroll state is remembered, so the scroll position survives recomposition while the
        // sheet is shown; the 18.dp spacing separates every section and the toggle row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            SettingSection(
                "S\u0131ralama",
                SettingSortOrderContent(settings, onSelectSortOrder),
            )
            SettingSection(
                "Ekran Oran\u0131",
                SettingScaleModeContent(settings, onSelectScaleMode),
            )
            // Tapping anywhere on the row sends the inverse of the current value, e.g. autoAdvanceEnabled
            // false sends true; the Switch sends its own new value, so both paths report the same
            // result.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSetAutoAdvance(!settings.autoAdvanceEnabled) }
                    .padding(vertical = 2.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "Bitince sonraki videoya ge\u00e7",
                    color = Color.White,
                    fontSize = 14.5.sp,
                    fontWeight = FontWeight.Medium,
                )
                // checked follows settings.autoAdvanceEnabled alone, so the switch flips only after the
                // caller passes back updated settings.
                Switch(
                    checked = settings.autoAdvanceEnabled,
                    onCheckedChange = onSetAutoAdvance,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color.White,
                        checkedTrackColor = InstaColors.AccentBlue,
                        uncheckedThumbColor = Color.White,
                        uncheckedTrackColor = Color(0xFF48484A),
                    ),
                )
            }
            SettingSection(
                "Tek Dokunu\u015f",
                SettingSingleTapContent(settings, onSelectSingleTapAction),
            )
            SettingSection(
                "Oynatma H\u0131z\u0131",
                SettingSpeedContent(settings, onSelectSpeed),
            )
            SettingSection(
                "Minimum S\u00fcre",
                SettingMinDurationContent(settings, onSelectMinDuration),
            )
            // Adds to the 18.dp gap below the last section, giving 24.dp before the 14.dp bottom
            // padding.
            Spacer(modifier = Modifier.height(6.dp))
        }
    }
}
