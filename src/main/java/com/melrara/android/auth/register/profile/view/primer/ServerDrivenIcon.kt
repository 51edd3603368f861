package com.melrara.android.auth.register.profile.view.primer

/**
 * Either field may be null, so an icon can lack a name or a color.
 */
data class ServerDrivenIcon(val iconName: String?, val hexColor: String?)
