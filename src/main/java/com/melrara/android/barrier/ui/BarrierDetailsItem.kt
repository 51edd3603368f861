/*
 * Lays out an optional 24 dp icon beside a column of up to two texts. The title uses the
 * subheadline style and the description uses the medium body style in a subdued colour.
 */
package com.melrara.android.barrier.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.melrara.android.ui.serverdriven.IconComponent
import com.melrara.android.ui.theme.subheadline
import com.melrara.android.ui.theme.textLightSubdued

/**
 * One line of the barrier's details list: its icon, then a title over a description. A null text
 * leaves its line out.
 */
@Composable
fun BarrierDetailsItem(
    modifier: Modifier = Modifier,
    icon: IconComponent?,
    primaryText: String?,
    secondaryText: String?,
) {
    Row(modifier = modifier) {
        // Without an icon the spacer is skipped too, so the texts start at the row's leading edge.
        if (icon != null) {
            // ContentScale.Fit keeps the icon's proportions within the 24 dp square.
            ServerDrivenIconLoader(
                modifier = Modifier.size(24.dp),
                serverDrivenIcon = icon,
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.width(12.dp))
        }
        Column {
            // When both texts are null the column is empty, and the row shows only the icon, if
            // there is one.
            primaryText?.let { Text(text = it, style = MaterialTheme.typography.subheadline) }
            secondaryText?.let {
                Text(text = it, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.textLightSubdued)
            }
        }
    }
}
