/*
 * Callback the presenter uses to hand the fragment its starting tab, the three tab URLs and the
 * navigated flag.
 */
package com.melrara.android.plans

import com.melrara.android.controller.BasePresentation

/**
 * PlansTabContainerPresenter presentable
 */
interface PlansTabContainerPresentation : BasePresentation {
    fun setupView(
        initialTabPosition: Int,
        allPlansUrl: String,
        myPlanUrl: String,
        completedPlansUrl: String,
        hasNavigated: Boolean,
    )
}
