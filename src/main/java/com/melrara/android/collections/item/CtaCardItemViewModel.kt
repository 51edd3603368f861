/*
 * Display data for a CTA card; every field defaults to null, and colors are held as strings.
 */
package com.melrara.android.collections.item

data class CtaCardItemViewModel(
    val title: String? = null,
    val titleColor: String? = null,
    val subtitle: String? = null,
    val subtitleColor: String? = null,
    val ctaText: String? = null,
    val ctaTextColor: String? = null,
    val ctaBackgroundColor: String? = null,
    val cardBackgroundColor: String? = null,
    val navigation: CtaCardNavigation? = null)
