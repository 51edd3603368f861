/*
 * Renders one selectable exercise row for the add-exercises screen, with a poster image and name
 * on the left and a checkbox on the right. Selection state is not stored here: the caller passes
 * isSelected and gets every requested change through onExerciseSelected, then must recompose with
 * the new value for the check mark to change. A preview composable and a preview annotation render
 * the row in the IDE.
 */
package com.melrara.android.logging.ui.addexercises

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.melrara.android.logging.domain.WorkoutHistoryExercise

/**
 * Both the name and the checkbox report through the same callback, so the caller handles one kind
 * of event whichever one the user tapped.
 */
@Composable
fun AddExerciseItem(
    exerciseItem: WorkoutHistoryExercise,
    onExerciseSelected: (WorkoutHistoryExercise, isSelected: Boolean) -> Unit,
    isSelected: Boolean = false
) {
    Row(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this column whatever width the checkbox leaves, so a long name wraps or
        // ellipsizes instead of pushing the checkbox off the row.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .weight(1f)
        ) {
            Row(
                modifier = Modifier.align(Alignment.Start),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The image sits in a fixed 120 by 70 dp box. FillHeight scales it, keeping its
                // aspect ratio, until it fills the 70 dp height, and clip rounds the corners of
                // the sized box.
                AsyncImage(
                    model = exerciseItem.poster,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .size(width = 120.dp, height = 70.dp)
                        .clip(RoundedCornerShape(16.dp)),
                    contentScale = ContentScale.FillHeight
                )

                Text(
                    text = exerciseItem.name,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .clickable {
                            // Requests the opposite of the current state, so isSelected false
                            // sends true. Tapping again before the caller updates isSelected sends
                            // true again.
                            onExerciseSelected(exerciseItem, !isSelected)
                        },
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }

        // Passes the checkbox's requested value straight through instead of negating isSelected.
        Checkbox(
            checked = isSelected,
            onCheckedChange = {
                onExerciseSelected(exerciseItem, it)
            },
            modifier = Modifier
                .padding(start = 16.dp)
        )
    }
}

@WorkoutsMelraRaPreviews
@Composable
fun AddExerciseItemPreview() {
    // The long repeated name tests the two-line limit and the ellipsis next to the checkbox.
    AddExerciseItem(
        exerciseItem = WorkoutHistoryExercise(
            name = "Prueba 2 Prueba 2 Prueba 2 Prueba 2 Prueba 2 Prueba 2Prueba 2",
            poster = "https://imgapicache.example/I9g_P4dnUl8JddtRHCI2GQD2wL7ZkDnHESSz8KLTGL4/fill/1920/1080/no/0/OGVhMTY5NzgtMjRiZC00NzEzLThlMTItYTZhMGY0OGU3NzBlL3Bvc3Rlci0xNjIwOTk3LmpwZw.jpg",
            streamId = 1
        ),
        onExerciseSelected = { _, _ -> },
        isSelected = true
    )
}

/** Preview set for the workouts screens. */
@Preview(showBackground = true)
annotation class WorkoutsMelraRaPreviews
