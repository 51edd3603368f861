/*
 * Draws a form where the user ticks reasons for quitting a plan, may type another reason, and
 * submits with a button at the bottom. The composable holds no state of its own: everything shown
 * comes from QuitPlanData, and each user action goes back out through a callback. The caller must
 * therefore build a new screenData for a tick or a keystroke to appear. The focus manager and
 * keyboard controller are passed in by the caller; the preview reads them from the composition
 * locals. While isLoading is true, a spinner overlay is drawn as well.
 */
package com.melrara.android.plans.ui.quit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.melrara.android.R
import com.melrara.android.plans.ui.StringWithResource
import com.melrara.android.ui.compose.SelectableOption
import com.melrara.android.ui.compose.SelectableOptionData
import com.melrara.android.ui.compose.TextInput
import com.melrara.android.ui.compose.buttons.BrandButton
import com.melrara.android.ui.theme.subheadline
import com.melrara.android.ui.theme.title2

@Composable
fun QuitPlanUI(
    screenData: QuitPlanData,
    onCtaClick: () -> Unit,
    onOtherReasonChange: (String) -> Unit,
    onSelectedChange: (SelectableOptionData) -> Unit,
    localFocusManager: FocusManager,
    controller: SoftwareKeyboardController?
) {
    // Pressing Done clears focus first and then hides the keyboard. The controller may be null,
    // and then only focus is cleared.
    val keyboardActions = KeyboardActions(
        onDone = {
            localFocusManager.clearFocus()
            controller?.hide()
        }
    )
    // With fillMaxSize, SpaceBetween keeps the form at the top and pushes the button row to the
    // bottom edge.
    Column(
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxSize()
    ) {
        // weight(1f, false) gives this row at most the height left after the button row, without
        // stretching it to fill. A long option list then scrolls inside it instead of pushing the
        // button off screen.
        Row(modifier = Modifier.weight(1f, false), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
            // The scroll content has 16.dp padding on three sides and 68.dp at the bottom, which
            // adds extra space after the text input at the end of the scroll.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentSize(Alignment.TopStart, false)
                    .verticalScroll(rememberScrollState())
                    .padding(start = 16.dp, end = 16.dp, top = 16.dp, bottom = 68.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "What did you quit this plan?",
                    style = MaterialTheme.typography.title2,
                    color = MaterialTheme.colorScheme.onSurface
                )

                Text(
                    text = "Check all that apply.",
                    style = MaterialTheme.typography.subheadline,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(top = 8.dp, bottom = 16.dp)
                )
                // Draws one option row per entry, in list order, each followed by a divider,
                // including the last. Each row shows the selected state stored in its data, and
                // onSelectedChange is passed straight through. An empty list leaves only the two
                // headings and the text input.
                screenData.options.forEach { option ->
                    SelectableOption(selectableOptionData = option, onSelectedChange = onSelectedChange)
                    HorizontalDivider()
                }
                // The field shows screenData.anyOtherReasonText, so typed text only appears after
                // onOtherReasonChange leads to a new screenData. Done on the keyboard runs the
                // keyboardActions above.
                TextInput(modifier = Modifier.padding(top = 20.dp),
                    label = "Some other reason?",
                    placeholder = "eg: I think this plan...",
                    value = screenData.anyOtherReasonText,
                    onValueChange = onOtherReasonChange,
                    keyboardActions = keyboardActions,
                    imeAction = ImeAction.Done,
                )
            }
        }
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Whether the button is enabled and what it says come only from screenData. Nothing
            // here checks how many options are ticked before onCtaClick can fire.
            BrandButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                enabled = screenData.isCtaEnabled,
                onClick = onCtaClick,
                text = screenData.ctaText,
            )
        }
    }
    // Translucent overlay with a spinner while loading
    if (screenData.isLoading) {
        // The overlay fills the whole screen and takes pointer input, so the content beneath
        // cannot be touched while loading.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {}
                .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.15f))
        ) {
            // The spinner is centred inside the overlay, while the Box's own content alignment is
            // TopStart.
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}

@Composable
@Preview
fun QuitPlanScreenPreview() {
    // Builds a preview with five unticked options; QuitPlanData gets only options, so its other
    // fields use their defaults. The callbacks do nothing, so ticking an option or typing in the
    // preview changes nothing on screen.
    QuitPlanUI(
        screenData = QuitPlanData(
            options = listOf(
                SelectableOptionData(
                    key = "is_quit_too_hard",
                    text = StringWithResource(R.string.quit_plan_option_too_hard),
                    selected = false
                ),
                SelectableOptionData(
                    key = "is_quit_too_easy",
                    text = StringWithResource(R.string.quit_plan_option_too_easy),
                    selected = false
                ),
                SelectableOptionData(
                    key = "is_quit_injured",
                    text = StringWithResource(R.string.quit_plan_option_injured),
                    selected = false
                ),
                SelectableOptionData(
                    key = "is_quit_no_time",
                    text = StringWithResource(R.string.quit_plan_option_no_time),
                    selected = false
                ),
                SelectableOptionData(
                    key = "is_quit_bad_workouts",
                    text = StringWithResource(R.string.quit_plan_option_bad_workouts),
                    selected = false
                ),
            ),
        ),
        onCtaClick = { },
        onSelectedChange = { },
        localFocusManager = LocalFocusManager.current,
        onOtherReasonChange = { },
        controller = LocalSoftwareKeyboardController.current
    )
}
