/*
 * Shows a fixed list of photo requirements beneath a small rounded bar and a centered title,
 * stacked top to bottom in one column. The screen takes no parameters and reads no shared state;
 * it hands each requirement string to CriteriaItem to draw one line. The second function only
 * calls the screen.
 */
package com.melrara.android.auth.register.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun UploadPictureInfoScreen() {
    // The list is rebuilt on every recomposition, and its order is the order shown on screen.
    val criteria = listOf(
        "Must be a human",
        "Must be 1 person in the photo",
        "Must be looking straight at camera",
        "Subject must be photographed from chest up",
        "Subject must be smiling or mouth must be closed",
        "No filters (cat ears, hearts, etc.)",
        "Eyes must be open",
        "No sunglasses or masks",
        "Hands must not block the subject’s face",
        "Must be wearing appropriate clothing"
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize(Alignment.TopStart),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        // This box has no content: it is a 48 by 4 dp bar, and a corner size of 100 percent makes
        // it a pill. Padding comes before background, so the 10 dp gaps above and below stay
        // uncoloured.
        Box(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .background(
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = .2f),
                    shape = RoundedCornerShape(100),
                )
                .size(width = 48.dp, height = 4.dp)
                .align(alignment = Alignment.CenterHorizontally)
        )
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            horizontalArrangement = Arrangement.Center,
        ) {
            Text(
                "Acceptable Criteria for Photos",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleSmall
            )
        }

        Row {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .wrapContentHeight()
            ) {
                // Each string becomes its own lazy item, so ten items are shown.
                criteria.forEach {
                    item {
                        CriteriaItem(text = it)
                    }
                }
            }
        }
    }
}


/**
 * The function takes no arguments and draws the screen with whatever MaterialTheme surrounds it.
 */
@Composable
fun UploadPictureInfoScreenPreview() {
    UploadPictureInfoScreen()
}
