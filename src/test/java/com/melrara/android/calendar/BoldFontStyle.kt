package com.melrara.android.calendar

import android.graphics.Typeface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLegacyTypeface

/**
 * A font file's typeface has style BOLD or NORMAL on a device; Robolectric's keeps its weight (700) as
 * the style, which StyleSpan can't take. Tests use it with @Config(shadows = [BoldFontStyle::class]).
 */
@Implements(Typeface::class)
class BoldFontStyle : ShadowLegacyTypeface() {
    @Implementation
    override fun getStyle(): Int = super.getStyle().let { if (it >= 100) (if (it >= 600) Typeface.BOLD else Typeface.NORMAL) else it }
}
