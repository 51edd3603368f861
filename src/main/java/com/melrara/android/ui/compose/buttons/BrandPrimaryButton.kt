/*
 * Draws a filled call-to-action button by wrapping a Material 3 Button in the theme's primary
 * color with a white label, and a fixed grey container when disabled. Callers pass the enabled
 * state, click handler and label. The preview renders the disabled state.
 */
package com.melrara.android.ui.compose.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.melrara.android.ui.theme.buttonLabel

/**
 * The shadow is chained after the caller's modifier, so the caller's modifiers wrap it. onClick
 * defaults to a no-op.
 */
@Composable
fun BrandButton(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onClick: () -> Unit = {},
    text: String
) {
    // The two shadow colors are black at a very low alpha, so the 3dp elevation gives only a faint
    // outline.
    Button(
        onClick = onClick,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = Color(0xFFFFFFFF),
            disabledContainerColor = Color(0xFF616365),
            disabledContentColor = Color(0xFFFFFFFF)
        ),
        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 14.dp),
        modifier = modifier
            .shadow(
                elevation = 3.dp,
                ambientColor = Color(0x08000000),
                spotColor = Color(0x08000000)
            )
    ) {
        // The style comes from the theme's buttonLabel typography extension.
        Text(
            text = text,
            style = MaterialTheme.typography.buttonLabel,
            textAlign = TextAlign.Center
        )
    }
}

// --- Preview ---
@Preview(showBackground = true)
@Composable
fun BrandButtonPreview() {
    BrandButton(enabled = false, onClick = {}, text = "Continue")
}
