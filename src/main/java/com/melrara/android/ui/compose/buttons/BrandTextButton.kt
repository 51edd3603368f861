/*
 * Draws a borderless, full-width text button by wrapping a Material 3 TextButton with a
 * transparent container. The label uses the theme's primaryWithContrast color when enabled and
 * grey when disabled. Instead of theme typography, the label uses a bold condensed Roboto face
 * loaded from app resources. The preview shows the enabled state.
 */
package com.melrara.android.ui.compose.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrara.android.R
import com.melrara.android.ui.theme.primaryWithContrast

/**
 * fillMaxWidth is appended after the caller's modifier, so the button fills whatever width the
 * caller's modifiers leave it.
 */
@Composable
fun BrandTextButton(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onClick: () -> Unit = {},
    text: String
) {
    // Both container colors are transparent, so only the label color differs between the enabled
    // and disabled states.
    TextButton(
        onClick = onClick,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = MaterialTheme.colorScheme.primaryWithContrast,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Color(0xFF616365)
        ),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 14.dp),
        modifier = modifier
            .fillMaxWidth()
            .shadow(
                elevation = 3.dp,
                ambientColor = Color(0x08000000),
                spotColor = Color(0x08000000)
            )
    ) {
        // The family holds one bold face, so the label always renders in that weight.
        val fontRobotoCondensed = FontFamily(
            Font(R.font.roboto_condensed_bold),
        )

        // A 16sp line height just above the 15sp size keeps the label compact within the 14dp
        // vertical padding.
        Text(
            text = text,
            fontSize = 15.sp,
            fontFamily = fontRobotoCondensed,
            textAlign = TextAlign.Center,
            lineHeight = 16.sp,
        )
    }
}

// ---------- Preview ----------
@Preview(showBackground = true)
@Composable
fun BrandTextButtonPreview() {
    BrandTextButton(enabled = true, onClick = {}, text = "Cancel")
}
