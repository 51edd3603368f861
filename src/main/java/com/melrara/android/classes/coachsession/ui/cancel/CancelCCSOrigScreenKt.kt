@file:JvmName("CancelCCSOrigScreenKt")

package com.melrara.android.classes.coachsession.ui.cancel

/**
 * True only for MY_SCHEDULE and HOME, the origins not reached through a details screen.
 */
val CancelCCSOrigScreen.addToBackStack
    get() = this == CancelCCSOrigScreen.MY_SCHEDULE || this == CancelCCSOrigScreen.HOME
