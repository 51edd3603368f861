/*
 * Renders a feedback bottom sheet with a title, a five-star rating bar, a review text input, a
 * checkbox for making the feedback public and a submit button. Every displayed value comes from
 * screenData, and every user change goes back out through the callbacks, so the caller owns the
 * form state. The only local state is the text handed to TextInput as its second argument, which
 * switches between the placeholder and an empty string as focus moves. The caller also supplies
 * the focus manager and keyboard controller that the Done key uses to dismiss input.
 */
package com.melrara.android.feedback.ui.activity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.melrara.android.R
import com.melrara.android.app.ui.common.BottomSheetDragIndicator
import com.melrara.android.app.ui.common.CheckboxText
import com.melrara.android.ui.compose.TextInput
import com.melrara.android.ui.compose.buttons.BrandButton
import com.melrara.android.ui.theme.AppTheme

@Composable
fun ActivityFeedback(
    screenData: ActivityFeedbackData,
    onRatingChange: (Float) -> Unit,
    onSubmitFeedbackClick: () -> Unit,
    onReviewTextChange: (String) -> Unit,
    onAllowPublicFeedbackClick: () -> Unit,
    localFocusManager: FocusManager,
    controller: SoftwareKeyboardController?
) {

    // The string is resolved here because the remember initializer and the focus callback are not
    // composable and cannot call stringResource themselves.
    val reviewPlaceholder = stringResource(R.string.review_placeholder)

    // Shows the placeholder as the field's label while no review has been written
    val textFieldValue = remember {
        mutableStateOf(
            TextFieldValue(
                when {
                    screenData.reviewText.isBlank() -> reviewPlaceholder
                    else -> ""
                }
            )
        )
    }

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BottomSheetDragIndicator()

        // Weight with fill = false lets the form take at most the space left after the drag
        // indicator and button row, but no more than it needs. Together with SpaceBetween, this
        // keeps the submit row at the bottom.
        Row(
            modifier = Modifier
                .weight(1.0f, fill = false),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentSize(Alignment.TopCenter)
                    .padding(start = 16.dp, end = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = screenData.modalTitle,
                    style = MaterialTheme.typography.titleSmall,
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )

                // A null star count is shown as zero stars, and the bar is capped at five.
                StarRatingBar(
                    modifier = Modifier.padding(
                        top = 8.dp,
                        bottom = 16.dp
                    ),
                    maxStars = 5,
                    rating = screenData.reviewStars ?: 0f,
                    onRatingChanged = onRatingChange
                )

                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 8.dp, top = 8.dp, end = 8.dp),
                    text = stringResource(id = R.string.activity_review_subtitle),
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Start
                )

                val localSoftwareKeyboardController = controller

                val imeAction = ImeAction.Done

                // Done first clears focus and then hides the keyboard. Clearing focus fires the
                // onFocusChanged handler below, so an empty review gets its placeholder back. A
                // null controller skips only the hide step.
                val textInputKeyboardActions = KeyboardActions(
                    onDone = {
                        localFocusManager.clearFocus()
                        localSoftwareKeyboardController?.hide()
                    }
                )

                TextInput(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .onFocusChanged {
                            // Focused always yields an empty string. Unfocused yields the
                            // placeholder only when no review text exists. For example, focusing,
                            // typing "Nice" and leaving gives an empty string, while clearing the
                            // text and leaving restores the placeholder.
                            textFieldValue.value = when {
                                it.isFocused -> TextFieldValue("")
                                screenData.reviewText.isEmpty() -> TextFieldValue(reviewPlaceholder)
                                else -> TextFieldValue("")
                            }
                        },
                    textFieldValue.value.text,
                    stringResource(id = R.string.review_placeholder),
                    screenData.reviewText,
                    true,
                    false,
                    onValueChange = onReviewTextChange,
                    imeAction = imeAction,
                    keyboardActions = textInputKeyboardActions
                )

                // The callback takes no value, so the caller must flip allowFeedbackToBePublic
                // itself. The box shows whatever screenData holds after that.
                CheckboxText(
                    modifier = Modifier,
                    text = stringResource(id = R.string.activity_review_anonymous_text),
                    checked = screenData.allowFeedbackToBePublic,
                    onCheckedChange = onAllowPublicFeedbackClick
                )

            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, top = 10.dp, bottom = 32.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Whether the button can be pressed depends only on isCTAEnabled from screenData.
                // No check of the rating or review text is made here.
                BrandButton(
                    modifier = Modifier
                        .fillMaxWidth(),
                    enabled = screenData.isCTAEnabled,
                    onClick = onSubmitFeedbackClick,
                    text = stringResource(id = R.string.submit_feedback),
                )
            }
        }
    }
}

@Preview
@Composable
fun ActivityFeedbackPreview() {
    AppTheme {

    }
}
