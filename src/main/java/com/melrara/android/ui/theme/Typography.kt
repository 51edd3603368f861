/*
 * Defines the app's Compose Material 3 text styles: one Typography value that fills eight of its
 * slots, plus extension properties on Typography for extra styles. Every style takes its family
 * from the mutable fontFamily. The extension getters build a new TextStyle on each read, so they
 * use whatever fontFamily holds at that moment. The Typography value copies fontFamily only once,
 * when it is initialized, so later assignments never reach its slots.
 */
package com.melrara.android.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Holds FontFamily.Default, the platform's default family, rather than a bundled font.
 */
val Roboto: FontFamily = FontFamily.Default
/**
 * Assign this before the Typography value is first initialized if its slots must use the new
 * family. The extension styles read it on every access.
 */
var fontFamily: FontFamily = Roboto

/**
 * Each read returns a fresh TextStyle and never uses its receiver, so it gives the same style on
 * any Typography instance. -0.26.sp negates the TextUnit, so it equals (-0.26).sp.
 */
val Typography.title1: TextStyle
    get() = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 28.sp,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        letterSpacing = -0.26.sp,
        lineHeight = 34.sp,
    )

val Typography.title2: TextStyle
    get() = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 22.sp,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        letterSpacing = 0.35.sp,
        lineHeight = 28.sp,
    )

val Typography.title3: TextStyle
    get() = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 20.sp,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        lineHeight = 25.sp,
    )

val Typography.caption1: TextStyle
    get() = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        lineHeight = 16.sp,
    )

val Typography.subheadline: TextStyle
    get() = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 15.sp,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        letterSpacing = (-0.24).sp,
        lineHeight = 20.sp,
    )

val Typography.defaultRegularFootnote: TextStyle
    get() = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 13.sp,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        letterSpacing = -0.08.sp,
        lineHeight = 18.sp,
    )

/**
 * Matches titleMedium in the Typography value below in size, weight and line height, but without
 * its -0.24 sp letter spacing.
 */
val Typography.buttonLabel: TextStyle
    get() = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 15.sp,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        lineHeight = 20.sp,
    )

/**
 * This shadows the class name, but the call on the right still resolves to the Material 3
 * constructor. Slots not passed here keep that constructor's defaults.
 */
val Typography = Typography(
    bodyMedium = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 15.sp,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        lineHeight = 20.sp,
    ),
    headlineLarge = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 20.sp,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        lineHeight = 25.sp,
    ),
    titleLarge = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 34.sp,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        letterSpacing = -0.37.sp,
        lineHeight = 41.sp,
    ),
    titleMedium = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 15.sp,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        letterSpacing = (-0.24).sp,
        lineHeight = 20.sp,
    ),
    titleSmall = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 17.sp,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        lineHeight = 22.sp,
    ),
    bodyLarge = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 17.sp,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        letterSpacing = -0.41.sp,
        lineHeight = 22.sp,
    ),
    bodySmall = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 13.sp,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        lineHeight = 15.sp,
    ),
    labelMedium = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 13.sp,
        fontStyle = FontStyle.Normal,
        fontFamily = fontFamily,
        lineHeight = 15.sp,
    ),
)
