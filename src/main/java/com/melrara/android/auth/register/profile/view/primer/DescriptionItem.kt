package com.melrara.android.auth.register.profile.view.primer

/**
 * Every field is optional; the adapter picks iconUrl first, then materialSymbolName.
 */
data class DescriptionItem(
    val title: String? = null,
    val subtitle: String? = null,
    val materialSymbolName: String? = null,
    val symbolHexColor: String? = null,
    val iconUrl: String? = null
)
