package com.melrara.android.auth.register.profile.view

import com.melrara.android.plans.domain.WorkoutDayData

/**
 * What a question screen (ProfileView) reports to whoever drives it: ProfilePresenter in profile
 * setup, JoinPlanViewModel in the join-plan flow.
 */
interface ProfileViewListener {
    fun onInputChanged()
    fun onNextClick(): Boolean
    fun onSkipClick(): Boolean
    fun onBackPressedFromScreen(): Boolean
    fun onScreenComplete()
    fun onConsentStatusSet(consentStatus: Boolean)
    fun onEditDayClicked(data: WorkoutDayData)
    fun showInputError(message: Int)
}
