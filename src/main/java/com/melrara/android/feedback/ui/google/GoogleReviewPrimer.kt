/*
 * Renders a screen that asks the user to write a review, lets them copy it, and ends with a
 * call-to-action button pinned to the bottom. The caller owns the review text and whether it can
 * be edited, passing both in through the screen data and receiving edits, copy taps and CTA taps
 * through the three callbacks. Only two pieces of local state are kept: the placeholder text shown
 * in the input and whether the copied notification is open. Pressing Done on the keyboard clears
 * focus, which runs the input's focus handler and can bring the placeholder back.
 */
package com.melrara.android.feedback.ui.google

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.melrara.android.R
import com.melrara.android.ui.compose.ClosableNotification
import com.melrara.android.ui.compose.TextInput
import com.melrara.android.ui.theme.AppTheme

/**
 * The focus manager and keyboard controller are passed in rather than read here, so the Done
 * action works on whatever instances the caller supplies; the preview passes the current
 * composition locals.
 */
@Composable
fun GoogleReviewPrimer(
    screenData: GoogleReviewPrimerData,
    onCTAClick: () -> Unit,
    onReviewTextChange: (String) -> Unit,
    onCopyClick: () -> Unit,
    localFocusManager: FocusManager,
    controller: SoftwareKeyboardController?,
) {
    // Read once per composition so the focus handler below, which runs outside composition, can
    // use the string without calling stringResource.
    val placeholderText = stringResource(id = R.string.review_placeholder)
    // Remembered without keys, so the initial choice is made only on first composition. For
    // example, with a blank review of "" the input starts with the placeholder, and with "Great"
    // it starts with an empty placeholder. After that, only the focus handler changes it.
    var reviewTextState by remember {
        mutableStateOf(
            TextFieldValue(
                if (screenData.reviewText.isBlank()) {
                    placeholderText
                } else {
                    ""
                }
            )
        )
    }
    // Local and unkeyed, so the notification stays open across recompositions until its close
    // button is tapped, but it resets to hidden if this composable leaves composition.
    var isNotificationVisible by remember {
        mutableStateOf(false)
    }

    // Focus is cleared before the keyboard is hidden. Clearing focus fires onFocusChanged with
    // isFocused false, so an empty review gets its placeholder back as the keyboard closes.
    val keyboardActions = KeyboardActions(
        onDone = {
            localFocusManager.clearFocus()
            controller?.hide()
        }
    )

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The weight makes this row take all height left over after the CTA row. Together with
        // SpaceBetween, this keeps the CTA at the bottom however short the content above is.
        Row(
            modifier = Modifier.weight(1F),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentSize(Alignment.TopCenter)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.google_review_primer_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleSmall
                )

                Text(
                    text = stringResource(R.string.google_review_primer_subtitle),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp, bottom = 16.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )

                // The label and the placeholder share one string resource. The displayed value
                // always comes from the screen data, so edits only appear once the caller feeds
                // the new text back in through onReviewTextChange.
                TextInput(
                    modifier = Modifier
                        .onFocusChanged {
                            // The placeholder is shown only while unfocused and no review text exists
                            reviewTextState = if (!it.isFocused && screenData.reviewText.isEmpty()) {
                                TextFieldValue(placeholderText)
                            } else {
                                TextFieldValue("")
                            }
                        },
                    placeholder = reviewTextState.text,
                    label = stringResource(id = R.string.review_placeholder),
                    value = screenData.reviewText,
                    readOnly = !screenData.isTextEditable,
                    onValueChange = onReviewTextChange,
                    keyboardActions = keyboardActions,
                    imeAction = ImeAction.Done,
                )

                // When editing is disabled, a static copied message replaces both the copy button
                // and the dismissible notification.
                if (!screenData.isTextEditable) {
                    Text(
                        text = stringResource(R.string.review_was_copied),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp, bottom = 16.dp),
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                } else {
                    // The copy button appears only when the review is not empty, so a review of ""
                    // cannot be copied.
                    AnimatedVisibility(visible = screenData.reviewText.isNotEmpty()) {
                        // The notification flag is set before the callback runs, so the
                        // notification shows even if the caller's copy handler does nothing.
                        TextButton(
                            onClick = {
                                isNotificationVisible = true
                                onCopyClick()
                            },
                            content = { Text(text = stringResource(id = R.string.copy)) },
                            modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally),
                        )
                    }

                    AnimatedVisibility(visible = isNotificationVisible) {
                        ClosableNotification(
                            modifier = Modifier.wrapContentWidth(),
                            text = stringResource(R.string.review_was_copied),
                            onCloseClick = { isNotificationVisible = false }
                        )
                    }
                }
            }
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // onCTAClick is passed straight through, so this screen adds no checks before the CTA
            // runs, such as whether a review was written or copied.
            GoogleReviewCTA(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 32.dp),
                onClick = onCTAClick
            )
        }
    }
}

@Preview
@Composable
fun GoogleReviewPrimerPreview() {
    // Previews the editable, empty case: the placeholder is shown, the copy button is hidden, and
    // the notification is closed.
    AppTheme {
        GoogleReviewPrimer(
            screenData = GoogleReviewPrimerData("", isTextEditable = true),
            localFocusManager = LocalFocusManager.current,
            controller = LocalSoftwareKeyboardController.current,
            onCTAClick = {},
            onReviewTextChange = {},
            onCopyClick = {},
        )
    }
}
