/*
 * Wraps a dashboard icon component's symbol name and color as a nullable icon-name and hex-color
 * pair.
 */
package com.melrara.android.auth.register.profile.view.primer

import com.melrara.android.dashboard.data.IconComponent

data class ServerDrivenIcon(val iconName: String?, val hexColor: String?)

fun IconComponent.toServerDrivenIcon() = ServerDrivenIcon(materialSymbolName, iconColor)
