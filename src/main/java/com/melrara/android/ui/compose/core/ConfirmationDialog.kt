package com.melrara.android.ui.compose.core

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melrara.android.R

/** Asks the user to confirm [description]: Yes runs [onConfirm]; Cancel, Back or a tap outside runs [onDismiss]. */
@Composable
fun ConfirmationDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    description: String,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(text = description) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(text = stringResource(R.string.yes)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(text = stringResource(R.string.cancel)) } },
    )
}
