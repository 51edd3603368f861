package com.melrara.android.auth

import com.melrara.android.model.registration.AuthenticationScreen
import com.melrara.android.model.registration.ScreenType

/**
 * Back navigation is blocked on the milestone-begin and smart-start primer screens.
 */
internal fun AuthenticationScreen.canGoBack(): Boolean {
    return this.screenType != ScreenType.MILESTONE_BEGIN && this.screenType != ScreenType.SMART_START_PRIMER
}
