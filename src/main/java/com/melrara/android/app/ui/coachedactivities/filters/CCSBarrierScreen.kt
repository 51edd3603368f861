/*
 * Shows a barrier screen for coached sessions, driven by the barrier UI state that the view model
 * exposes. CCSBarrierScreen collects that state while the lifecycle is at least STARTED and passes
 * the Data fields to BarrierUI. BarrierUI lays out a poster, a primary text and an optional
 * secondary text, then hands the phone number, call reason and CTA data to PhoneNumberSection. The
 * click callbacks pass through each layer unchanged, so the caller decides what a phone or CTA tap
 * does.
 */
package com.melrara.android.app.ui.coachedactivities.filters

import android.telephony.PhoneNumberUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import coil.compose.AsyncImage
import com.melrara.android.classes.coachsession.BarrierCTAData
import com.melrara.android.classes.coachsession.CCSessionsViewModel
import com.melrara.android.ui.compose.buttons.OutlinedBrandButton
import com.melrara.android.ui.theme.title2

/**
 * Renders nothing until the view model emits a Data state; any other state leaves the screen
 * empty.
 */
@Composable
internal fun CCSBarrierScreen(
    modifier: Modifier = Modifier,
    onPhoneNumberClick: (String) -> Unit = {},
    onCTAClick: (BarrierCTAData) -> Unit = {},
    viewModel: CCSessionsViewModel
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Starts at null and is keyed on both lifecycle and viewModel, so the producer restarts and
    // resubscribes if either instance changes.
    val screenState by produceState<CCSessionsViewModel.BarrierUIState?>(
        initialValue = null,
        key1 = lifecycle,
        key2 = viewModel
    ) {
        // Suspends until the lifecycle reaches STARTED, cancels the collection when it drops below
        // STARTED, and relaunches it when it returns, so no state is collected while the screen is
        // stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel
                .barrierUiState
                .collect { value = it }
        }
    }

    // Null covers the time before the first emission, so nothing is drawn then.
    screenState?.let { state ->
        when (state) {
            is CCSessionsViewModel.BarrierUIState.Data -> {
                val poster = state.ccsBarrierScreenData.poster
                val primaryText = state.ccsBarrierScreenData.primaryText
                val secondaryText = state.ccsBarrierScreenData.secondaryText
                val ctaData = state.ccsBarrierScreenData.ctaData
                val clubNumberForAssistance = state.ccsBarrierScreenData.clubNumberForAssistance
                val callReason = state.ccsBarrierScreenData.callReason
                // The screen data's clubNumberForAssistance becomes the phoneNumber, and whether
                // it is null decides if the phone section appears at all.
                BarrierUI(
                    modifier = modifier,
                    poster = poster,
                    primaryText = primaryText,
                    secondaryText = secondaryText,
                    ctaData = ctaData,
                    onPhoneNumberClick = onPhoneNumberClick,
                    onCTAClick = onCTAClick,
                    phoneNumber = clubNumberForAssistance,
                    callReason = callReason
                )
            }
            else -> Unit
        }
    }
}


@Preview
@Composable
private fun BarrierUIPreview() {
    // Poster and primary text come from BarrierUI's defaults. The call reason starts with spaces
    // because PhoneNumberSection appends it directly after the number with no separator.
    BarrierUI(phoneNumber = "5555551234", callReason = "  if you\u2019d like to modify your appointment.")
}

@Composable
private fun BarrierUI(
    modifier: Modifier = Modifier,
    poster: String = "https://cdn.example/files/image/personaltraining/poster.png",
    primaryText: String = "You already have your free Custom Coaching session scheduled.",
    secondaryText: String? = null,
    ctaData: BarrierCTAData? = null,
    onPhoneNumberClick: (String) -> Unit = {},
    onCTAClick: (BarrierCTAData) -> Unit = {},
    phoneNumber: String? = null,
    callReason: String,
) {
    // Children are 24dp apart and centred as a group, both vertically and horizontally.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Fixed at 216dp high; FillHeight scales the image to that height, so its width follows
        // the image's aspect ratio.
        AsyncImage(
            model = poster,
            contentDescription = "",
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .height(216.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.FillHeight
        )
        // requiredWidth forces 325dp even if the parent offers less or more width, so on narrow
        // screens the text can overflow its bounds.
        Text(
            modifier = Modifier
                .requiredWidth(325.dp)
                .wrapContentHeight(align = Alignment.Bottom),
            text = primaryText,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.title2
        )
        // When secondaryText is null it takes no slot, so the 24dp spacing does not double up.
        if (secondaryText != null) {
            Text(
                modifier = Modifier
                    .requiredWidth(332.dp)
                    .wrapContentHeight(align = Alignment.Bottom),
                text = secondaryText,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )
        }
        // The CTA button sits inside PhoneNumberSection, so a non-null ctaData is never shown when
        // phoneNumber is null.
        if (phoneNumber != null) PhoneNumberSection(
            phoneNumber = phoneNumber,
            onPhoneNumberClick = onPhoneNumberClick,
            ctaData = ctaData,
            onCTAClick = onCTAClick,
            callReason = callReason
        )
    }
}

@Composable
fun PhoneNumberSection(
    phoneNumber: String,
    onPhoneNumberClick: (String) -> Unit,
    ctaData: BarrierCTAData? = null,
    onCTAClick: (BarrierCTAData) -> Unit,
    callReason: String = "  if you\u2019d like to modify your appointment.",
) {
    // The three spans share a 17sp size; only the number is bold and in the primary colour,
    // marking it as the tappable part.
    val text = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 17.sp,
            )
        ) {
            append("Call your club ")
        }

        withStyle(
            style = SpanStyle(
                color = MaterialTheme.colorScheme.primary,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
            )
        ) {
            // Formats for the US region and falls back to the raw input when formatNumber returns
            // null.
            append(PhoneNumberUtils.formatNumber(phoneNumber, "US") ?: phoneNumber)
        }

        withStyle(
            style = SpanStyle(
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 17.sp,
            )
        ) {
            append(callReason)
        }

    }
    Text(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .clickable {
                // The whole text is clickable, not just the number, and it reports the raw
                // phoneNumber rather than the formatted string shown.
                onPhoneNumberClick(phoneNumber)
            },
        text = text,
        textAlign = TextAlign.Center
    )
    // The button appears only when ctaData is present, and it is always enabled; a tap passes that
    // same ctaData to onCTAClick.
    if (ctaData != null) {
        OutlinedBrandButton(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp),
            enabled = true,
            onClick = {
                onCTAClick(ctaData)
            },
            text = ctaData.ctaText
        )
    }
}
