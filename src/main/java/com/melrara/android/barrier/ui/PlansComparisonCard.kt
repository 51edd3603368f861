/*
 * Draws an outlined card holding one plan-comparison row. The row gives a text label 60% of its
 * width and two 20% slots for the gold and platinum plans. Each slot holds a check mark tinted in
 * that plan's theme color, or an empty spacer, so the columns line up from row to row. The card
 * renders a single row with both flags set, and a preview shows the card.
 */
package com.melrara.android.barrier.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.melrara.android.R
import com.melrara.android.ui.theme.goldPlanColor
import com.melrara.android.ui.theme.platinumPlanColor
import com.melrara.android.ui.theme.surfaceVariant2

@Composable
fun PlanComparisonCard(modifier: Modifier = Modifier) {
    OutlinedCard(
        onClick = { },
        modifier = modifier,
        elevation = CardDefaults.outlinedCardElevation(),
        border = BorderStroke(
            1.dp,
            MaterialTheme.colorScheme.surfaceVariant2
        ),
    ) {
        // Both flags are true, so the row shows a gold check and a platinum check and no spacers.
        PlanComparisonItem(
            Modifier,
            description = stringResource(R.string.text), true, true
        )
    }
}

@Composable
fun PlanComparisonItem(
    modifier: Modifier, description:
    String, isGold: Boolean = false, isPlatinum: Boolean = false
) {
    // The weights always add up to 0.6 + 0.2 + 0.2 = 1.0, because each flag adds exactly one 0.2
    // child. For example, isGold=false and isPlatinum=true gives the label, a spacer, then a
    // platinum check.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // At 60% width, long text wraps to at most three lines and then ends in an ellipsis
        // instead of pushing the check columns aside.
        Text(
            modifier = Modifier.weight(0.6f),
            text =
            "Plan Comparison very long text Comparison very long text Comparison very long text long text Comparison very long text Comparison very long text",
            overflow = TextOverflow.Ellipsis,
            maxLines = 3
        )
        if (!isGold) {
            //Set the empty space same as it is used by the image inside the plan column
            Spacer(Modifier.weight(0.2f))
        }
        if (isGold) {
            Image(
                modifier = Modifier.weight(0.2f),
                painter = painterResource(R.drawable.ic_check_blue),
                contentDescription = "Done",
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.goldPlanColor)
            )
        }
        // The platinum check comes after the gold slot, so it always takes the last 20% of the
        // row.
        if (isPlatinum) {
            Image(
                modifier = Modifier.weight(0.2f),
                painter = painterResource(R.drawable.ic_check_blue),
                contentDescription = "Done",
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.platinumPlanColor)
            )
        }
        // This keeps the platinum column's width reserved when that plan lacks the feature.
        if (!isPlatinum) {
            Spacer(Modifier.weight(0.2f))
        }
    }
}

/**
 * The preview uses the default Modifier, so the card takes only the size its content needs.
 */
@Composable
@Preview
fun PlanComparisonCardPreview() {
    PlanComparisonCard()
}
