/*
 * A text button with a plus icon, an 8 dp gap and the caller's label, all tinted with the theme's
 * primaryWithContrast. The caller supplies only the text, the click action and an optional
 * modifier.
 */
package com.melrara.android.ui.compose.buttons

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrara.android.ui.theme.buttonLabel
import com.melrara.android.ui.theme.primaryWithContrast

/** A text button with a leading plus that adds an item (an exercise, a set) to a list. */
@Composable
fun AddItemButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // contentColor tints both the icon and the text, so both follow primaryWithContrast as it
    // switches with the scheme's background.
    TextButton(
        modifier = modifier,
        onClick = onClick,
        colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.primaryWithContrast),
    ) {
        // A null contentDescription leaves the icon out of accessibility, so the label alone
        // describes the button.
        Icon(imageVector = Icons.Filled.Add, contentDescription = null)
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = text, style = MaterialTheme.typography.buttonLabel)
    }
}
