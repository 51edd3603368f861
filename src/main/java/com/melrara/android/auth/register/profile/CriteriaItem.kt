/*
 * Draws a row with a check mark in the theme's primary colour, 8 dp of space, then the text in the
 * body style. Each row is padded 4 dp above and below so consecutive items stay apart.
 */
package com.melrara.android.auth.register.profile

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * One line of the photo criteria list: a check mark and the criterion.
 */
@Composable
fun CriteriaItem(text: String) {
    Row(modifier = Modifier.padding(vertical = 4.dp)) {
        Text("✓", color = MaterialTheme.colorScheme.primary, modifier = Modifier.padding(end = 8.dp))
        Text(text, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyMedium)
    }
}
