/*
 * Builds the screen for picking exercises to add: a search box, a collapsible summary of the
 * current picks, a paged list of exercises to choose from, and Add and Cancel buttons laid over
 * the list's bottom. The picks live in the SnapshotStateList carried by AddExercisesData, and both
 * kinds of row change that list directly, so the count header, the summary, each row's tick and
 * the Add button's enabled state all recompose from it. Search text goes out through
 * onSearchTermChange, and scrolling to the end calls onLastItemReached, which lets the caller load
 * the next page and update isLoading and hasMoreExercisesToFetch.
 */
package com.melrara.android.logging.ui.addexercises

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melrara.android.R
import com.melrara.android.logging.domain.WorkoutHistoryExercise
import com.melrara.android.ui.compose.SearchBox
import com.melrara.android.ui.compose.SimpleExpandableSection
import com.melrara.android.ui.compose.buttons.BrandButton
import com.melrara.android.ui.compose.buttons.BrandTextButton
import com.melrara.android.ui.compose.core.Keyboard
import com.melrara.android.ui.compose.core.ScrollContext
import com.melrara.android.ui.compose.core.keyboardAsState
import com.melrara.android.ui.compose.core.rememberScrollContext
import com.melrara.android.ui.theme.surfaceVariant2

/**
 * onAddExercisesClick and onCancelClick default to no-ops. The search and paging callbacks have no
 * default, because the list only changes when the caller acts on them.
 */
@Composable
fun AddExercisesScreen(
    screenData: AddExercisesData,
    onAddExercisesClick: (exercises: List<WorkoutHistoryExercise>) -> Unit = {},
    onCancelClick: () -> Unit = {},
    onSearchTermChange: (searchTerm: String) -> Unit,
    onLastItemReached: () -> Unit
) {
    // While the keyboard is open, the summary stays collapsed and the buttons are hidden, whatever
    // isExpanded holds.
    val keyboardState by keyboardAsState()
    // Both the expand and collapse handlers flip this flag. It is not reset when the selection
    // empties, so removing the last pick and then picking again reopens the summary expanded if it
    // was expanded before.
    var isExpanded by remember { mutableStateOf(false) }
    // The field text is kept here and begins empty. Only the callback hands it to the caller, and
    // screenData never writes it back.
    val searchText = remember { mutableStateOf(TextFieldValue("")) }

    // The selection is the caller's state list, so it survives leaving and re-entering composition
    // and every change reaches the caller.
    val selectedExercises: SnapshotStateList<WorkoutHistoryExercise> = screenData.selectedExercises

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SearchBox(
            Modifier.fillMaxWidth().padding(vertical = 10.dp),
            searchText,
            onSearchTermChange
        )

        // The summary and its divider appear only while something is picked. For example,
        // unticking the single remaining pick drops the count from 1 to 0, and both disappear on
        // the next recomposition.
        if(selectedExercises.isNotEmpty()){
            SimpleExpandableSection(
                modifier = Modifier.fillMaxWidth(),
                header = "${selectedExercises.size} Selected Exercises",
                expanded = keyboardState == Keyboard.Closed && isExpanded && selectedExercises.size > 0,
                onExpand = {
                    isExpanded = !isExpanded
                },
                onCollapse = {
                    isExpanded = !isExpanded
                }
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                ) {
                    // Summary rows are always shown ticked. Unticking one removes that entry by
                    // equality, not by streamId.
                    items(selectedExercises){ exercise ->
                        addExercisesSelectedItem(
                            exercise = exercise,
                            selectedExercises = selectedExercises
                        )
                    }
                }
            }

            HorizontalDivider(
                modifier = Modifier.padding(top = 16.dp),
                thickness = 1.dp,
                color = MaterialTheme.colorScheme.surfaceVariant2
            )
        }

        // The caller supplies this header text, for example "2 Exercises" in the preview.
        Text(
            text = screenData.selectableExercisesHeader ,
            modifier = Modifier.padding(start = 8.dp, top = 16.dp, bottom = 16.dp).fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 13.sp,
            fontFamily = FontFamily(Font(R.font.roboto_regular)),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )

        // While loading, the spinner replaces the whole list area, so the footer, the paging check
        // and both buttons are absent.
        if(screenData.isLoading){
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f)
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 32.dp),
                )
            }
        } else {
            // weight(1f) gives this Box whatever height is left after the search box, the summary
            // and the header.
            Box(modifier = Modifier.fillMaxSize().weight(1f)) {
                val state = rememberLazyListState()
                // isBottom is derived from this list state. It is read both for paging and by the
                // footer.
                val scrollContext = rememberScrollContext(state)

                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = state,
                    contentPadding = PaddingValues(bottom = 108.dp),
                ) {
                    // Each row's tick is true when any pick has the same streamId. Unticking here
                    // removes every pick with that streamId.
                    items(screenData.selectableExercises) { exercise ->
                        addExercisesSelectableItem(
                            exercise = exercise,
                            selectedExercises = selectedExercises,
                        )
                    }

                    // The footer is always the last item, even when it draws nothing, so reaching
                    // the bottom means it has come into view.
                    item {
                        addExercisesFooter(scrollContext = scrollContext, data = screenData)
                    }
                }

                // This runs during composition, on every recomposition in which isBottom is true,
                // not once per arrival at the end. The callback can therefore run several times
                // for one page, and the caller has to tolerate repeated calls.
                if (scrollContext.isBottom) {
                    onLastItemReached()
                }

                // The buttons are only composed while the keyboard is closed, so search input
                // cannot be covered by them.
                if(keyboardState == Keyboard.Closed){
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(color = Color.Transparent)
                            .align(Alignment.BottomCenter),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ){
                        // The button is enabled only when at least one exercise is picked. toList
                        // hands the caller a separate list, so later edits to the state list do
                        // not change what it received.
                        BrandButton(
                            modifier = Modifier.background(color = Color.Transparent).fillMaxWidth(),
                            enabled = selectedExercises.isNotEmpty(),
                            onClick = {
                                onAddExercisesClick(selectedExercises.toList())
                            },
                            text = "Add Exercises"
                        )
                        BrandTextButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(color = Color.Transparent)
                                .padding(bottom = 16.dp),
                            enabled = true,
                            onClick = onCancelClick,
                            text = "Cancel"
                        )
                    }
                }
            }
        }
    }
}

/** A row of the selected summary: unticking it takes the exercise out of the selection. */
@Composable
private fun addExercisesSelectedItem(
    exercise: WorkoutHistoryExercise,
    selectedExercises: SnapshotStateList<WorkoutHistoryExercise>,
) = AddExerciseItem(
    exerciseItem = exercise,
    onExerciseSelected = { item, isSelected -> if (!isSelected) selectedExercises.remove(item) },
    isSelected = true
)

/** A row of the searchable list: ticking adds the exercise to the selection, unticking removes it. */
@Composable
private fun addExercisesSelectableItem(
    exercise: WorkoutHistoryExercise,
    selectedExercises: SnapshotStateList<WorkoutHistoryExercise>,
) = AddExerciseItem(
    exerciseItem = exercise,
    onExerciseSelected = { item, isSelected ->
        if (isSelected) selectedExercises.add(item) else selectedExercises.removeAll { it.streamId == item.streamId }
    },
    isSelected = selectedExercises.any { it.streamId == exercise.streamId }
)

/** The list's last row: a spinner while more pages are to come and the list is scrolled to its end. */
@Composable
private fun addExercisesFooter(scrollContext: ScrollContext, data: AddExercisesData) {
    // The spinner needs both conditions. Once hasMoreExercisesToFetch is false, the footer is
    // empty and the last exercise row ends the list.
    if (data.hasMoreExercisesToFetch && scrollContext.isBottom) {
        Box(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp)) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}

/**
 * Every sample shares streamId 1, so all three list rows show ticked, because any() matches the
 * first pick. Unticking one of them empties the whole selection through removeAll. The samples'
 * own isSelected values have no effect, since ticks come only from the selection list.
 */
@Preview
@Composable
fun AddExercisesScreenPreview() {
    // remember keeps this list across preview recompositions, so ticks and unticks made in
    // interactive preview persist.
    val selectedExercises: SnapshotStateList<WorkoutHistoryExercise> = remember {
        mutableStateListOf(
            WorkoutHistoryExercise(
                name = "Prueba",
                poster = "https://images.example/exercise-poster.jpg",
                isSelected = false,
                streamId = 1,
            ),
            WorkoutHistoryExercise(
                name = "Prueba 2 Prueba 2Prueba 2Prueba 2Prueba 2Prueba 2Prueba 2",
                poster = "https://images.example/exercise-poster.jpg",
                isSelected = true,
                streamId = 1
            ),
            WorkoutHistoryExercise(
                name = "Prueba 3",
                poster = "",
                isSelected = false,
                streamId = 1
            )
        )

    }

    // This is a plain read-only list. The screen only iterates it, and paging would replace it
    // from outside.
    val exercises = listOf(
        WorkoutHistoryExercise(
            name = "Prueba",
            poster = "https://images.example/exercise-poster.jpg",
            isSelected = false,
            streamId = 1
        ),
        WorkoutHistoryExercise(
            name = "Prueba 2 Prueba 2Prueba 2Prueba 2Prueba 2Prueba 2Prueba 2",
            poster = "https://images.example/exercise-poster.jpg",
            isSelected = true,
            streamId = 1,
        ),
        WorkoutHistoryExercise(
            name = "Prueba 3",
            poster = "https://images.example/exercise-poster.jpg",
            isSelected = false,
            streamId = 1,
        )
    )

    // isLoading and hasMoreExercisesToFetch are left at whatever defaults AddExercisesData
    // declares. The add and cancel callbacks keep their no-op defaults.
    AddExercisesScreen(
        screenData = AddExercisesData(
            selectedExercises = selectedExercises,
            selectableExercises = exercises,
            selectableExercisesHeader = "2 Exercises",
        ),
        onSearchTermChange = {

        },
        onLastItemReached = {

        }
    )
}
