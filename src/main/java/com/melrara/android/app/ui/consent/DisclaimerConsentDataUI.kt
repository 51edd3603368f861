/*
 * Renders a consent sheet whose content comes from a PhotoDisclaimerScreenData: a small top bar, a
 * title, numbered terms with tappable phrases, a footnote and two full-width buttons.
 * DisclaimerConsentDataUI lays out the sheet and hands each term to ToClickableText.
 * ToClickableText builds an annotated string by finding each clickable phrase in the term text, in
 * list order, and reports a tap as the term index joined by a dash to the phrase. While
 * data.isLoading is true the content is tinted and a progress indicator is drawn on top. The
 * preview shows the loading state with two plain terms.
 */
package com.melrara.android.app.ui.consent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.melrara.android.R
import com.melrara.android.extensions.ifNotLoading
import com.melrara.android.ui.compose.buttons.BrandButton
import com.melrara.android.ui.compose.buttons.OutlinedBrandButton
import com.melrara.android.ui.theme.primaryWithContrast
import com.melrara.android.ui.theme.title3
import com.melrara.android.utils.Logger
import com.melrara.android.utils.remoteconfig.model.Term

@Composable
fun DisclaimerConsentDataUI(
    data: PhotoDisclaimerScreenData,
    onClickableComponentClick: (String) -> Unit,
    onConsentCtaClick: () -> Unit,
    onDoNotConsentCtaClick: () -> Unit
) {

    // Each callback is passed through ifNotLoading with the loading flag, and only these wrapped
    // versions reach the terms and buttons, so loading is handled here rather than by disabling
    // the buttons.
    val clickableComponentClick = onClickableComponentClick.ifNotLoading(data.isLoading)
    val consentCtaClick = onConsentCtaClick.ifNotLoading(data.isLoading)
    val doNotConsentCtaClick = onDoNotConsentCtaClick.ifNotLoading(data.isLoading)

    // The outer Box holds two children, the content column and an optional progress indicator, so
    // the indicator can be centred over the content.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(align = Alignment.TopStart),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // A 48 by 4 dp pill with a 20% onSurface fill, centred above the title; it has no
            // click handling.
            Box(
                modifier = Modifier
                    .padding(top = 10.dp, bottom = 10.dp)
                    .background(
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = .20f),
                        shape = RoundedCornerShape(100)
                    )
                    .size(48.dp, 4.dp)
                    .align(Alignment.CenterHorizontally)
            )
            // While loading, the whole body gets a 15% onSurface tint, which together with the
            // indicator marks the sheet as busy.
            Column(
                modifier = if (data.isLoading) Modifier.background(MaterialTheme.colorScheme.onSurface.copy(alpha = .15f)) else Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 32.dp, end = 32.dp, top = 16.dp, bottom = 0.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // A null title falls back to the disclaimer_consent_title string resource.
                    Text(
                        text = data.title ?: stringResource(R.string.disclaimer_consent_title),
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.title3
                    )
                }
                // weight(1f, fill = false) lets the terms take up to the height left over after
                // the other rows but no more than they need, so the footnote and buttons stay on
                // screen while long terms scroll inside this row.
                Row(modifier = Modifier.weight(1f, fill = false), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentSize(align = Alignment.TopStart)
                            .padding(16.dp)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Null terms render no rows; numbering is 1-based, so the first term shows
                        // "1.", while ToClickableText gets the 0-based index for its click key.
                        data.terms?.forEachIndexed { termIndex, term ->
                            Row(modifier = Modifier.padding(8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                                Text(
                                    text = "${termIndex + 1}.",
                                    color = MaterialTheme.colorScheme.onSurface,
                                    style = MaterialTheme.typography.bodySmall
                                )
                                Spacer(Modifier.width(8.dp))
                                ToClickableText(term = term, onClickableComponentClick = clickableComponentClick, termIndex = termIndex)
                            }
                        }
                    }
                }
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // A null footnote becomes empty text, but the row keeps its 16 dp padding, so
                    // the gap stays.
                    Text(
                        text = data.footnote ?: "",
                        modifier = Modifier.padding(horizontal = 8.dp),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // enabled is fixed to true; taps while loading are governed by the wrapped
                    // consentCtaClick, not by this flag.
                    BrandButton(
                        text = stringResource(data.consentCta),
                        onClick = consentCtaClick,
                        enabled = true,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 0.dp)
                    )
                }
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    OutlinedBrandButton(
                        text = stringResource(data.doNotConsentCta),
                        onClick = doNotConsentCtaClick,
                        enabled = true,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 16.dp)
                    )
                }
            }
        }
        // Drawn after the content column in the same Box, so it sits above the content.
        if (data.isLoading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}

/**
 * Turns one Term into a single ClickableText; a term whose text is null draws nothing, though its
 * number is still shown by the caller.
 */
@Composable
private fun ToClickableText(term: Term, onClickableComponentClick: (String) -> Unit = {}, termIndex: Int) {
    term.text?.let { originalText ->
        val annotatedString = buildAnnotatedString {
            // Marks how much of originalText has been appended so far; every component must start
            // at or after this point.
            var lastProcessedIndex = 0

            term.clickableComponents?.let { clickableComponents ->
                for (clickableComponent in clickableComponents) {
                    val clickedText = clickableComponent.text
                    val clickAction = clickableComponent.clickAction

                    // A component with null text or null action is skipped, and the rest of the
                    // term still renders.
                    if (clickedText != null && clickAction != null) {
                        // indexOf searches from the start of the text, so only the first
                        // occurrence of a phrase can ever be made clickable, and a phrase that is
                        // absent is skipped without a report.
                        val clickedTextStartIndex = originalText.indexOf(clickedText)

                        if (clickedTextStartIndex != -1) {
                            // Components must appear in text order. With text "Read terms and
                            // privacy" and components "privacy" then "terms", "privacy" is found
                            // at 15 and moves lastProcessedIndex to 22, so "terms" at 5 is
                            // reported and left as plain text.
                            if (clickedTextStartIndex < lastProcessedIndex) {
                                Logger.report(
                                    "ClickablePartOfText", "clickable item $clickedText was ignored as it shows up after the previous clickable component in the " +
                                            "main text",
                                    null
                                )
                                continue
                            }

                            // This is the plain text between the previous clickable phrase and
                            // this one. With components "terms" then "privacy" on the same text,
                            // the first pass appends "Read " (0 to 5) and the second appends " and
                            // " (10 to 15).
                            val substringLength = clickedTextStartIndex - lastProcessedIndex
                            val substring = originalText.substring(lastProcessedIndex, lastProcessedIndex + substringLength)
                            append(substring)

                            // The click action is the annotation tag, the clicked text its item
                            withStyle(
                                style = SpanStyle(
                                    color = MaterialTheme.colorScheme.primaryWithContrast
                                )
                            ) {
                                // No matching pop follows; withStyle ends by popping back to its
                                // own style index, which closes this annotation too, so the
                                // annotation covers only the appended phrase.
                                pushStringAnnotation(
                                    tag = clickAction,
                                    annotation = clickedText
                                )
                                append(clickedText)
                            }

                            // Continuing the example, "terms" at 5 with length 5 sets this to 10,
                            // and "privacy" then sets it to 22.
                            lastProcessedIndex = clickedTextStartIndex + clickedText.length
                        }
                    } else continue
                }
            }

            // Appends whatever follows the last clickable phrase. In the example
            // lastProcessedIndex equals the length, 22, so nothing more is added. With no
            // components at all, the whole text is appended here.
            if (lastProcessedIndex < originalText.length) {
                val remainingText = originalText.substring(lastProcessedIndex)
                append(remainingText)
            }
        }
        // Colour is set in the base style, while the clickable spans override it with
        // primaryWithContrast.
        val localStyle = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.onSurface)
        // The keys are compared by equality, so a new tap handler is created only when the built
        // text, the callback or the index changes.
        val localCallback = remember(annotatedString, onClickableComponentClick, termIndex) {
            { offset: Int ->
                annotatedString.getStringAnnotations(offset, offset)
                    .firstOrNull()?.let { annotation ->
                        onClickableComponentClick("$termIndex-${annotation.item}")
                    }
                // The explicit Unit makes the lambda return Unit, which matches the onClick type
                // ClickableText expects.
                Unit
            }
        }

        // The key sent to the caller uses the annotation item, which is the phrase text, not the
        // click action stored as its tag: tapping "privacy" in term 0 sends "0-privacy".
        ClickableText(
            text = annotatedString,
            style = localStyle,
            onClick = localCallback
        )
    }
}

@Preview(showBackground = true, widthDp = 300)
@Composable
fun DisclaimerConsentScreenPreview() {
    // isLoading is true, so the preview shows the tinted body and spinner; its terms have no
    // clickable components, so both render as plain text.
    DisclaimerConsentDataUI(
        data = PhotoDisclaimerScreenData(
            title = "Photo Disclaimer",
            listOf(
                Term(
                    text =
                    "If you prefer to use the SampleApp® App as your identification method to check-in to Example Gym clubs, you will need to upload a photo to the App. With " +
                            "the assistance of Acme Vendor Inc., who manages our SampleApp® App, we will store a digital copy of the photo that you upload " +
                            "on our system. We will only use your photo to identify you upon check-in to the club when our team member will visually compare your " +
                            "in-person appearance against the digital image stored on our systems. We do not sell, lease, rent, trade, or otherwise transfer " +
                            "your digital photo on the SampleApp® App to any third parties. We will store your photo for as long as you are using SampleApp® as your method of identification. If, " +
                            "at any point, you’d like to delete your profile photo, contact SampleApp® support at"
                ),
                Term(
                    text =
                    "If you do not wish to use this identification method to check-in, tap “Skip for Now” when asked to upload a photo of yourself.\u00a0 You " +
                            "can check-in with other identification methods, such as presenting a formal photo ID for us to confirm your identity or our cardless entry " +
                            "methods. For more information see our Privacy Notice."
                )
            ),
            footnote = "By clicking on the button below, you agree to the terms and conditions of the SampleApp® App.",
            consentCta = R.string.disclaimer_consent_cta,
            doNotConsentCta = R.string.disclaimer_consent_do_not_consent_cta,
            isLoading = true
        ),
        onClickableComponentClick = {},
        onConsentCtaClick = {},
        onDoNotConsentCtaClick = {}
    )
}
