/*
 * Draws one option as a full-width row with its label and a checkbox. Tapping the row, the label
 * or the checkbox hands the same unchanged data object to onSelectedChange. The composable keeps
 * no state of its own, so the caller must pass new data with a flipped selected flag before the
 * look changes.
 */
package com.melrara.android.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrara.android.R
import com.melrara.android.plans.ui.StringWithResource
import com.melrara.android.ui.theme.primaryWithContrast

@Composable
fun SelectableOption(
    selectableOptionData: SelectableOptionData,
    onSelectedChange: (SelectableOptionData) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .clickable { onSelectedChange(selectableOptionData) },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val text = selectableOptionData.text.toResourceString()

        // The label color follows the selected flag, so selected options stand out in the theme's
        // primaryWithContrast color.
        val color = if (selectableOptionData.selected) {
            MaterialTheme.colorScheme.primaryWithContrast
        } else {
            MaterialTheme.colorScheme.onSurface
        }
        // A weight of 1f gives the label the width the checkbox leaves free. Longer labels wrap to
        // two lines and then end in an ellipsis.
        Text(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
                .clickable { onSelectedChange(selectableOptionData) },
            text = text,
            color = color,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        // onCheckedChange ignores the new checked value, so the caller decides what selection
        // results.
        Checkbox(
            checked = selectableOptionData.selected,
            onCheckedChange = { onSelectedChange(selectableOptionData) },
            modifier = Modifier.padding(start = 16.dp)
        )
    }
}

/**
 * This preview shows an unselected option, and its empty callback makes taps do nothing.
 */
@Preview
@Composable
fun SelectableOptionPreview() {
    SelectableOption(
        SelectableOptionData(
            key = "1",
            text = StringWithResource(R.string.quit_plan_option_too_hard),
            selected = false,
        ),
        onSelectedChange = {}
    )
}
