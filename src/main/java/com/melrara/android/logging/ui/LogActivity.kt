/*
 * Renders a scrollable workout-logging form from one LogActivityData snapshot and reports every
 * user edit through callbacks, so the form values live with the caller, not here. The only local
 * state is expandedKey, a single string that decides which expandable selector (Category,
 * Activity, Duration or Intensity) is open. Because each selector compares it with its own
 * distinct key, at most one is open at a time. Read-only rows appear only when their nullable
 * fields are set, and selectors appear only when their isVisible flag is true. A button row sits
 * below the scroll area, and while isLoading is true a tinted box with a spinner is drawn after
 * the form.
 */
package com.melrara.android.logging.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrara.android.R
import com.melrara.android.logging.domain.ActivityDuration
import com.melrara.android.logging.domain.IntensityItem
import com.melrara.android.logging.domain.WorkoutActivityTypeItem
import com.melrara.android.ui.compose.ClickableItemLabel
import com.melrara.android.ui.compose.DatePickerview
import com.melrara.android.ui.compose.DurationPicker
import com.melrara.android.ui.compose.ExercisesSelectorView
import com.melrara.android.ui.compose.ExpandableCardItemSelector
import com.melrara.android.ui.compose.NumberTextInput
import com.melrara.android.ui.compose.TextInput
import com.melrara.android.ui.compose.buttons.BrandButton
import com.melrara.android.ui.compose.drapanddrop.model.ExerciseItem
import org.joda.time.DateTime

/**
 * Nothing shown here changes screenData, so each callback must lead the caller to recompose with
 * an updated LogActivityData, or the screen keeps showing the old value. onEditClick and
 * onRemoveExerciseConfirm have no defaults and are passed unchanged to ExercisesSelectorView. When
 * keyboardController is null, the Done action only clears focus.
 */
@Composable
fun LogActivity(
    screenData: LogActivityData,
    onDurationSelected: (ActivityDuration) -> Unit = { },
    onCaloriesChanged: (String) -> Unit = { },
    onNotesChanged: (String) -> Unit = { },
    onActivityOptionSelected: (WorkoutActivityTypeItem) -> Unit = { },
    onClassNameComponentClick: () -> Unit = { },
    onDateOptionSelected: (DateTime) -> Unit = { },
    onIntensityOptionSelected: (IntensityItem) -> Unit = { },
    onCategoryOptionSelected: (WorkoutActivityTypeItem) -> Unit = { },
    onAddExerciseClick: () -> Unit = { },
    onEditClick: (Int, ExerciseItem) -> Unit,
    onRemoveExerciseConfirm: (Int) -> Unit,
    onLogWorkoutClick: () -> Unit = { },
    keyboardController: SoftwareKeyboardController?,
    localFocusManager: FocusManager
) {
    // Starts as "Category", so the category selector is open on first composition if it is
    // visible. The empty string means every selector is collapsed. It is held with remember, not
    // rememberSaveable, so it lasts across recompositions but is not restored if the composition
    // is recreated.
    var expandedKey by remember {
        mutableStateOf("Category")
    }
    // One action set is shared by the Calories and Notes inputs. Next moves focus to the field
    // below, and Done clears focus and then hides the keyboard through the optional controller.
    val keyboardAction = KeyboardActions(
        onNext = { localFocusManager.moveFocus(FocusDirection.Down) },
        onDone = {
            localFocusManager.clearFocus()
            keyboardController?.hide()
        }
    )
    // SpaceBetween pushes the button row to the bottom when the form is short. Because the form
    // row is weighted, the unweighted button row is measured first and keeps its height, and the
    // form gets the space left over.
    Column(
        modifier = Modifier.fillMaxWidth().wrapContentSize(Alignment.TopStart),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // With fill = false the row may be shorter than the leftover space, so a short form is not
        // stretched. A long form is capped at that space and scrolls inside the column below.
        Row(
            modifier = Modifier.weight(1f, fill = false),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The scroll state is remembered here, so the scroll position survives recomposition.
            // The 68dp bottom padding leaves empty space after the last field at the end of the
            // scroll.
            Column(
                modifier = Modifier.fillMaxWidth().wrapContentSize(Alignment.TopStart).verticalScroll(rememberScrollState())
                    .padding(bottom = 68.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                LogActivitySectionTitle("What Did You Do?")
                // This row and the five that follow (source, group class, club, address, coaches)
                // use one pattern. Each is drawn only when its field is non-null, takes icon,
                // title and value from that field, and is disabled, so it displays data and takes
                // no clicks.
                screenData.activityName?.let {
                    ClickableItemLabel(
                        modifier = Modifier,
                        iconResource = it.iconRes,
                        header = it.title,
                        selectedItem = it.value,
                        color = MaterialTheme.colorScheme.onSurface,
                        isEnabled = false
                    )
                }

                screenData.sourceLabel?.let {
                    ClickableItemLabel(
                        modifier = Modifier,
                        iconResource = it.iconRes,
                        header = it.title,
                        selectedItem = it.value,
                        color = MaterialTheme.colorScheme.onSurface,
                        isEnabled = false
                    )
                }

                screenData.groupClass?.let {
                    ClickableItemLabel(
                        modifier = Modifier,
                        iconResource = it.iconRes,
                        header = it.title,
                        selectedItem = it.value,
                        color = MaterialTheme.colorScheme.onSurface,
                        isEnabled = false
                    )
                }
                screenData.clubInfo?.let {
                    ClickableItemLabel(
                        modifier = Modifier,
                        iconResource = it.iconRes,
                        header = it.title,
                        selectedItem = it.value,
                        color = MaterialTheme.colorScheme.onSurface,
                        isEnabled = false
                    )
                }
                screenData.address?.let {
                    ClickableItemLabel(
                        modifier = Modifier,
                        iconResource = it.iconRes,
                        header = it.title,
                        selectedItem = it.value,
                        color = MaterialTheme.colorScheme.onSurface,
                        isEnabled = false
                    )
                }
                screenData.coaches?.let {
                    ClickableItemLabel(
                        modifier = Modifier,
                        iconResource = it.iconRes,
                        header = it.title,
                        selectedItem = it.value,
                        color = MaterialTheme.colorScheme.onSurface,
                        isEnabled = false
                    )
                }

                // The exercises list and the Activity selector are nested inside this check, so
                // they depend on the category flag as well as their own. For example, if category
                // is hidden and activitySingleSelect.isVisible is true, no Activity selector is
                // drawn.
                if (screenData.categorySingleSelect.isVisible) {
                    val items = screenData.categorySingleSelect.items
                    val selectedItem = screenData.categorySingleSelect.selectedItem
                    val isExpanded = expandedKey == "Category"
                    // onExpand writes "Category" into the shared key. Any other open selector,
                    // such as Duration, then reads false on the next recomposition and closes.
                    // onCollapse writes "" and closes all of them.
                    ExpandableCardItemSelector(
                        iconResource = R.drawable.ic_dumbbell,
                        header = "Category",
                        color = MaterialTheme.colorScheme.onSurface,
                        onItemSelected = onCategoryOptionSelected,
                        options = items,
                        selectedItem = selectedItem,
                        expanded = isExpanded,
                        onExpand = {
                            expandedKey = "Category"
                        },
                        onCollapse = {
                            expandedKey = ""
                        }

                    )
                    // The exercise list sits between the Category and Activity selectors. Add,
                    // edit and remove events pass straight through to the caller, which owns the
                    // exercises list.
                    if (screenData.exercisesSelector.isVisible) {
                        ExercisesSelectorView(
                            exerciseItems = screenData.exercisesSelector.exercises,
                            onAddExerciseClick = onAddExerciseClick,
                            onEditClick = onEditClick,
                            onRemoveExerciseConfirm = onRemoveExerciseConfirm
                        )
                    }
                    if (screenData.activitySingleSelect.isVisible) {
                        val items = screenData.activitySingleSelect.items
                        val selectedItem = screenData.activitySingleSelect.selectedItem
                        // The "Activity" key shares the same expandedKey slot, so opening this
                        // selector closes Category, Duration or Intensity.
                        val isExpanded = expandedKey == "Activity"
                        ExpandableCardItemSelector(
                            iconResource = R.drawable.run,
                            header = "Activity",
                            color = MaterialTheme.colorScheme.onSurface,
                            onItemSelected = onActivityOptionSelected,
                            options = items,
                            selectedItem = selectedItem,
                            expanded = isExpanded,
                            onExpand = {
                                expandedKey = "Activity"
                            },
                            onCollapse = {
                                expandedKey = ""
                            }

                        )
                    }
                }
                // This is the only enabled label row. It has no option list: a tap calls
                // onClassNameComponentClick, and the chosen name comes back in
                // classNameSingleSelect.selectedItem.
                if (screenData.classNameSingleSelect.isVisible) {
                    ClickableItemLabel(
                        iconResource = R.drawable.group,
                        header = "Class Name",
                        selectedItem = screenData.classNameSingleSelect.selectedItem,
                        color = MaterialTheme.colorScheme.onSurface,
                        isEnabled = true,
                        onComponentClick = onClassNameComponentClick
                    )
                }
                LogActivitySectionTitle("When Did You Do It?")
                // The picker is bounded by the minDate and maxDate from state, and each chosen
                // DateTime goes to onDateOptionSelected.
                if (screenData.dateAndTimeSelect.isVisible) {
                    DatePickerview(
                        selectedDate = screenData.dateAndTimeSelect.selectedDateAndTime,
                        updatedDate = onDateOptionSelected,
                        iconResource = R.drawable.ic_calendar_month,
                        header = "Date & Time",
                        color = MaterialTheme.colorScheme.onSurface,
                        minDate = screenData.dateAndTimeSelect.minDate,
                        maxDate = screenData.dateAndTimeSelect.maxDate
                    )
                }
                // Duration has no visibility flag, so it is always shown, even when the date
                // picker above is hidden. It still takes part in the one-open-at-a-time rule
                // through the "Duration" key.
                DurationPicker(
                    selectedItem = screenData.duration,
                    expanded = expandedKey == "Duration",
                    onItemSelected = onDurationSelected,
                    onExpand = {
                        expandedKey = "Duration"
                    },
                    onCollapse = {
                        expandedKey = ""
                    }
                )
                LogActivitySectionTitle("Any Other Information?")
                // The Intensity selector follows the same pattern as Category: it is shown by its
                // own flag, opened with the "Intensity" key and closed with "".
                if (screenData.intensitySingleSelect.isVisible) {
                    val items = screenData.intensitySingleSelect.items
                    val selectedItem = screenData.intensitySingleSelect.selectedItem
                    val isExpanded = expandedKey == "Intensity"
                    ExpandableCardItemSelector(
                        iconResource = R.drawable.speedometer,
                        header = "Intensity",
                        color = MaterialTheme.colorScheme.onSurface,
                        onItemSelected = onIntensityOptionSelected,
                        options = items,
                        selectedItem = selectedItem,
                        expanded = isExpanded,
                        onExpand = {
                            expandedKey = "Intensity"
                        },
                        onCollapse = {
                            expandedKey = ""
                        }

                    )
                }
                // Average heart rate is a read-only row and appears only when the state supplies
                // it.
                screenData.avgHeartRate?.let {
                    ClickableItemLabel(
                        modifier = Modifier,
                        iconResource = it.iconRes,
                        header = it.title,
                        selectedItem = it.value,
                        color = MaterialTheme.colorScheme.onSurface,
                        isEnabled = false
                    )
                }
                // The value stays a String in both directions. Any parsing or validation of
                // calories is left to whoever handles onCaloriesChanged and builds caloriesText.
                NumberTextInput(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    label = "Calories",
                    value = screenData.caloriesText,
                    onValueChange = onCaloriesChanged,
                    resourceId = R.drawable.ic_fire_white,
                    keyboardActions = keyboardAction
                )
                // Fixed helper text under the calories field, drawn at 12sp with a 16sp line
                // height in the bundled Roboto regular font.
                Text(
                    text = "We calculate calories based on the activity, duration and the weight entered on your fitness profile.",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.roboto_regular)),
                        lineHeight = 16.sp
                    )
                )
                // ImeAction.Done makes the keyboard's action key run the shared onDone handler,
                // which clears focus and hides the keyboard. This is the last field in the form.
                TextInput(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    label = "Notes",
                    placeholder = "eg: this workout rocked my abs",
                    value = screenData.notesText,
                    onValueChange = onNotesChanged,
                    keyboardActions = keyboardAction,
                    imeAction = ImeAction.Done
                )
            }
        }
        // The button row is outside the scrolling column, so it stays in view while the form
        // scrolls. Whether it is enabled, and its label, both come from state.
        Row {
            BrandButton(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                enabled = screenData.isCtaEnabled,
                onClick = onLogWorkoutClick,
                text = screenData.ctaText
            )
        }
    }
    // The box is emitted after the Column, so in a parent that stacks its children it draws above
    // the form. The surface colour at 15% alpha gives only a light tint behind the centred
    // spinner. The button's enabled state is still set only by isCtaEnabled, not by isLoading.
    if (screenData.isLoading) {
        Box(modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface.copy(alpha = 0.15f))) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}
