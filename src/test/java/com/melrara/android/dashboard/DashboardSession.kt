package com.melrara.android.dashboard

import android.app.Activity
import com.melrara.android.YTApplication
import com.melrara.android.app.ui.bottomsheet.BottomSheetContainerViewModel
import com.melrara.android.model.User
import com.melrara.android.testing.TestSession
import com.melrara.android.utils.FragmentChange

/** Dashboard tests: a fresh account signed in on the stand-in, then the app started from SplashActivity. */
internal object DashboardSession {
    val app: YTApplication get() = TestSession.app as YTApplication
    fun signInFreshUser(): User = TestSession.signInFreshUser("dash")
    fun startFromSplash(): Activity = newProcess().let { TestSession.startFromSplash() }
    fun idle(times: Int = 10) = TestSession.idle(times)
    fun <T : Any> await(timeoutMs: Long = 10_000, read: () -> T?): T = TestSession.await(timeoutMs, read = read)

    /** A new app process has no bottom sheet open; an earlier test's dashboard leaves FragmentChange's static state behind. */
    fun newProcess() = FragmentChange.setBottomSheetContainerState(BottomSheetContainerViewModel.UIState.BottomSheetClosed)
}
