/*
 * Draws a full-screen barrier from one BarrierScreenData: a cropped poster, a title and subtitle,
 * a scrolling list of info items, and up to two call-to-action buttons, with a loading overlay on
 * top when requested. The caller holds all state; the screen only reads screenData and passes
 * button taps to the two callbacks, which take no arguments. The system theme is read once per
 * composition and used to pick each item's dark variant. A preview function builds sample data for
 * the design tool.
 */
package com.melrara.android.barrier.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.melrara.android.ui.compose.buttons.BrandButton
import com.melrara.android.ui.compose.buttons.BrandTextButton
import com.melrara.android.ui.serverdriven.IconComponent
import com.melrara.android.ui.serverdriven.InfoItem
import com.melrara.android.ui.theme.textLightSubdued
import com.melrara.android.ui.theme.title2

/**
 * The outer Box stacks its children, so the content Column is drawn first and the loading overlay,
 * when present, is drawn over it at the same size.
 */
@Composable
fun BarrierScreen(
    screenData: BarrierScreenData,
    onPrimaryCTAClick: () -> Unit,
    onSecondaryCTAClick: () -> Unit
) {
    // Read once at the top so the list item lambdas below capture it; a theme change recomposes
    // the screen and re-chooses every item's variant.
    val isDarkTheme = isSystemInDarkTheme()
    Box(modifier = Modifier.fillMaxSize()) {
    // The clip comes after fillMaxSize, so it rounds the top corners of the whole screen area; the
    // bottom corners stay square.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clip(shape = topRoundedShape()),
    ) {
        // weight(1f) gives this row all the height left after the divider and buttons are
        // measured, which keeps the buttons pinned to the bottom while the content above shrinks.
        Row(
            modifier = Modifier.weight(1f)
        ) {
            Column() {
                // fillMaxHeight(0.35f) takes 35% of the height the weighted row provides, so a
                // 600dp row gives a 210dp poster; Crop scales the image to fill that box and trims
                // whatever overflows it.
                AsyncImage(
                    model = screenData.posterUrl,
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clipToBounds()
                        .fillMaxHeight(0.35f),
                    contentScale = ContentScale.Crop,
                )
                Text(
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp),
                    text = screenData.title,
                    style = MaterialTheme.typography.title2,
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Start,
                )
                Text(
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
                    text = screenData.subtitle,
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.textLightSubdued,
                    textAlign = TextAlign.Start,
                )
                // It is measured after the image and texts, so it is bounded by the height they
                // leave and scrolls when the items do not fit.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                ) {
                    // No key is given, so items are tracked by their position in screenData.items.
                    itemsIndexed(screenData.items) { index, rawItem ->
                        // Use the dark variant in dark theme when one is provided
                        val item = if (isDarkTheme) rawItem.darkItem ?: rawItem else rawItem

                        // Spacing goes only before items after the first, so n items get n-1 gaps
                        // of 16dp and the first sits right under the subtitle.
                        if (index > 0) {
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                        BarrierDetailsItem(
                            modifier = Modifier.fillMaxWidth(),
                            icon = item.icon,
                            primaryText = item.title,
                            secondaryText = item.description
                        )
                    }
                }
            }
        }
        // The divider marks where the scrolling area ends and the fixed button area begins.
        HorizontalDivider()
        Row() {
            // A null primaryCTA draws no button, leaving this row empty with no height.
            screenData.primaryCTA?.let {
                BrandButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    enabled = it.isEnabled,
                    onClick = onPrimaryCTAClick,
                    text = it.text
                )
            }
        }
        Row {
            // Only bottom padding is set here, since the primary button's 16dp padding already
            // separates the two.
            screenData.secondaryCTA?.let {
                BrandTextButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp),
                    onClick = onSecondaryCTAClick,
                    enabled = it.isEnabled,
                    text = it.text,
                )
            }
        }
    }
    // The overlay is stacked over the Column in a Box and fills it, taking touches so the content
    // beneath cannot be clicked while loading.
    if (screenData.isLoading) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.15f))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {}
                )

        ) {
            // The spinner is centred in the overlay, and the overlay's 15% surface tint leaves the
            // content beneath visible.
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
    }
}

/**
 * Each call builds a new shape with 16dp top corners and square bottom corners.
 */
fun topRoundedShape() = RoundedCornerShape(
    topStart = 16.dp,
    topEnd = 16.dp
)

/**
 * The preview passes two items and both CTAs with isLoading false, so the overlay is not shown;
 * the CTA's later arguments are positional.
 */
@Preview
@Composable
fun BarrierDialogScreenPreview() {
    val infoItems = listOf(
        InfoItem(
            icon = IconComponent(
                materialSymbolName = "ic_alarm",
                iconColor = "#FF0000",
                iconUrl = "https://images.example/poster.jpg"
            ),
            title = "Gold",
            description = "GX24® studio classes including LES MILLS®, ZUMBA® and more"
        ),
        InfoItem(
            icon = IconComponent(
                materialSymbolName = "ic_alarm",
                iconColor = "#FF0000",
                iconUrl = "https://images.example/poster.jpg"
            ),
            title = "TEST 2",
            description = "GX24® studio classes including LES MILLS®, ZUMBA® and more"
        )
    )
    BarrierScreen(
        screenData = BarrierScreenData(
            posterUrl = "https://images.example/poster.jpg",
            title = "Go Gold or Platinum",
            subtitle = "Access GX24® studio classes in your area!",
            items = infoItems,
            primaryCTA = CTA(
                text = "Go Gold",
                true,
                null,
                "go_gold"
            ),
            secondaryCTA = CTA(
                text = "Restore Purchase",
                true,
                null,
                "restore_purchase"
            ),
            isLoading = false
        ),
        onPrimaryCTAClick = {},
        onSecondaryCTAClick = {})
}
