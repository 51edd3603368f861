/*
 * Supplies the pager with one WebFragment per plan tab, built from the three URLs the presenter
 * produced. FragmentStateAdapter creates pages on demand under the given fragment manager and
 * lifecycle.
 */
package com.melrara.android.plans

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.melrara.android.plans.PlansTabContainerFragment.Companion.ALL_PLANS_TAB_POSITION
import com.melrara.android.plans.PlansTabContainerFragment.Companion.COMPLETED_PLANS_TAB_POSITION
import com.melrara.android.plans.PlansTabContainerFragment.Companion.MY_PLAN_TAB_POSITION
import com.melrara.android.web.WebFragment

/**
 * Adapter that contains all plans tabs fragments.
 */
class PlansTabsAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val allPlansUrl: String,
    private val myPlanUrl: String,
    private val completedPlansUrl: String,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Fixed at three to match the three position constants; a larger count would reach the else
     * branch below and show an empty Fragment.
     */
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            ALL_PLANS_TAB_POSITION ->
                WebFragment.init(allPlansUrl, null)
            MY_PLAN_TAB_POSITION ->
                WebFragment.init(myPlanUrl, null)
            COMPLETED_PLANS_TAB_POSITION ->
                WebFragment.init(completedPlansUrl, null)

            else -> Fragment()
        }
    }
}
