/*
 * Draws a rounded, single-line search field with a search icon and a clear button that appears
 * only when there is input. The text, cursor and selection live in a MutableState<TextFieldValue>
 * owned by the caller. Each edit is written to that state and then passed to onSearchTermChange as
 * plain text.
 */
package com.melrara.android.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons.Rounded
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.melrara.android.R
import com.melrara.android.ui.theme.surfaceVariant2

@Suppress("ModifierMissing")
@Composable
fun SearchBox(
    modifier: Modifier,
    state: MutableState<TextFieldValue>,
    onSearchTermChange: (String) -> Unit,
) {
    // Reading state.value here ties recomposition to later changes of that state.
    val searchTerm = state.value
    // onValueChange updates the state before calling the callback, so the callback always sees
    // state already holding the new value.
    TextField(
        value = searchTerm,
        onValueChange = { newSearchTerm ->
            state.value = newSearchTerm
            onSearchTermChange(newSearchTerm.text)
        },
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colorScheme.surfaceVariant,
                shape = CircleShape
            )
            .border(
                width = 1.dp,
                color = MaterialTheme.colorScheme.surfaceVariant2,
                shape = CircleShape
            ), // add round corner
        leadingIcon = {
            Icon(
                imageVector = Rounded.Search,
                contentDescription = null,
            )
        },
        trailingIcon = {
            if (state.value != TextFieldValue("")) {
                // The button shows only while state differs from an empty TextFieldValue. Clearing
                // also resets the selection and reports an empty search term to the caller.
                IconButton(
                    onClick = {
                        state.value = TextFieldValue("") // Remove text from TextField when you press the 'X' icon
                        onSearchTermChange("")
                    }
                ) {
                    // The close icon reuses the search string as its content description.
                    Icon(
                        imageVector = Rounded.Close,
                        contentDescription = stringResource(id = R.string.search),
                    )
                }
            }
        },
        singleLine = true,
        shape = CircleShape, // add round corner
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
        ),
    )
}

/**
 * The preview starts with sample text, so the clear button is visible, and uses a callback that
 * does nothing.
 */
@Preview
@Composable
fun SearchBoxPreview() {
    // remember keeps the state across recompositions, so edits made in an interactive preview
    // stay.
    val state = remember {
        mutableStateOf(TextFieldValue("prueba"))
    }
    SearchBox(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        state = state,
        onSearchTermChange = {},
    )
}
