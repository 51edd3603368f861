/*
 * Draws a full-width text button with a transparent container and a faint 3 dp shadow, showing one
 * centered label in a bundled condensed bold font. Only the label color changes between the
 * enabled and disabled states.
 */
package com.melrara.android.ui.compose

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

/**
 * The caller's modifier is applied first and fillMaxWidth is added after it, so the button always
 * spans its parent's width; enabled and text have no defaults and must be passed.
 */
@Composable
fun BrandTextButton(
    modifier: Modifier = Modifier,
    enabled:Boolean,
    onClick: () -> Unit = {},
    text: String
) {
    // Both container colors are transparent, so enabled and disabled differ only in label color:
    // the theme's primary color versus a fixed gray.
    TextButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .shadow(
                3.dp,
                ambientColor = Color(0x08000000),
                spotColor = Color(0x08000000)
            ),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = MaterialTheme.colorScheme.primary,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Color(0xFF616365),
        ),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 14.dp),
    ) {
        // Line height sits just above the 15 sp font size, which keeps the label's height tight
        // inside the 14 dp vertical padding.
        Text(
            text = text,
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.roboto_condensed_bold)),
            textAlign = TextAlign.Center,
            lineHeight = 16.sp,
        )
    }
}

/**
 * Shows an enabled button labeled Cancel in the IDE preview.
 */
@Preview
@Composable
fun BrandTextButtonPreview() {
    BrandTextButton(enabled = true, onClick = {}, text = "Cancel")
}
