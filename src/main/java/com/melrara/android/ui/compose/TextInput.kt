/*
 * Wraps the Material 3 outlined text field as a full-width labeled input with an optional leading
 * icon, and adds a preview of it. The caller owns the text: the field shows `value` as given and
 * only passes each edit to `onValueChange`, so what is shown changes only when the caller feeds
 * the new string back in.
 */
package com.melrara.android.ui.compose

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.melrara.android.R
import com.melrara.android.ui.theme.primaryWithContrast

/**
 * A null `resourceId` gives no leading icon. The default `onValueChange` drops edits, so a caller
 * that leaves it out gets a field whose text never changes.
 */
@Composable
fun TextInput(
    modifier: Modifier = Modifier,
    label: String,
    placeholder: String,
    value: String,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    onValueChange: (String) -> Unit = { },
    keyboardActions: KeyboardActions,
    imeAction: ImeAction = ImeAction.Done,
    resourceId: Int? = null
) {
    // The minimum height of 123dp is set before the padding, so it includes the 8dp above and
    // below. That leaves the field itself at least 107dp. The field grows to 10 lines before it
    // scrolls.
    OutlinedTextField(
        value = value,
        enabled = enabled,
        onValueChange = { newValue -> onValueChange(newValue) },
        label = { Text(text = label) },
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 123.dp)
            .padding(vertical = 8.dp),
        placeholder = { Text(text = placeholder) },
        readOnly = readOnly,
        leadingIcon = resourceId?.let {
            {
                // The icon is fixed at 24×24dp whatever the drawable's size. With a null
                // description, accessibility services skip it.
                Icon(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = Modifier
                        .width(24.dp)
                        .height(24.dp)
                )
            }
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = imeAction
        ),
        keyboardActions = keyboardActions,
        maxLines = 10,
        shape = RoundedCornerShape(8.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = MaterialTheme.colorScheme.onSurface,
            focusedLabelColor = MaterialTheme.colorScheme.primaryWithContrast,
        )
    )
}

@ThemePreview
@Composable
fun TextTextInputPreview() {
    // No `onValueChange` is passed, so the preview always shows "123".
    TextInput(
        resourceId = R.drawable.ic_fire_white,
        label = "Calories",
        placeholder = "123",
        value = "123",
        keyboardActions = KeyboardActions(),
    )
}
