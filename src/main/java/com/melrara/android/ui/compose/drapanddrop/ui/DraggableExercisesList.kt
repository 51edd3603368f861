/*
 * Shows the caller's exercises as a scrolling list of cards and asks for confirmation before any
 * removal is reported. Cards pass edits, slide changes and reorders straight to the caller's
 * callbacks. A removal click only stores the card's index in indexToRemove.
 * onRemoveExerciseConfirm runs only after the dialog is confirmed.
 */
package com.melrara.android.ui.compose.drapanddrop.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melrara.android.ui.compose.core.ConfirmationDialog
import com.melrara.android.ui.compose.drapanddrop.model.ExerciseItem
import com.melrara.android.ui.compose.drapanddrop.model.SlideState

@Composable
fun ExercisesList(
    modifier: Modifier,
    exerciseItems: List<ExerciseItem>,
    slideStates: Map<ExerciseItem, SlideState>,
    updateSlideState: (ExerciseItem, SlideState) -> Unit,
    updateItemPosition: (Int, Int) -> Unit,
    onEditClick: (Int, ExerciseItem) -> Unit,
    onRemoveExerciseConfirm: (Int) -> Unit
){
    // -1 means no removal is awaiting confirmation
    var indexToRemove by remember { mutableIntStateOf(-1) }
    // Both dismiss and confirm reset the index to -1, which hides the dialog. Confirm passes the
    // stored index on before clearing it.
    if(indexToRemove != -1) {
        ConfirmationDialog(
            onDismiss = {
                indexToRemove = -1
            },
            onConfirm = {
                onRemoveExerciseConfirm(indexToRemove)
                indexToRemove = -1
            },
            description = "Are you sure you want to remove this exercise?"
        )
    }
    // Remembering the state keeps the scroll position across recompositions.
    val listState = rememberLazyListState()

    LazyColumn(
        state = listState,
        modifier = modifier.padding(0.dp, top = 8.dp, 0.dp, 0.dp),
    ) {
        // getOrNull skips an index past the end of the list instead of throwing. key(item) ties
        // each card's composition state to the item rather than its position.
        items(
            count = exerciseItems.size,
        ) { index ->
            exerciseItems.getOrNull(index)?.let { item ->
                key(item) {
                    // An item missing from the map is drawn as NONE.
                    val slideState = slideStates[item] ?: SlideState.NONE
                    // The index is captured at composition, so clicking remove on the third card
                    // stores 2.
                    ExerciseCard(
                        exerciseItem = item,
                        slideState = slideState,
                        exerciseItems = exerciseItems,
                        updateSlideState = updateSlideState,
                        updateItemPosition = updateItemPosition,
                        onEditClick = { onEditClick(index, it) },
                        onRemoveClick = {
                            indexToRemove = index
                        }
                    )
                }
            }
        }
    }
}
