/*
 * Callback that receives the id of a user plan whose details changed.
 */
package com.melrara.android.plans.ui.details.userplan

interface UserPlanDetailListener {
    fun onUserPlanDetailChanged(userPlanId: Long)
}
