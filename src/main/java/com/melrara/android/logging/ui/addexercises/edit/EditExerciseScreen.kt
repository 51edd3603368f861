/*
 * Lets the user edit one exercise's sets before saving it. A lazy list shows the exercise name,
 * the poster, a reps/time toggle, one row per set and an add button, and a Save button sits below
 * the list. Edits are held in remembered local state that starts as a copy of screenData. Nothing
 * reaches the caller until Save passes the exercise index and the edited exercise to
 * onSaveExerciseClick. Each edit stores a new exercise built with copy, and the new state value
 * makes the list recompose.
 */
package com.melrara.android.logging.ui.addexercises.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.melrara.android.logging.data.ExerciseSet
import com.melrara.android.logging.domain.WorkoutHistoryExercise
import com.melrara.android.ui.compose.buttons.AddItemButton
import com.melrara.android.ui.compose.buttons.BrandButton

@Composable
fun EditExerciseScreen(
    screenData: EditExerciseData,
    onSaveExerciseClick: (Int, WorkoutHistoryExercise) -> Unit,
) {
    // remember has no key, so if the screen recomposes with a different screenData, the edited
    // exercise keeps the old value for as long as this composable stays in composition.
    val editedExercise = remember { mutableStateOf(screenData.editableExercise) }
    // The screen starts in reps mode when doesNotHaveTimeSets holds. This flag sets which fields
    // SetView shows and what a newly added set contains.
    val isReps = remember { mutableStateOf(screenData.editableExercise.doesNotHaveTimeSets()) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
    ) {
        // weight(1f) gives the list the height left over after the Save button. The 84dp bottom
        // padding adds scroll room past the add button.
        LazyColumn(
            modifier = Modifier.fillMaxSize().weight(1f),
            contentPadding = PaddingValues(bottom = 84.dp),
        ) {
            item {
                // The title and the poster read screenData rather than the edited state, so they
                // never change on this screen.
                Text(
                    text = screenData.editableExercise.name,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.headlineLarge,
                    textAlign = TextAlign.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(top = 12.dp, bottom = 16.dp),
                )
            }
            item {
                AsyncImage(
                    model = screenData.editableExercise.poster,
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(vertical = 0.dp, horizontal = 0.dp)
                        .clip(RoundedCornerShape(16.dp)),
                )
            }
            item {
                // Changing the type clears every set before flipping the flag, so reps sets and
                // duration sets never mix. For example, switching from reps with three sets leaves
                // an empty list, and the next added set gets durationNumber 30.
                SetTypeView(
                    modifier = Modifier.fillMaxWidth()
                        .padding(top = 16.dp),
                    onTypeChanged = {
                        editedExercise.value = editedExercise.value.copy(
                            sets = listOf()
                        )
                        isReps.value = it
                    },
                    isReps = isReps.value
                )
            }
            // The key joins the position with the set's hashCode. Equal sets at different
            // positions still get distinct keys, and a set whose hash changes after an edit gets a
            // new key, so its row is recreated.
            itemsIndexed(
                editedExercise.value.sets.orEmpty(),
                key = { index, item ->
                    "$index-${item.hashCode()}"
                }
            ) { index, item ->
                SetView(
                    modifier = Modifier.fillMaxWidth(),
                    index = index + 1,
                    exerciseSet = item,
                    onSetChanged = { partialSet ->
                        editedExercise.value = editedExercise.value.run {
                            // The list is copied so the earlier value is left untouched. If sets
                            // is null, it stays null and the edit does nothing. Indices line up
                            // because the rows come from sets.orEmpty().
                            val setsList = sets?.toMutableList()
                            setsList?.set(index, partialSet)
                            this.copy(
                                sets = setsList,
                            )
                        }
                    },
                    onRemoveClick = {
                        editedExercise.value = editedExercise.value.run {
                            // removeAt shifts later sets down by one, which changes their keys and
                            // their shown numbers (index + 1).
                            val setsList = sets?.toMutableList()
                            setsList?.removeAt(index)
                            this.copy(
                                sets = setsList,
                            )
                        }
                    },
                    isReps = isReps.value,
                )
            }
            item {
                AddItemButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(top = 16.dp),
                    onClick = {
                        editedExercise.value = editedExercise.value.run {
                            // orEmpty lets the first set be added even when sets is null. In reps
                            // mode the new set has reps 10; otherwise it has durationNumber 30.
                            // The other field is null.
                            val newSets = sets.orEmpty().toMutableList()
                            newSets.add(
                                ExerciseSet(
                                    reps = if (isReps.value) 10 else null,
                                    durationNumber = if (isReps.value.not()) 30 else null
                                )
                            )
                            this.copy(
                                sets = newSets,
                            )
                        }
                    },
                    text = "Add Set"
                )
            }
        }

        // Whether Save is enabled comes only from screenData, not from the edited sets.
        BrandButton(
            modifier = Modifier
                .background(Color.Transparent)
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            enabled = screenData.isAddButtonEnabled,
            onClick = {
                onSaveExerciseClick(screenData.exerciseIndex, editedExercise.value)
            },
            text = "Save"
        )
    }
}

/**
 * Renders the screen with one default set at exercise index 1 and a save callback that does
 * nothing.
 */
@Preview
@Composable
fun EditExerciseScreenPreview() {
    EditExerciseScreen(
        screenData = EditExerciseData(
            exerciseIndex = 1,
            editableExercise = WorkoutHistoryExercise(
                name = "Prueba",
                poster = "https://imgcache.example/poster.jpg",
                isSelected = false,
                streamId = 1L,
                sets = listOf(
                    ExerciseSet()
                )
            )
        ),
        onSaveExerciseClick = { _, _ -> }
    )
}
