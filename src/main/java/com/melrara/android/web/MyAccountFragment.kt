package com.melrara.android.web

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.View
import com.melrara.android.dashboard.DashboardTab
import com.melrara.android.provider.NavProvider

/**
 * The My Account screen: reports the "my account" tab to the activity and hides the bottom navigation.
 */
class MyAccountFragment : WebFragment() {
    companion object {
        const val TAG = "MyAccountFragment"
        /**
         * The URL is built from the "account" path and lastLocation, which may be null.
         */
        fun init(lastLocation: Location?, context: Context): MyAccountFragment {
            return MyAccountFragment().apply {
                arguments = ArgumentsBuilder()
                    .url(WebUtil.buildWebViewUrl("account", lastLocation, null))
                    .build()
            }
        }
    }

    /**
     * Reports MY_ACCOUNT as the shown tab, even though onStart hides the bottom bar.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setting our fixed "my account" tab.
        (activity as? NavProvider)?.onTabScreenViewCreated(DashboardTab.MY_ACCOUNT)
    }

    /**
     * The hard cast throws if the host isn't a NavProvider. The bar is hidden before
     * super.onStart().
     */
    override fun onStart() {
        // Hiding our fixed bottom navigation.
        (activity as NavProvider).hideBottomNavBar()

        super.onStart()
    }
}
