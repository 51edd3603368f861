package com.melrara.android.ui.compose

import android.content.res.Configuration
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/** Previews a composable in the light and in the dark theme. */
@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = true)
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
annotation class ThemePreview

/** The arrow of a section that expands downwards. */
@Composable
fun DropDownArrow() {
    Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = "Expand")
}
