/*
 * Holds the plans screen's starting state, reads it from the fragment arguments once at
 * construction, and turns it into three web-view URLs when the view is created. hasNavigated
 * starts false and becomes true on every onDestroyView, so only the first setupView call asks the
 * fragment to scroll to the initial tab.
 */
package com.melrara.android.plans

import android.location.Location
import android.os.Bundle

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.melrara.android.controller.BasePresenter
import com.melrara.android.plans.PlansTabContainerFragment.Companion.INITIAL_TAB_KEY
import com.melrara.android.plans.PlansTabContainerFragment.Companion.LOCATION_KEY
import com.melrara.android.ui.TabSelectedListener
import com.melrara.android.web.WebUtil

/**
 * Presenter for PlansTabContainerFragment
 */
class PlansTabContainerPresenter(private var arguments: Bundle?) : BasePresenter<PlansTabContainerPresentation>() {
    private var location: Location? = null
    private var initialTabPosition = 0
    private var hasNavigated: Boolean = false

    init {
        arguments?.let {
            // Defaults to tab 0 when the key is missing.
            initialTabPosition = it.getInt(INITIAL_TAB_KEY, 0)

            // The JSON written by the Builder is read back as a Location; with no key, location
            // stays null and is passed as null to the URL builder.
            arguments?.getString(LOCATION_KEY)?.let { locationString ->
                location = Gson().fromJson(locationString, Location::class.java)
            }
        }
    }

    override fun onCreateView(presentation: PlansTabContainerPresentation) {
        super.onCreateView(presentation)
        val allPlanUrl = WebUtil.buildWebViewUrl("plans", location, null)
        val myPlansUrl = WebUtil.buildWebViewUrl("plans/active", location, null)
        val completedPlansUrl = WebUtil.buildWebViewUrl("plans/completed", location, null)

        presentation.setupView(initialTabPosition, allPlanUrl, myPlansUrl, completedPlansUrl, hasNavigated)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hasNavigated = true
    }

    /**
     * A tab selected listener for the plans tabs.
     */
    val plansTabSelectedListener: TabSelectedListener = object : TabSelectedListener() {
        override fun onTabSelected(tab: TabLayout.Tab?) {
        }
    }
}
