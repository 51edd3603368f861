/*
 * Pairs a resource-backed label with an integer boldChars count for waitlist position display.
 */
package com.melrara.android.classes.confirmation

import com.melrara.android.plans.ui.StringWithResource

data class WaitlistPositionInfo(val label: StringWithResource, val boldChars: Int)
