package com.melrara.android.dashboard.permission

import com.melrara.android.auth.register.profile.view.primer.DescriptionItem
import com.melrara.android.utils.remoteconfig.model.PrimerBodyItem

/**
 * Arguments are positional and must follow DescriptionItem's constructor order; a null icon gives
 * null symbol, color and png.
 */
internal fun PrimerBodyItem.toScreenDescriptionItem() = DescriptionItem(
    title, description, icon?.materialSymbolName, icon?.symbolHexColor, icon?.png
)
