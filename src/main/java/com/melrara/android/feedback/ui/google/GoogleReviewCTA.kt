/*
 * Draws a full-width outlined button labelled "Copy Rating & Message" and passes its click to the
 * caller. A preview renders it with a click that does nothing.
 */
package com.melrara.android.feedback.ui.google

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.melrara.android.ui.theme.primaryWithContrast

@Composable
fun GoogleReviewCTA(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The colors come from ButtonDefaults.buttonColors, so this outlined button gets a filled
    // surfaceVariant container. The 2dp border and the text both use primaryWithContrast from the
    // app theme.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        colors =
            ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.surfaceVariant,
                contentColor = MaterialTheme.colorScheme.primaryWithContrast,
                disabledContainerColor = Color(0xFF616365),
                disabledContentColor = Color.White,
            ),
        border =
            BorderStroke(
                2.dp,
                MaterialTheme.colorScheme.primaryWithContrast,
            ),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 12.dp),
    ) {
        // The label is a fixed string. The button copies nothing itself: the onClick passed in
        // decides what a tap does.
        Text("Copy Rating & Message")
    }
}

@Composable
@Preview
fun GoogleReviewCTAPreview() {
    GoogleReviewCTA(onClick = {})
}
