/*
 * Renders a cancel confirmation screen from a CCSCancelConfirmationData. A checkmark icon, a title
 * and a message fill the upper area, and one button sits at the bottom. The button's label and
 * enabled state come from the data, and its clicks go to the caller's onCtaClick. When isLoading
 * is true, a tinted box with a spinner is emitted after the column. A preview renders the screen
 * with default data.
 */
package com.melrara.android.classes.coachsession.ui.cancel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.melrara.android.R
import com.melrara.android.ui.compose.buttons.BrandButton
import com.melrara.android.ui.theme.Brand_Dark_Green
import com.melrara.android.ui.theme.subheadline
import com.melrara.android.ui.theme.title2

@Composable
fun CCSCancelConfirmationUI(
    screenData: CCSCancelConfirmationData,
    onCtaClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives this row all the height left after the button row is measured, which
        // pins the button to the bottom of the screen.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Aligning this child to CenterVertically overrides the row's Top alignment for it
            // alone, and the 68dp bottom padding keeps space between the text and the button area.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterVertically)
                    .padding(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 68.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The icon is a fixed 74dp square, and its CenterHorizontally alignment overrides
                // the column's Start alignment for this child only.
                Icon(
                    painter = painterResource(R.drawable.ic_check_blue),
                    contentDescription = "Checkmark",
                    modifier = Modifier
                        .width(74.dp)
                        .height(74.dp)
                        .align(Alignment.CenterHorizontally),
                    tint = Brand_Dark_Green
                )
                // TextAlign.Center centres the lines inside the Text's own bounds, while the Text
                // itself is still placed by the column's Start alignment.
                Text(
                    text = stringResource(R.string.cancel_confirmation_title),
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp
                    ),
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.title2
                )
                // The 93dp top padding sets the gap between the title and the message.
                Text(
                    text = stringResource(R.string.cancel_confirmation_message),
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 93.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    ),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.subheadline
                )
            }
        }
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // ctaText is a string resource id that is resolved here, and only isCtaEnabled decides
            // whether the button is enabled; isLoading does not change it.
            BrandButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                enabled = screenData.isCtaEnabled,
                onClick = onCtaClick,
                text = stringResource(screenData.ctaText)
            )
        }
    }
    // Loading overlay drawn over the content
    if (screenData.isLoading) {
        // The box fills the width only, so its height comes from the spinner, and its background
        // is the surface colour at 15% opacity.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    MaterialTheme.colorScheme.surface.copy(alpha = 0.15f)
                )
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
            )
        }
    }
}

/**
 * The preview calls the data class with no arguments, so it depends on every constructor parameter
 * of CCSCancelConfirmationData having a default value.
 */
@Preview
@Composable
fun CCSCancelConfirmationScreenPreview() {
    CCSCancelConfirmationUI(
        CCSCancelConfirmationData(),
        onCtaClick = {}
    )
}
