/*
 * Holds a button's label and the action to run when it is tapped.
 */
package com.melrara.android.classes.coachsession

import com.melrara.android.plans.ui.StringWithResource

data class CTAUIViewModel(val text: StringWithResource, val action: () -> Unit)
