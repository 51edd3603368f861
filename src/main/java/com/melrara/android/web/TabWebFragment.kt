package com.melrara.android.web

import android.location.Location
import android.os.Bundle
import android.view.View
import com.melrara.android.dashboard.DashboardTab
import com.melrara.android.provider.NavProvider

/**
 * Handles a few common bits of view setup logic per the [com.melrara.android.dashboard.DashboardTab]
 * tab bar (bottom nav view) user selected.
 */
open class TabWebFragment : WebFragment() {
    private lateinit var tab: DashboardTab

    companion object {
        const val TAB_KEY = "k_tab"
        fun init(tab: DashboardTab, lastLocation: Location?) =
            TabWebFragment().apply {
                arguments = ArgumentsBuilder()
                    .url(WebUtil.buildWebViewUrlForTab(tab, lastLocation))
                    .build()
                    .apply { putSerializable(TAB_KEY, tab) }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the tab is unknown, so creation fails fast. Always create through
        // init.
        val arguments = arguments
            ?: throw IllegalStateException("TabWebFragment should be created with a valid DashboardTab")
        // A missing TAB_KEY yields null, and this cast then throws.
        tab = arguments.getSerializable(TAB_KEY) as DashboardTab
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Telling the activity which tab is shown.
        (activity as? NavProvider)?.onTabScreenViewCreated(tab)
    }

    /**
     * The hard cast requires a NavProvider host. The bar is shown before super.onStart().
     */
    override fun onStart() {
        // Showing our fixed bottom navigation.
        (activity as NavProvider).showBottomNavBar()

        super.onStart()
    }
}
