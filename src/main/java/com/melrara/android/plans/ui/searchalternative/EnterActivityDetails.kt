/*
 * Renders a form for entering activity details: up to four expandable single-select cards and a
 * date picker, then an optional bold-prefixed note and a call-to-action button, with an optional
 * loading spinner after the form. Every section's visibility, options, selection, date limits and
 * button state come from EnterActivityDetailsData. User choices leave only through the callback
 * parameters, so a selection shows up only once the caller passes in new screen data. The only
 * state held here is which card is expanded, which keeps at most one card open at a time.
 */
package com.melrara.android.plans.ui.searchalternative

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melrara.android.R
import com.melrara.android.plans.domain.ActivityCategoryItem
import com.melrara.android.plans.domain.ActivityItem
import com.melrara.android.plans.domain.ClubItem
import com.melrara.android.ui.compose.DatePickerview
import com.melrara.android.ui.compose.ExpandableCardItemSelector
import com.melrara.android.ui.compose.buttons.BrandButton
import com.melrara.android.workout.filtered.WorkoutFilterBundle

import org.joda.time.DateTime

/**
 * Each callback defaults to a no-op, so a caller can wire only the sections it shows; the
 * composable never changes screenData itself.
 */
@Composable
fun EnterActivityDetails(
    screenData: EnterActivityDetailsData,
    onLocationOptionSelected: (ClubItem) -> Unit = {},
    onTypeOptionSelected: (ActivityItem) -> Unit = {},
    onDateOptionSelected: (DateTime) -> Unit = {},
    onClassCategoryOptionSelected: (ActivityCategoryItem) -> Unit = {},
    onWorkoutCategoryOptionSelected: (WorkoutFilterBundle) -> Unit = {},
    onSeeWorkoutsClick: () -> Unit = {},
) {
    // Holds the key of the single open card, and the empty string means none is open. Because
    // opening a card overwrites the key, opening "Type" while "Location" is open collapses
    // "Location". This state lives in remember, so it survives recomposition but not removal of
    // this composable.
    var expandedSections by remember {
        mutableStateOf("")
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize(Alignment.TopStart)
            .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f, fill = false) lets the selector row use at most the height left after the
        // bottom column, but no more than its content needs, so the note and button are not pushed
        // out.
        Row(
            modifier = Modifier.weight(1f, fill = false),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // A card is composed only when its section is visible; a hidden card takes no
                // space and its key can never become the expanded one.
                if (screenData.locationSingleSelect.isVisible) {
                    ExpandableCardItemSelector(
                        iconResource = R.drawable.ic_location,
                        header = "Location",
                        color = MaterialTheme.colorScheme.onSurface,
                        onItemSelected = onLocationOptionSelected,
                        options = screenData.locationSingleSelect.items,
                        selectedItem = screenData.locationSingleSelect.selectedItem,
                        expanded = expandedSections == "Location",
                        onExpand = { expandedSections = "Location" },
                        onCollapse = {
                            expandedSections = ""
                        }
                    )
                }
                if (screenData.typeSingleSelect.isVisible) {
                    ExpandableCardItemSelector(
                        iconResource = R.drawable.run,
                        header = "Type",
                        color = MaterialTheme.colorScheme.onSurface,
                        onItemSelected = onTypeOptionSelected,
                        options = screenData.typeSingleSelect.items,
                        selectedItem = screenData.typeSingleSelect.selectedItem,
                        expanded = expandedSections == "Type",
                        onExpand = { expandedSections = "Type" },
                        onCollapse = {
                            expandedSections = ""
                        }
                    )
                }

                // The date picker does not read or set expandedSections, so its open state is
                // independent of the cards and opening it does not close an open card.
                if (screenData.dateAndTimeSelect.isVisible) {
                    DatePickerview(
                       selectedDate =  screenData.dateAndTimeSelect.selectedDateAndTime,
                       updatedDate =onDateOptionSelected,
                       iconResource = R.drawable.ic_calendar_month,
                       header = "Date",
                       color = MaterialTheme.colorScheme.onSurface,
                       minDate= screenData.dateAndTimeSelect.minDate,
                       maxDate= screenData.dateAndTimeSelect.maxDate,
                    )
                }

                // The expansion key here is "Workout Category" while the header reads "Category";
                // the keys only need to differ from one another, because each card compares
                // against its own key.
                if (screenData.workoutTypeSingleSelect.isVisible) {
                    ExpandableCardItemSelector(
                        iconResource = R.drawable.figure_strengthtraining_traditional,
                        header = "Category",
                        color = MaterialTheme.colorScheme.onSurface,
                        onItemSelected = onWorkoutCategoryOptionSelected,
                        options = screenData.workoutTypeSingleSelect.items,
                        selectedItem = screenData.workoutTypeSingleSelect.selectedItem,
                        expanded = expandedSections == "Workout Category",
                        onExpand = { expandedSections = "Workout Category" },
                        onCollapse = {
                            expandedSections = ""
                        }
                    )
                }
                if (screenData.classesCategorySingleSelect.isVisible) {
                    ExpandableCardItemSelector(
                        iconResource = R.drawable.group,
                        header = "Class Category",
                        color = MaterialTheme.colorScheme.onSurface,
                        onItemSelected = onClassCategoryOptionSelected,
                        options = screenData.classesCategorySingleSelect.items,
                        selectedItem = screenData.classesCategorySingleSelect.selectedItem,
                        expanded = expandedSections == "Class Category",
                        onExpand = { expandedSections = "Class Category" },
                        onCollapse = {
                            expandedSections = ""
                        }
                    )
                }

            }
        }
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The note is tied to the class category section and appears only when that selector
            // is visible.
            if (screenData.classesCategorySingleSelect.isVisible) {
                // The formatted note must end with classNoteText for the bold range below to be
                // right. The bold span ends at the total length minus the note length. For
                // example, a 6-character prefix and an 11-character note give a length of 17, so
                // the span ends at 6 and only the prefix is bold.
                val noteText = stringResource(R.string.note, screenData.classNoteText)

                // Bold everything in the formatted note except the inserted note text
                val spanStyles = listOf(
                    AnnotatedString.Range(
                        SpanStyle(
                            fontWeight = FontWeight.Bold
                        ),
                        start = 0,
                        end = noteText.length - screenData.classNoteText.length
                    )
                )
                // The text style is rebuilt on each recomposition, with a fixed 12sp Roboto
                // regular font and a 16sp line height.
                val textStyle = TextStyle(
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    lineHeight = 16.sp
                )

                Text(
                    text = AnnotatedString(noteText, spanStyles),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = textStyle
                )
            }

            // The button's label and enabled state come entirely from screenData; a click only
            // calls onSeeWorkoutsClick, with no arguments.
            BrandButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                enabled = screenData.isCtaEnabled,
                onClick = onSeeWorkoutsClick,
                text = screenData.ctaText
            )
        }

    }
    // The loading box is emitted after the form in the same parent, so whether it covers the form
    // depends on the layout that calls this composable. Its surface tint at 0.15 alpha only
    // lightly dims what lies underneath.
    if(screenData.isLoading){
        Box(
            modifier = Modifier.fillMaxWidth()
                .background(color = MaterialTheme.colorScheme.surface.copy(alpha = 0.15f)),
            contentAlignment = Alignment.TopStart
        ) {
            // align(Alignment.Center) overrides the box's TopStart content alignment for the
            // spinner. The box has no set height, so it is only as tall as the indicator.
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center)

            )
        }
    }
}
