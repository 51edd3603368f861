/*
 * Holds the app's color constants as top-level vals: a few standalone colors, then one light set
 * and one dark set named after Material 3 color roles. Theme.kt passes most md_theme_ values into
 * lightColorScheme and darkColorScheme by role name. It reads the others through ColorScheme
 * extension properties.
 */
package com.melrara.android.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Theme.kt returns Text_Light_Subdued, Gold_Plan and Platinum_Plan unchanged for any scheme, so
 * these look the same in light and dark themes.
 */
val Text_Light_Subdued = Color(0xff8a898e)
val Brand_Dark_Green = Color(0xff009b48)
val Gold_Plan = Color(0xffc9a227)
val Platinum_Plan = Color(0xff8e9aa6)

/**
 * This suppression covers only md_theme_light_primary, not the vals that follow it.
 */
@Suppress("SpellCheckingInspection")
val md_theme_light_primary = Color(0xff1842ff)
/**
 * Most md_theme_light_ values go to the lightColorScheme parameter of the same role name in
 * Theme.kt. A change here shows wherever MaterialTheme.colorScheme reads that role in the light
 * theme.
 */
val md_theme_light_onPrimary = Color(0xffffffff)
val md_theme_light_primaryContainer = Color(0xffdee0ff)
val md_theme_light_onPrimaryContainer = Color(0xff000f5d)
val md_theme_light_secondary = Color(0xff006688)
val md_theme_light_onSecondary = Color(0xffffffff)
val md_theme_light_secondaryContainer = Color(0xffc2e8ff)
val md_theme_light_onSecondaryContainer = Color(0xff001e2c)
/**
 * The light tertiary group repeats the primary group value for value, so in the light scheme
 * tertiary content matches primary.
 */
val md_theme_light_tertiary = Color(0xff1842ff)
val md_theme_light_onTertiary = Color(0xffffffff)
val md_theme_light_tertiaryContainer = Color(0xffdee0ff)
val md_theme_light_onTertiaryContainer = Color(0xff000f5d)
val md_theme_light_error = Color(0xffba1a1a)
val md_theme_light_errorContainer = Color(0xffffdad6)
val md_theme_light_onError = Color(0xffffffff)
val md_theme_light_onErrorContainer = Color(0xff410002)
val md_theme_light_background = Color(0xfffffbff)
val md_theme_light_onBackground = Color(0xff1b1b1f)
val md_theme_light_surface = Color(0xfffffbff)
val md_theme_light_onSurface = Color(0xff1b1b1f)
val md_theme_light_surfaceVariant = Color(0xfff8f9fa)
/**
 * This and primaryWithContrast are not Material 3 ColorScheme roles, so a ColorScheme cannot carry
 * them.
 */
val md_theme_light_surfaceVariant2 = Color(0xffeeeeee)
/**
 * In the light set primaryWithContrast equals primary. Only the dark set gives it a value of its
 * own.
 */
val md_theme_light_primaryWithContrast = Color(0xff1842ff)
val md_theme_light_onSurfaceVariant = Color(0xff46464f)
val md_theme_light_outline = Color(0xff767680)
val md_theme_light_inverseOnSurface = Color(0xfff3f0f4)
val md_theme_light_inverseSurface = Color(0xff303034)
val md_theme_light_inversePrimary = Color(0xffbbc3ff)
val md_theme_light_shadow = Color(0xff000000)
val md_theme_light_surfaceTint = Color(0xff1842ff)
val md_theme_light_outlineVariant = Color(0xffc7c5d0)
val md_theme_light_scrim = Color(0xff000000)


/**
 * This suppression covers only md_theme_dark_primary.
 */
@Suppress("SpellCheckingInspection")
val md_theme_dark_primary = Color(0xff1842ff)
/**
 * The dark set shares only primary with the light set. Its onPrimary and container pair differ
 * from their light counterparts.
 */
val md_theme_dark_onPrimary = Color(0xff001d93)
val md_theme_dark_primaryContainer = Color(0xff002ccd)
val md_theme_dark_onPrimaryContainer = Color(0xffdee0ff)
val md_theme_dark_secondary = Color(0xff77d1ff)
val md_theme_dark_onSecondary = Color(0xff003548)
val md_theme_dark_secondaryContainer = Color(0xff004d68)
val md_theme_dark_onSecondaryContainer = Color(0xffc2e8ff)
/**
 * Dark tertiary equals the light set's inversePrimary. The dark tertiary on- and container values
 * repeat the dark onPrimary, primaryContainer and onPrimaryContainer.
 */
val md_theme_dark_tertiary = Color(0xffbbc3ff)
val md_theme_dark_onTertiary = Color(0xff001d93)
val md_theme_dark_tertiaryContainer = Color(0xff002ccd)
val md_theme_dark_onTertiaryContainer = Color(0xffdee0ff)
val md_theme_dark_error = Color(0xffffb4ab)
val md_theme_dark_errorContainer = Color(0xff93000a)
val md_theme_dark_onError = Color(0xff690005)
val md_theme_dark_onErrorContainer = Color(0xffffdad6)
/**
 * Changing either background value can move its scheme across Theme.kt's 0.5 luminance line. That
 * would switch which primaryWithContrast and surfaceVariant2 the scheme gets.
 */
val md_theme_dark_background = Color(0xff1b1b1f)
val md_theme_dark_onBackground = Color(0xffe4e1e6)
val md_theme_dark_surface = Color(0xff1b1b1f)
val md_theme_dark_onSurface = Color(0xffe4e1e6)
val md_theme_dark_surfaceVariant = Color(0xff222f3c)
/**
 * This and primaryWithContrast are not Material 3 ColorScheme roles, so a ColorScheme cannot carry
 * them.
 */
val md_theme_dark_surfaceVariant2 = Color(0xff18222b)
/**
 * Theme.kt's primaryWithContrast returns this value whenever the scheme counts as dark, so content
 * in that role stands apart from dark primary.
 */
val md_theme_dark_primaryWithContrast = Color(0xff669cff)
val md_theme_dark_onSurfaceVariant = Color(0xffc7c5d0)
val md_theme_dark_outline = Color(0xff90909a)
val md_theme_dark_inverseOnSurface = Color(0xff1b1b1f)
val md_theme_dark_inverseSurface = Color(0xffe4e1e6)
/**
 * Dark inversePrimary shares its value with light primary, and dark surfaceTint shares its value
 * with dark tertiary.
 */
val md_theme_dark_inversePrimary = Color(0xff1842ff)
val md_theme_dark_shadow = Color(0xff000000)
val md_theme_dark_surfaceTint = Color(0xffbbc3ff)
val md_theme_dark_outlineVariant = Color(0xff46464f)
val md_theme_dark_scrim = Color(0xff000000)

val seed = Color(0xff0039ff)
