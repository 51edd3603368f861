/*
 * Renders a reorderable list of exercises with an "Add Exercise" button below it. The list items
 * come from the caller's SnapshotStateList, and this composable keeps a map from each item to its
 * SlideState next to it. ExercisesList reports slide changes and moves back through two callbacks,
 * and a move edits the caller's list in place. Edit, remove and add actions are passed straight
 * through to the caller.
 */
package com.melrara.android.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.melrara.android.ui.compose.buttons.AddItemButton
import com.melrara.android.ui.compose.drapanddrop.model.ExerciseItem
import com.melrara.android.ui.compose.drapanddrop.model.SlideState
import com.melrara.android.ui.compose.drapanddrop.ui.ExercisesList

@Composable
fun ExercisesSelectorView(
    exerciseItems: SnapshotStateList<ExerciseItem>,
    onAddExerciseClick: () -> Unit = {},
    onEditClick: (Int, ExerciseItem) -> Unit,
    onRemoveExerciseConfirm: (Int) -> Unit,
) {
    val modifier: Modifier = Modifier

    // The map is seeded only once by remember, so items added to exerciseItems later have no entry
    // until onSlideStateChange or onMove writes one. The items themselves are the keys, so equal
    // items share a single state.
    val slideStates =
        remember { mutableStateMapOf<ExerciseItem, SlideState>().apply { putAll(exerciseItems.associateWith { SlideState.NONE }) } }
    val onSlideStateChange: (ExerciseItem, SlideState) -> Unit = { item, state ->
        slideStates[item] = state
    }
    // The item is removed before it is inserted, so toIndex counts positions in the shortened
    // list: moving index 0 to 2 in [A,B,C] gives [B,C] and then [B,C,A]. After the move, every
    // item's slide state is reset to NONE.
    val onMove: (Int, Int) -> Unit = { fromIndex, toIndex ->
        val item = exerciseItems.removeAt(fromIndex)
        exerciseItems.add(toIndex, item)
        slideStates.putAll(exerciseItems.associateWith { SlideState.NONE })
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This row holds the list and is capped at 320dp tall, and the add-button row is laid out
        // below it in the column.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .heightIn(max = 320.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {

            ExercisesList(
                modifier = modifier,
                exerciseItems = exerciseItems,
                slideStates = slideStates,
                updateSlideState = onSlideStateChange,
                updateItemPosition = onMove,
                onEditClick = onEditClick,
                onRemoveExerciseConfirm = onRemoveExerciseConfirm,
            )
        }
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            AddItemButton(
                text = "Add Exercise (Optional)",
                onClick = onAddExerciseClick
            )
        }
    }
}

/**
 * The preview shows only the add button on a blue background, with no list and no slide state.
 */
@Preview
@Composable
fun ExercisesSelectorViewPreview() {
    var modifier: Modifier = Modifier
    Row(
        modifier = modifier
            .background(Color.Blue)
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        AddItemButton(
            text = "Add Exercise (Optional)",
            onClick = {}
        )
    }
}
