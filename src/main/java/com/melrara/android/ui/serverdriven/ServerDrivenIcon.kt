/*
 * Icon name and color string, both nullable and built from IconComponent.
 */
package com.melrara.android.ui.serverdriven

data class ServerDrivenIcon(
    val iconName: String?,
    val hexColor: String?
)
