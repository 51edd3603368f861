/*
 * Display data for an image call-to-action card. Every field is optional, and the colors and image
 * are plain strings.
 */
package com.melrara.android.collections.item

data class ImageCtaItemViewModel(
    val title: String? = null,
    val titleColor: String? = null,
    val subtitle: String? = null,
    val subtitleColor: String? = null,
    val sectionBackgroundColor: String? = null,
    val cardBackgroundImage: String? = null,
    val navigation: ImageCTANavigation? = null
)
