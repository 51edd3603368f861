/*
 * Builds a post-workout summary screen: a logo, the workout title, start time and duration, then a
 * row of intensity and calorie tiles, with a Lottie animation drawn over that content and a
 * Continue button below. LoggedActivitySummary reads every shown value from screenData and hands
 * intensity and calories to LoggedActivityInfoView, which lays out a value, an icon and a label.
 * The animation is loaded from the asset named by screenData.lottieAnimation, and its progress
 * state drives the overlay. The only event sent back out is the onContinueClick callback.
 */
package com.melrara.android.logging.ui.summary

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.melrara.android.R
import com.melrara.android.extensions.formatDayAndTImeFromStartTime
import com.melrara.android.extensions.formatSecondsToHHMM
import com.melrara.android.ui.compose.buttons.BrandButton
import com.melrara.android.ui.theme.subheadline
import com.melrara.android.ui.theme.textLightSubdued
import com.melrara.android.ui.theme.title1
import com.melrara.android.ui.theme.title2

@Composable
fun LoggedActivitySummary(
    screenData: LoggedActivitySummaryData,
    onContinueClick: () -> Unit
) {
    // Loading runs asynchronously from the app's assets, and the delegated composition is null
    // until it finishes, so the overlay draws nothing until the asset resolves.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset(screenData.lottieAnimation)
    )
    // No iterations argument is given, so the default of one pass applies: the animation plays
    // once and then holds its last frame instead of looping.
    val progress by animateLottieCompositionAsState(
        composition = composition
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Weighted children are measured after unweighted ones, so weight(1f) gives this box only
        // the height left once the button is measured, keeping the button pinned to the bottom;
        // fillMaxSize alone would leave the button no room.
        Box(modifier = Modifier
            .fillMaxSize()
            .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // This column sets its own align(Center), so the box's TopStart alignment does not
            // apply to it and the summary block sits centred in the available space.
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .wrapContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Tinting with onSurface recolours the logo to match the text colour of the
                // current light or dark scheme.
                Image(
                    painter = painterResource(id = R.drawable.logo_24go_splash),
                    contentDescription = "",
                    modifier = Modifier
                        .height(60.dp)
                        .align(CenterHorizontally),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                )
                Text(
                    text = screenData.workoutTitle,
                    modifier = Modifier
                        .wrapContentSize()
                        .align(CenterHorizontally)
                        .padding(top = 24.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.title1
                )
                // The formatter can return null, as the elvis operator shows; the line then stays
                // in the layout as empty text instead of being removed.
                Text(
                    text = screenData.startedTime.formatDayAndTImeFromStartTime() ?: "",
                    modifier = Modifier
                        .wrapContentSize()
                        .align(CenterHorizontally),
                    color = MaterialTheme.colorScheme.textLightSubdued,
                    style = MaterialTheme.typography.subheadline
                )
                Text(
                    text = screenData.durationSeconds.formatSecondsToHHMM(),
                    modifier = Modifier
                        .wrapContentSize()
                        .align(CenterHorizontally)
                        .padding(top = 24.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    text = "Duration",
                    modifier = Modifier
                        .wrapContentSize()
                        .align(CenterHorizontally),
                    color = MaterialTheme.colorScheme.textLightSubdued,
                    style = MaterialTheme.typography.bodyLarge
                )

                // Both tiles carry weight(1f), so the row width is split into equal halves no
                // matter how long each value or label is.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    LoggedActivityInfoView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        infoIcon = R.drawable.speedometer,
                        infoLabelText = "Intensity",
                        infoValue = screenData.intensity
                    )
                    // The safe call keeps a missing calorie count as null rather than the text
                    // "null", so the tile falls back to its placeholder.
                    LoggedActivityInfoView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        infoIcon = R.drawable.ic_fire,
                        infoLabelText = "Calories",
                        infoValue = screenData.caloriesBurned?.toString()
                    )
                }
            }

            // Animation drawn on top of the summary content
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier.fillMaxSize()
            )
        }

        // The button is always enabled, so onContinueClick can fire before the animation has
        // finished.
        BrandButton(
            modifier = Modifier
                .background(Color.Transparent)
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            enabled = true,
            text = "Continue",
            onClick = onContinueClick
        )
    }
}

/**
 * Stacks a value-and-icon row above a label, centring both across whatever width the caller's
 * modifier gives it; here that is one half of the tile row.
 */
@Composable
fun LoggedActivityInfoView(
    modifier: Modifier,
    @DrawableRes infoIcon: Int,
    infoLabelText: String,
    infoValue: String? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .wrapContentSize()
                .align(CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A null value shows the fixed placeholder "---", so a tile never appears blank.
            Text(
                text = infoValue ?: "---",
                modifier = Modifier.wrapContentSize(),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.title2
            )
            // Padding comes after size(21.dp), so it sits inside the 21dp box; the 6dp start gap
            // leaves about 15dp of width for the drawing instead of adding extra space.
            Image(
                painter = painterResource(id = infoIcon),
                contentDescription = "",
                modifier = Modifier
                    .size(21.dp)
                    .align(Alignment.CenterVertically)
                    .padding(start = 6.dp),
                colorFilter = ColorFilter.tint(Color.LightGray)
            )
        }

        // The label uses the subdued colour and a lighter style than the value above it, matching
        // the "Duration" caption in the summary block.
        Text(
            text = infoLabelText,
            modifier = Modifier
                .wrapContentSize()
                .align(CenterHorizontally),
            color = MaterialTheme.colorScheme.textLightSubdued,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
