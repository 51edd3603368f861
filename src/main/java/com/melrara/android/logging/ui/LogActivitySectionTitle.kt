/*
 * Draws a section heading as a full-width line of text in the theme's medium label style, in light
 * weight and the on-surface colour.
 */
package com.melrara.android.logging.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Composable fun for a title in a section.
 *
 * @param text the title of the section.
 */
@Composable
internal fun LogActivitySectionTitle(text: String) {
    // The text is inset 16dp on both sides, with 8dp above and 4dp below, so there is more space
    // above a heading than below it.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 4.dp),
        style = MaterialTheme.typography.labelMedium.copy(color = MaterialTheme.colorScheme.onSurface),
        fontWeight = FontWeight.Light,
    )
}
