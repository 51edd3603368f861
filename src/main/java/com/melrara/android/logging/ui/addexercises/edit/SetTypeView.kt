/*
 * Draws one row of the exercise editor: a "Set" label, a two-segment Reps/Time toggle, a "lbs"
 * label and a trailing spacer. The caller owns the choice. It passes isReps in and receives the
 * requested value through onTypeChanged, and it must recompose with the new flag for the highlight
 * to move, because the row keeps no state of its own.
 */
package com.melrara.android.logging.ui.addexercises.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.melrara.android.ui.theme.surfaceVariant2

@Composable
fun SetTypeView(
    modifier: Modifier,
    onTypeChanged: (Boolean) -> Unit,
    isReps: Boolean //else time
) {
    // The child weights 0.1, 0.6, 0.2 and 0.1 add up to 1, so the label, toggle, unit label and
    // spacer split the row width 10/60/20/10 percent.
    Row(modifier = modifier
        .fillMaxWidth()
        .wrapContentHeight(Alignment.CenterVertically)
    ) {
        Text(modifier = Modifier
            .align(Alignment.CenterVertically)
            .fillMaxWidth()
            .weight(0.1f)
            .wrapContentHeight(Alignment.CenterVertically)
        ,text = "Set", color = MaterialTheme.colorScheme.onSurface, textAlign = TextAlign.Center)
        // Padding is applied before the background, so the rounded track is inset 16dp on each
        // side and 8dp top and bottom within the toggle's slot.
        Row(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .fillMaxWidth()
                .weight(0.6f)
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .background(
                    MaterialTheme.colorScheme.surfaceVariant2,
                    RoundedCornerShape(8.dp)
                )
                .fillMaxHeight()
        ) {
            // The selected segment gets the inverse surface fill and inverse text colour, while
            // the other segment stays transparent over the track.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (isReps) MaterialTheme.colorScheme.inverseSurface else Color.Transparent, RoundedCornerShape(8.dp))
                    .padding(vertical = 6.dp)
                    .weight(0.5f)
                    .fillMaxHeight()
                    .clickable {
                        // This guard makes a tap on the already active segment do nothing, so the
                        // callback fires only on a real change. For example, with isReps false,
                        // tapping Reps calls onTypeChanged(true).
                        if (!isReps) onTypeChanged(true)
                    },
                text = "Reps",
                color = if (isReps) MaterialTheme.colorScheme.inverseOnSurface else MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center
            )
            // This mirrors the Reps segment with the condition inverted, so exactly one of the two
            // segments is highlighted at any time.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (!isReps) MaterialTheme.colorScheme.inverseSurface else Color.Transparent, RoundedCornerShape(8.dp))
                    .weight(0.5f)
                    .padding(vertical = 6.dp)
                    .fillMaxHeight()
                    .clickable {
                        // With isReps true, tapping Time calls onTypeChanged(false), and tapping
                        // Time again before recomposition calls it again.
                        if (isReps) onTypeChanged(false)
                    },
                text = "Time",
                color = if (!isReps) MaterialTheme.colorScheme.inverseOnSurface else MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center
            )
        }
        Text(modifier = Modifier
            .align(Alignment.CenterVertically)
            .fillMaxWidth()
            .weight(0.2f)
            .padding(end = 16.dp)
            .wrapContentHeight()
        ,text = "lbs", color = MaterialTheme.colorScheme.onSurface, textAlign = TextAlign.Center)
        // The spacer takes the final tenth of the row, so the unit label stays clear of the row's
        // end.
        Spacer(modifier = Modifier
            .align(Alignment.CenterVertically)
            .fillMaxWidth()
            .weight(0.1f)
        )
    }
}

@Preview
@Composable
fun SetTypeViewPreview() {
    // The red background shows the row's bounds, with Reps selected and a callback that does
    // nothing.
    SetTypeView(modifier = Modifier
        .background(Color.Red)
        .fillMaxWidth()
        .wrapContentHeight(), {}, true)
}
