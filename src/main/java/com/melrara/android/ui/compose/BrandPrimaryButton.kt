/*
 * Draws a full-width Material 3 button in the brand colours with one centred label, plus a preview
 * of its disabled state. Colours, padding, shadow and font are fixed inside BrandButton, so
 * callers pass only the label, the enabled flag, the click handler and an outer modifier.
 */
package com.melrara.android.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrara.android.R

@Composable
fun BrandButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    onClick: () -> Unit = {},
    text: String
) {
    // The container uses the theme primary colour when enabled and a fixed grey when disabled,
    // while the text stays white in both states.
    val colors = ButtonDefaults.buttonColors(
        containerColor = MaterialTheme.colorScheme.primary,
        contentColor = Color(0xFFFFFFFF),
        disabledContainerColor = Color(0xFF616365),
        disabledContentColor = Color(0xFFFFFFFF)
    )
    val padding = PaddingValues(horizontal = 16.dp, vertical = 14.dp)
    // fillMaxWidth and a faint 3 dp shadow are chained after the caller's modifier.
    Button(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier
            .fillMaxWidth()
            .shadow(elevation = 3.dp, ambientColor = Color(0x08000000), spotColor = Color(0x08000000)),
        contentPadding = padding,
        colors = colors
    ) {
        Text(
            text = text,
            fontSize = 15.sp,
            fontFamily = FontFamily(Font(R.font.roboto_condensed_bold)),
            textAlign = TextAlign.Center,
            lineHeight = 16.sp
        )
    }
}

/**
 * Shows the disabled look. Because enabled defaults to false, real callers must pass true to make
 * the button clickable.
 */
@Composable
fun BrandButtonPreview() {
    BrandButton(text = "Continue", enabled = false, onClick = {})
}
