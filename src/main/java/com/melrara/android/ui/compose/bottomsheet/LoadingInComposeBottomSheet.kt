package com.melrara.android.ui.compose.bottomsheet

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * A composable function that displays a loading spinner while the data for the bottom sheet is
 * being loaded.
 *
 * This function is designed to be used as a placeholder for the bottom sheet content while the data
 * is being loaded. It provides a consistent layout for the loading spinner.
 */
@Composable
fun LoadingInComposeBottomSheet() =
    ComposeBottomSheetColumn(Modifier.padding(vertical = 160.dp)) {
                // The column wraps to the spinner's size and is centred, so the spinner sits
                // mid-width even with Alignment.Start. The 160.dp above and below keeps the sheet
                // tall while loading.
                CircularProgressIndicator()
    }

/**
 * Preview of Loading in Compose bottom sheet.
 *
 * This composable function is designed to be used in the Compose preview designer to show sample
 * loading in a bottom sheet.
 */
@Composable
@Preview
fun LoadingInComposeBottomSheetPreview() = LoadingInComposeBottomSheet()
