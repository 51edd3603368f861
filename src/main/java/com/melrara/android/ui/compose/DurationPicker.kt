/*
 * Shows an hours-and-minutes number picker inside an expandable card so the user can choose an
 * activity duration. The caller owns the expansion state: it passes `expanded` in and gets open
 * and close requests through `onExpand` and `onCollapse`. The picker's value comes from
 * `selectedItem` converted to `FullHours`. Each change is converted back to `ActivityDuration` and
 * handed to `onItemSelected`.
 */
package com.melrara.android.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.chargemap.compose.numberpicker.FullHours
import com.chargemap.compose.numberpicker.HoursNumberPicker
import com.melrara.android.R
import com.melrara.android.logging.data.toActivityDuration
import com.melrara.android.logging.data.toFullHours
import com.melrara.android.logging.domain.ActivityDuration

/**
 * Keeps no state of its own, so the picker shows whatever `selectedItem` maps to. When it is null
 * the picker starts at 0 hours 30 minutes. The `remember` keyed on `onItemSelected` keeps the same
 * change lambda across recompositions until the caller passes a different callback.
 */
@Composable
fun DurationPicker(
    modifier: Modifier = Modifier,
    selectedItem: ActivityDuration? = null,
    expanded: Boolean = false,
    onExpand: () -> Unit,
    onCollapse: () -> Unit,
    onItemSelected: (ActivityDuration) -> Unit = {},
) = ExpandableCard(
    modifier = modifier,
    iconResource = R.drawable.ic_timer,
    header = "Duration",
    selectedItem = selectedItem,
    expanded = expanded,
    onExpand = onExpand,
    onCollapse = onCollapse,
    content = {
        HoursNumberPicker(
            Modifier.padding(horizontal = 50.dp, vertical = 8.dp),
            value = selectedItem?.toFullHours() ?: FullHours(hours = 0, minutes = 30),
            leadingZero = false,
            hoursDivider = { Spacer(modifier = Modifier.width(8.dp)) },
            minutesDivider = { Spacer(modifier = Modifier.width(8.dp)) },
            textStyle = MaterialTheme.typography.labelMedium.copy(color = MaterialTheme.colorScheme.onSurface),
            dividersColor = MaterialTheme.colorScheme.primary,
            onValueChange = remember(onItemSelected) {
                {
                    // The picker is always fed FullHours, so the value comes back as FullHours
                    onItemSelected((it as FullHours).toActivityDuration())
                }
            }
        )
    },
)

@Preview
@Composable
fun DurationPickerPreview() {
    // Rendered expanded so the picker itself appears, with no-op callbacks.
    DurationPicker(
        selectedItem = ActivityDuration(0, 30),
        expanded = true,
        onExpand = {},
        onCollapse = {}
    )
}
