/*
 * Draws the small pill-shaped drag handle at the top of a Compose bottom sheet, tinted with the
 * theme's onSurface colour at 20% alpha.
 */
package com.melrara.android.app.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun BottomSheetDragIndicator() {
    // Padding is applied before background, so the 10 dp vertical margin stays outside the
    // coloured 48×4 dp bar. RoundedCornerShape(100) means 100 percent corners, which gives fully
    // rounded ends.
    Box(
        modifier = Modifier
            .padding(
                horizontal = 0.dp,
                vertical = 10.dp
            )
            .background(
                color = MaterialTheme.colorScheme.onSurface.copy(0.2f),
                shape = RoundedCornerShape(100)
            )
            .size(48.dp, 4.dp)
    )
}
