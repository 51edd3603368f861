/*
 * Renders a single-line outlined text field whose text is held by the caller, and filters each
 * edit so only plain digit strings get through. Every change goes through the check in
 * onValueChange, and only accepted text reaches the caller's callback. The caller must pass that
 * text back as value for the field to update.
 */
package com.melrara.android.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.melrara.android.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NumberTextInput(
    modifier: Modifier = Modifier,
    label: String,
    value: String,
    onValueChange: (String) -> Unit = {},
    keyboardActions: KeyboardActions = KeyboardActions(),
    onImeAction: () -> Unit = {},
    textStyle: TextStyle = LocalTextStyle.current,
    @DrawableRes resourceId: Int? = null
) {
    // Remembered so the pattern is built once and reused across recompositions; it matches one or
    // more digits spanning the whole string.
    val regex = remember { Regex("^\\d+\$") }

    val customColors = OutlinedTextFieldDefaults.colors(
        focusedBorderColor = MaterialTheme.colorScheme.onSurface
    )
    // Stays null when no resource is given, so the field gets no leading icon slot rather than an
    // empty one.
    val leadingIcon: (@Composable () -> Unit)? = resourceId?.let {
        {
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier
                    .width(24.dp)
                    .height(24.dp)
                )
        }
    }

    OutlinedTextField(
        value = value,
        onValueChange = {
            // Accept only an empty value or up to five digits
            if (it.isEmpty() || (regex.matches(it) && it.length <= 5)) {
                onValueChange.invoke(it)
            }
        },
        modifier = modifier.padding(horizontal = 0.dp, vertical = 8.dp),
        textStyle = textStyle,
        label = { Text(label) },
        leadingIcon = leadingIcon,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Next,
        ),
        keyboardActions = keyboardActions,
        maxLines = 1,
        shape = RoundedCornerShape(8.dp),
        colors = customColors
    )
}

/**
 * Shows the field with a sample label, a three-digit value and a leading icon.
 */
@Preview
@Composable
fun NumberTextInputPreview() {
    NumberTextInput(
        label = "Calories",
        value = "123",
        resourceId = R.drawable.ic_fire_white
    )
}
