package com.melrara.android.logging.ui.addexercises.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.melrara.android.barrier.ui.Tumbler
import com.melrara.android.extensions.formatSecondsAsTime
import com.melrara.android.extensions.toFormattedString
import com.melrara.android.logging.data.ExerciseSet
import com.melrara.android.ui.compose.NumberTextInput
import java.util.Locale

// Two-digit options "00".."99" for the minute and second tumblers
private val numbersData = Array(100) { index -> "%02d".format(Locale.US, index) }

/**
 * Draws one editable row for a set: its index, then either a reps field or a duration button, then
 * a resistance field and a delete button. Edits go into the local editedSet copy and are reported
 * through onSetChanged. Reps and resistance are reported on each keystroke, but duration is
 * reported only when the time-picker sheet is dismissed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SetView(
    modifier: Modifier,
    index:Int,
    exerciseSet:ExerciseSet,
    onSetChanged:(ExerciseSet)->Unit,
    onRemoveClick:(Int)->Unit,
    isReps:Boolean
) {
    // Seeded from exerciseSet, and seeded again whenever a different exerciseSet is passed in.
    val editedSet = remember(exerciseSet) {mutableStateOf(exerciseSet)}
    // Remembered across recompositions and handed to the sheet below, so its state persists while
    // the sheet is shown.
    val sheetState = rememberModalBottomSheetState()
    // Set by the duration button and cleared on dismiss; it is not keyed to exerciseSet, so
    // passing a new set does not reset it.
    var openBottomSheet by remember { mutableStateOf(false) }

    // The child weights 0.1 + 0.6 + 0.2 + 0.1 add up to 1.0, splitting the full row width between
    // the four children.
    Row(
        modifier.fillMaxWidth()
            .wrapContentHeight(align = Alignment.CenterVertically),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Shows index exactly as the caller passed it, with no offset added.
        Text(
            text = "$index",
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            modifier = Modifier.align(Alignment.CenterVertically)
                .fillMaxWidth()
                .weight(0.1f)
                .wrapContentHeight(align = Alignment.CenterVertically)
        )
        // Reps sets get a numeric field; all other sets get a button showing the duration that
        // opens the picker sheet.
        if(isReps) {
           // A null reps value shows as "0"; text that does not parse gives null from toIntOrNull,
           // which is stored and then shown as "0" again.
           NumberTextInput(
                modifier = Modifier.fillMaxWidth()
                    .weight(0.6f)
                    .padding(horizontal = 16.dp)
                    .wrapContentHeight(),
                label = "",
                value = (editedSet.value.reps ?: 0).toString(),
                onValueChange = { text ->
                    editedSet.value = editedSet.value.copy(reps = text.toIntOrNull())
                    onSetChanged(editedSet.value)
                },
                textStyle = TextStyle(textAlign = TextAlign.Center)
            )
        } else {
            // Only opens the sheet; nothing is reported to onSetChanged until the sheet is
            // dismissed.
            OutlinedButton(
                onClick = { openBottomSheet = true },
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = MaterialTheme.colorScheme.onSurface,
                ),
                shape = RoundedCornerShape(8.dp),
                modifier = Modifier.fillMaxWidth()
                    .weight(0.6f)
                    .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 8.dp)
                    .wrapContentHeight()
            ) {
                // durationNumber is treated as seconds and formatted by formatSecondsAsTime, with
                // null shown as 0.
                Text(
                    text = (editedSet.value.durationNumber ?: 0).formatSecondsAsTime(),
                    modifier = Modifier.padding(vertical = 10.dp).align(Alignment.CenterVertically)
                )
            }
        }
        // The shown value comes from the exerciseSet parameter, while each keystroke writes
        // resistNumber and sets resistUnits to "lbs" on editedSet before reporting it.
        NumberTextInput(
            modifier = Modifier.fillMaxWidth()
                .weight(0.2f)
                .padding(end = 16.dp)
                .wrapContentHeight(),
            label = "",
            value = (exerciseSet.resistNumber?.toString() ?: "0"),
            onValueChange = { text ->
                editedSet.value = editedSet.value.copy(resistNumber = text.toIntOrNull(), resistUnits = "lbs")
                onSetChanged(editedSet.value)
            },
            textStyle = TextStyle(textAlign = TextAlign.Center)
        )
        // Passes the row's index back, so the caller decides which set to remove.
        IconButton(
            onClick = {
                onRemoveClick(index)
            },
            modifier = Modifier.align(Alignment.CenterVertically)
                .fillMaxWidth()
                .weight(0.1f),
            content = {
                Icon(
                    Icons.Default.Delete,
                    "Delete",
                    modifier = Modifier.background(color = MaterialTheme.colorScheme.errorContainer),
                    tint = MaterialTheme.colorScheme.error
                )
            }
        )
    }

    // The sheet is composed only while the flag is set, so closing it removes it from the tree.
    if(openBottomSheet==true) {
        // Dismissal both closes the sheet and reports editedSet, carrying every tumbler change
        // made since it opened.
        ModalBottomSheet(
            onDismissRequest = {
                openBottomSheet = false
                onSetChanged(editedSet.value)
            },
            sheetState = sheetState,
            content = {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The minute tumbler starts at duration / 60 and keeps the seconds part when
                    // changed. With 125 seconds stored and minute "03" picked, the result is 3*60
                    // + 125 mod 60 = 185.
                    Tumbler(
                        data = numbersData,
                        modifier = Modifier.weight(0.3f),
                        initialValue = ((editedSet.value.durationNumber ?: 0) / 60).toFormattedString("%02d"),
                        onValueChanged = { minute ->
                            editedSet.value = editedSet.value.copy( durationNumber = ((minute.toInt() * 60) + ((editedSet.value.durationNumber?:0).mod(60))) )
                        }
                    )
                    Text(
                        text = "min",
                        modifier = Modifier.align(Alignment.CenterVertically).weight(0.2f)
                    )
                    // The seconds tumbler starts at duration mod 60 and keeps the whole minutes
                    // when changed. With 185 stored and "40" picked, the result is 40 +
                    // (185/60)*60 = 40 + 180 = 220.
                    Tumbler(
                        data = numbersData,
                        modifier = Modifier.weight(0.3f),
                        initialValue = (editedSet.value.durationNumber ?: 0).mod(60).toFormattedString("%02d"),
                        onValueChanged = { secs ->
                            editedSet.value = editedSet.value.copy(durationNumber = (secs.toInt() + ((editedSet.value.durationNumber?:0)/60)*60))
                        }
                    )
                    Text(
                        text = "secs",
                        modifier = Modifier.align(Alignment.CenterVertically).weight(0.2f)
                    )
                }
            },
        )
    }
}

/**
 * Previews reps mode with a default ExerciseSet and no-op callbacks.
 */
@Preview
@Composable
fun SetViewRepsPreview() {
    SetView(
        Modifier.fillMaxWidth(),
        1,
        ExerciseSet(),
        {},
        {},
        true
    )
}

/**
 * Previews duration mode with a default ExerciseSet, so the button text is formatted from 0
 * seconds.
 */
@Preview
@Composable
fun SetViewTimePreview() {
    SetView(
        Modifier.fillMaxWidth(),
        1,
        ExerciseSet(),
        {},
        {},
        false
    )
}
