@file:JvmName("ServerDrivenIconKt")

package com.melrara.android.auth.register.profile.view.primer

import com.melrara.android.dashboard.data.IconComponent

/**
 * iconColor fills the hexColor slot.
 */
fun IconComponent.toServerDrivenIcon() = ServerDrivenIcon(materialSymbolName, iconColor)
