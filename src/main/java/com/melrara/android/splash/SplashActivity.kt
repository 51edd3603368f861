/*
 * Keeps the system splash screen up until ApiManager reports its service initialized, then lets
 * SplashActivityViewModel decide where to go. Navigate opens the dashboard when there is a session
 * and the auth screen otherwise, passing the user along when present. NavigateNewLogin clears
 * session state and opens auth with the new-login flag. Each path finishes the splash activity
 * after starting the next screen.
 */
package com.melrara.android.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.melrara.android.analytics.AuthAnalytics
import com.melrara.android.analytics.NavigationAnalytics
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.auth.AuthActivity
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.model.User
import com.melrara.android.schedule.SchedulesRepository
import com.melrara.android.service.ApiManager
import com.melrara.android.service.JwtManager
import com.melrara.android.workout.home.filters.FilterRepository
import timber.log.Timber

class SplashActivity : AppCompatActivity() {

    private val viewModel: SplashActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The condition is checked while the splash is drawn, so it stays visible until
        // initialization completes. installSplashScreen has to run before super.onCreate.
        installSplashScreen().setKeepOnScreenCondition { !ApiManager.isServiceInitialized() }
        super.onCreate(savedInstanceState)

        // Launched again from the launcher while the task already exists
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.action != null &&
            intent.action == Intent.ACTION_MAIN
        ) {
            // Finishing here leaves the existing task as it was instead of starting the flow again
            // on top of it.
            finish()
            return
        }

        viewModel.onCreate()

        viewModel.uiAction.observe(this) {
            when (it) {
                is SplashActivityViewModel.UIAction.Navigate -> onNavigate(it.isSession, it.user)
                SplashActivityViewModel.UIAction.NavigateNewLogin -> onNavigateNewLogin()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        // Replaces the stored intent, so later reads of intent see the newest one rather than the
        // one that started the activity.
        setIntent(intent)
        super.onNewIntent(intent)
    }

    private fun onNavigate(isSession: Boolean, user: User?) {
        val intent =
            (if (isSession) Intent(this, DashboardActivity::class.java) else Intent(this, AuthActivity::class.java)).apply {
                // A null user triggers logout even when isSession is true, and the chosen activity
                // is still started without a user extra.
                user?.also {
                    AuthAnalytics.onSessionChecked(user)
                    putExtra(KEY_USER, user)
                } ?: logout()
            }
        startActivity(intent)
        finish()
    }

    private fun onNavigateNewLogin() {
        logout()
        val intent = Intent(this, AuthActivity::class.java).apply { putExtra(KEY_NEW_LOGIN, true) }
        startActivity(intent)
        finish()
    }

    /**
     * Clears cookies, the JWT, stored session data, analytics identity, filters and cached
     * schedules, so the next screen starts without the previous session.
     */
    private fun logout() {
        Timber.tag(TAG).d("logout")
        NavigationAnalytics.onLogout()
        ApiManager.clearCookies()
        AuthAnalytics.reset(this)
        FilterRepository.onLogout()
        JwtManager.jwt = null
        PreferencesManager.clearSessionData()
        SchedulesRepository.invalidate()
    }

    companion object {
        const val TAG = "SplashActivity"
        const val KEY_USER = "k_usr"
        const val KEY_NEW_LOGIN = "k_new_login"
    }
}
