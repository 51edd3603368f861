package com.melrara.android.ui.compose.bottomsheet

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Shows an error message in a bottom sheet.
 *
 * @param error Exception to be shown.
 */
@Composable
fun ErrorComposeBottomSheet(error: Exception) = ComposeBottomSheetColumn(
    Modifier.padding(vertical = 160.dp)
) {
    // A null message is interpolated as the text "null", so the sheet shows "Error: null".
    // TextAlign.Center centres wrapped lines inside the text, while the column itself is centred
    // by wrapContentSize.
    Text(
        text = "Error: ${error.message}",
        modifier = Modifier.padding(16.dp),
        color = MaterialTheme.colorScheme.error,
        textAlign = TextAlign.Center
    )

}

/**
 * Preview of an error message displayed in a bottom sheet.
 *
 * This composable function is designed to be used in the Compose preview designer to show a sample
 * error message in a bottom sheet.
 */
@Composable
@Preview
fun ErrorEnterActivityDetailsPreview() {
    // The sample renders as "Error: Error", because the prefix is always added before the message.
    ErrorComposeBottomSheet(Exception("Error"))
}
