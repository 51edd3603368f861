/*
 * Hosts the sign-in, registration and profile-setup flow in one container, swapping fragments that
 * call back through the AuthProvider methods. On creation it loads authentication screen data.
 * Once that loads, a user passed in the intent goes straight to profile setup; otherwise the
 * landing or no-connection screen is shown. Login results become the next screen through
 * NextAction. Profile setup walks screens one at a time through AuthenticationScreenDataProvider,
 * keeping the current one so back presses and the Google Fit result can step through them. Both
 * exits, navigateUpToGoScreen and onRegistrationCompleted, start DashboardActivity and finish this
 * activity.
 */
package com.melrara.android.auth

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputLayout
import com.melrara.android.R
import com.melrara.android.analytics.AuthAnalytics
import com.melrara.android.app.domain.GoogleFitManager
import com.melrara.android.auth.landing.AuthLandingFragment
import com.melrara.android.auth.login.checkin.LoginCheckInFragment
import com.melrara.android.auth.login.email.LoginEmailFragment
import com.melrara.android.auth.login.guestpass.GuestPassLoginFragment
import com.melrara.android.auth.login.reminder.UpdateContactInfoFragment
import com.melrara.android.auth.login.reset.CredentialsResetFragment
import com.melrara.android.auth.login.reset.ResetAction
import com.melrara.android.auth.register.profile.ProfileFragment
import com.melrara.android.auth.register.user.RegisterFragment
import com.melrara.android.auth.setup.accountupdated.AccountUpdatedFragment
import com.melrara.android.auth.setup.password.SetEmailAndPasswordFragment
import com.melrara.android.auth.setup.validate.membership.ValidateYourMembershipFragment
import com.melrara.android.controller.BaseActivity
import com.melrara.android.dashboard.DashboardActivity
import com.melrara.android.databinding.ActivityAuthBinding
import com.melrara.android.databinding.AuthToolbarLayoutBinding
import com.melrara.android.extensions.gone
import com.melrara.android.extensions.isDarkModeEnabled
import com.melrara.android.extensions.visible
import com.melrara.android.model.User
import com.melrara.android.model.registration.AuthenticationScreen
import com.melrara.android.model.registration.NextAction
import com.melrara.android.model.registration.ScreenType
import com.melrara.android.model.user.GuestUser
import com.melrara.android.provider.UserProvider
import com.melrara.android.service.AuthenticationScreenDataProvider
import com.melrara.android.utils.ConnectionUtils
import com.melrara.android.utils.Logger

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

import timber.log.Timber

import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk
import zendesk.support.request.RequestActivity

class AuthActivity : BaseActivity(), AuthProvider, NoConnectionManager, TopNavigationBarController, UserProvider {


    /**
     * The profile fragment last shown by showProfileScreen; showPreviousScreen notifies it before
     * replacing it.
     */
    private var profileFragment: ProfileFragment? = null
    private lateinit var binding: ActivityAuthBinding
    private lateinit var toolbarBinding: AuthToolbarLayoutBinding
    /**
     * Session user for this flow: seeded from the "k_usr" intent extra and replaced on login,
     * account creation and updates; fragments read it through getUser.
     */
    private var user: User? = null
    /**
     * Profile-setup screen now shown, or null outside profile setup; while it is non-null,
     * onBackPressed walks profile screens instead of the fragment back stack.
     */
    private var currentProfileSetupScreen: AuthenticationScreen? = null
    /**
     * Subscription to the screen-data fetch, kept so loadRegistration can avoid a second request
     * and onDestroy can dispose it.
     */
    private var disposable: Disposable? = null
    /**
     * Assigned each time showEnterNameAndEmailDialog runs, before its Next button can be clicked,
     * so the click handler can dismiss it.
     */
    private lateinit var enterNameAndEmailDialog: AlertDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthBinding.inflate(layoutInflater)
        toolbarBinding = AuthToolbarLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The layout's toolbar becomes the action bar with the title hidden and the up arrow
        // shown; the up arrow is routed through onSupportNavigateUp.
        setSupportActionBar(binding.authToolbar.root)

        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)

        }
        // A non-null user here makes onRegistrationLoaded skip the landing screen and open profile
        // setup once screen data has loaded.
        user = intent.getSerializableExtra("k_usr") as User?
        binding.regAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // The end animation is the last step of registration, so its end moves on to the
            // dashboard.
            override fun onAnimationEnd(animation: Animator) {
                onRegistrationCompleted()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        // Screen data is requested at once; onResume may ask again, and loadRegistration skips
        // that call while a fetch is still running.
        loadRegistration()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 20001: result of the Google Fit connection request
        if (resultCode == Activity.RESULT_OK && requestCode == GoogleFitManager.GOOGLE_FIT_PERMISSIONS_REQUEST_CODE) {
            GoogleFitManager.synchronize(this)
            showToast(R.string.connected_to_googlefit)
            onProfileScreenComplete(currentProfileSetupScreen)
        }
    }


    override fun onSupportNavigateUp(): Boolean {
        // The toolbar up arrow behaves like the back key, including its profile-setup handling.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.auth_menu, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The help item opens a customer-service sheet whose option leads to the name and email
        // dialog, prefilled from the session user when there is one.
        if (item.itemId == R.id.help) {
            AuthUtilHelper().showContactCustomerServiceDialog(this) {
                showEnterNameAndEmailDialog(
                    user?.fullName,
                    user?.email
                )
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showEnterNameAndEmailDialog(fullName: String?, email: String?) {
        val nameEmailView = layoutInflater.inflate(R.layout.dialog_emter_name_and_email, null)
        val tilEmailName = nameEmailView.findViewById<TextInputLayout>(R.id.tilEmail)
        val tilNameName = nameEmailView.findViewById<TextInputLayout>(R.id.tilName)
        tilEmailName.editText?.setText(email)
        tilNameName.editText?.setText(fullName)
        val btnNext = nameEmailView.findViewById<AppCompatButton>(R.id.btnNext)
        enterNameAndEmailDialog =
            AlertDialog.Builder(this).setView(nameEmailView).show()
        // Errors are cleared on each click, and the name is checked before the email, so a blank
        // name with a bad email shows only the name error.
        btnNext.setOnClickListener {
            tilEmailName.error = null
            tilNameName.error = null
            val name = tilNameName.editText?.text.toString()
            if (name.isBlank()) {
                tilNameName.error = getString(R.string.error_empty_name)
                return@setOnClickListener
            }

            if (!Patterns.EMAIL_ADDRESS.matcher(tilEmailName.editText?.text.toString()).matches()) {
                tilEmailName.error = getString(R.string.error_invalid_email)
                return@setOnClickListener
            }
            // Once both fields pass, the entries become an anonymous Zendesk identity before the
            // support request screen opens, so the request carries that name and email.
            enterNameAndEmailDialog.dismiss()
            val emailIdentity = AnonymousIdentity.Builder()
                .withNameIdentifier(tilNameName.editText?.text.toString())
                .withEmailIdentifier(tilEmailName.editText?.text.toString())
                .build()
            Zendesk.INSTANCE.setIdentity(emailIdentity)
            RequestActivity.builder().show(this)
        }

    }

    override fun onErrorLoadingWebView() {
    }


    override fun onResume() {
        // Reloads only when the provider reports no screen data; a successful reload runs
        // onRegistrationLoaded again, which replaces the screen now shown.
        if (!AuthenticationScreenDataProvider.isAuthenticationScreenDataAvailable()) {
            loadRegistration()
        }
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // Disposing keeps a pending fetch from calling back into a destroyed activity.
        disposable?.dispose()
        super.onDestroy()
    }


    private fun loadRegistration() {
        // Copied to a local so the null and isDisposed checks can smart-cast. A new fetch starts
        // only when none was made or the last one is disposed, so repeated calls do not stack
        // requests.
        val disposable = disposable
        if (disposable == null || disposable.isDisposed) {
            this.disposable =
                AuthenticationScreenDataProvider.fetchAuthenticationScreenData()
                    .observeOn(
                        AndroidSchedulers.mainThread()
                    ).subscribe(
                        { _ ->
                            onRegistrationLoaded(true)
                        }, {
                            // On error the user still gets a screen: onRegistrationFail shows a
                            // toast and then the landing or no-connection screen, and the failure
                            // is logged.
                            onRegistrationFail()
                            Logger.e("AuthActivity", "Prefetch registration failed: ${it.message}", it)
                        }
                    )
        }
    }

    fun onSignInError() {
        val errorTitle =
            AuthenticationScreenDataProvider.getErrorTitle(getString(R.string.error_unable_log_you))
        val errorMessage =
            AuthenticationScreenDataProvider.getErrorMessage(getString(R.string.error_incorrect_credentials))
        AlertDialog.Builder(this).apply {
            setTitle(errorTitle)
            setMessage(errorMessage)
            // The only button just closes the dialog, leaving the user on the current screen.
            setPositiveButton(
                getString(R.string.positive_button)
            ) { _, _ ->

            }
        }.show()
    }

    private fun onRegistrationFail() {
        Toast.makeText(this, R.string.error_registration_fail, Toast.LENGTH_SHORT).show()
        // Passing false keeps a user from the intent out of profile setup, since profile setup
        // needs the screen data that failed to load.
        onRegistrationLoaded(false)
    }

    private fun onRegistrationLoaded(authScreenProvided: Boolean) {
        val currentUser = user
        // Example: a user from the intent plus loaded data opens profile setup. With no user, or
        // after a failed load, the landing screen shows when online and the no-connection screen
        // shows when offline.
        if (currentUser != null && authScreenProvided) {
            onMakeProfile(currentUser)
            return
        }
        if (ConnectionUtils.isConnected(this)) {
            showNewLoginDialogIfNeeded()
            showFragment(AuthLandingFragment(), tag = "AuthLandingFragment")
        } else {
            showFragment(NoConnectionFragment(), tag = "NoConnectionFragment")
        }
    }

    private fun showNewLoginDialogIfNeeded() {
        // Shown only when the launching intent carries the "k_new_login" flag set to true.
        if (intent.extras != null && intent.extras!!.getBoolean("k_new_login"))
            AuthUtilHelper().setUpdateModalDialog(this)
    }

    private fun showFragment(fragment: Fragment, tag: String) {
        try {
            val fragmentTransaction = supportFragmentManager.beginTransaction()

            // The tag decides the transition. Names containing "Register" or "Login", such as
            // "LoginResetFragment", go on the back stack with no animation. Others, such as
            // "AuthLandingFragment", fade in and are not added to it.
            if (tag.contains("Register") || tag.contains("Login")) {
                fragmentTransaction.addToBackStack(tag)
            } else {
                fragmentTransaction.setCustomAnimations(
                    android.R.animator.fade_in,
                    android.R.animator.fade_out,
                    android.R.animator.fade_in,
                    android.R.animator.fade_out
                )

            }
            // commitAllowingStateLoss lets this run after the activity has saved its state, as
            // async callbacks may, at the cost of losing the change if the activity is recreated.
            fragmentTransaction.replace(
                R.id.container,
                fragment,
                tag
            ).commitAllowingStateLoss()

        } catch (ex: Exception) {
            // Transaction failures are only logged, and the current screen stays.
            Timber.e(ex.toString())

        }

    }

    /**
     * The caller decides back-stack use instead of the tag; there are no custom animations, and
     * exceptions are not caught here.
     */
    private fun showFragment(fragment: Fragment, tag: String?, addToBackStack: Boolean) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag)
        }
        fragmentTransaction.replace(
            R.id.container,
            fragment,
            tag
        ).commitAllowingStateLoss()
    }

    override fun onStartCheckInLogin() {
        showFragment(
            LoginCheckInFragment.newInstance(
                AuthenticationScreenDataProvider.getScreenByType(
                    ScreenType.SIGNIN_CHECKIN
                )
            ),
            LoginCheckInFragment.TAG, true
        )
    }

    override fun onStartLogin() {
        showFragment(
            LoginEmailFragment.newInstance(
                AuthenticationScreenDataProvider.getScreenByType(
                    ScreenType.SIGNIN_EMAIL
                )
            ),
            LoginEmailFragment.TAG, true
        )
    }

    override fun onStartGuestPassLogin() {
        showFragment(
            GuestPassLoginFragment.newInstance(),
            GuestPassLoginFragment.TAG, true
        )
    }

    override fun onStartRegistration() {
        // Reuses the check-in fragment with registration data; the suffix gives it a back-stack
        // name distinct from the sign-in check-in.
        val backStackTag = LoginCheckInFragment.TAG + "_register"
        showFragment(
            LoginCheckInFragment.newInstance(
                AuthenticationScreenDataProvider.getScreenByType(
                    ScreenType.REGISTER_CHECKIN
                )
            ),
            backStackTag, true
        )
    }

    override fun onNavigateUpToRegisterScreen() {
        showFragment(
            RegisterFragment.init(AuthenticationScreenDataProvider.getScreenByType(ScreenType.REGISTER_EMAIL)),
            "RegisterUserTag", true
        )
    }

    override fun onLoginSuccess(nextAction: NextAction) {
        when (nextAction) {
            // Maps the next step to a screen; any value not listed, GO_SCREEN included, goes to
            // the dashboard.
            NextAction.MY24_CONFIRM, NextAction.LOGIN_REMINDER_CHECKIN, NextAction.LOGIN_REMINDER_24GO -> {
                showFragment(
                    UpdateContactInfoFragment(),
                    "ReminderCheckInFragment", true
                )
            }
            NextAction.MY24_SETUP_WITH_MEMBER -> {
                showFragment(
                    SetEmailAndPasswordFragment(),
                    "Reminder24GoFragment", true
                )
            }
            NextAction.MY24_SETUP_NO_MEMBER -> {
                navigateUpToValidateMembershipScreen(false)
            }
            NextAction.ASK_IF_MEMBER -> {
                showFragment(
                    AskIfMemberFragment(),
                    "AskIfMemberFragment", true
                )
            }

            else -> {
                navigateUpToGoScreen()
            }
        }
    }

    override fun onLoginSuccess(user: User) {
        this.user = user
        SessionManager.updateCachedUser(user)
        AuthAnalytics.onLoginSucceed(user)
        val nextAction = user.nextAction
        // With no next action, the setup state alone decides: unfinished setup opens profile
        // setup, otherwise the dashboard opens.
        if (nextAction == null || nextAction == NextAction.NONE) {

            if (!user.isSetUp)
                navigateUpToProfileSetUp(user)
            else
                navigateUpToGoScreen()

        } else {
            // GO_SCREEN is overridden for users who are not set up. Example: GO_SCREEN with
            // isSetUp false opens profile setup; with isSetUp true it reaches the else branch of
            // the when and opens the dashboard.
            if (nextAction == NextAction.GO_SCREEN && !user.isSetUp) {
                navigateUpToProfileSetUp(user)
            } else {
                onLoginSuccess(nextAction)
            }
        }
    }

    override fun onGuestPassLoginSuccess(guestUser: GuestUser?) {
        // A guest-pass login continues into email registration, with the guest user passed to the
        // register form.
        showFragment(
            RegisterFragment.init(
                AuthenticationScreenDataProvider.getScreenByType(ScreenType.REGISTER_EMAIL),
                guestUser
            ),
            "RegisterUserTag", true
        )
    }

    override fun onUpdateSuccess(user: User) {
        // Only the in-memory user changes here; unlike onUserUpdated, this does not update
        // SessionManager's cache.
        this.user = user
    }

    override fun onCreateAccountSuccess(user: User) {
        AuthAnalytics.onAccountCreated(user)
        onMakeProfile(user)
    }

    override fun onForgotUsername() {
        // Uses the tag-based showFragment; "LoginResetFragment" contains "Login", so it goes on
        // the back stack. The three reset methods differ only in ResetAction.
        showFragment(
            CredentialsResetFragment.init(
                AuthenticationScreenDataProvider.getScreenByType(
                    ScreenType.SIGNIN_RESET
                ), ResetAction.USERNAME
            ),
            "LoginResetFragment"
        )
    }

    override fun onForgotPassword() {
        showFragment(
            CredentialsResetFragment.init(
                AuthenticationScreenDataProvider.getScreenByType(
                    ScreenType.SIGNIN_RESET
                ), ResetAction.PASSWORD
            ),
            "LoginResetFragment"
        )
    }

    override fun onForgotMemberNumber() {
        showFragment(
            CredentialsResetFragment.init(
                AuthenticationScreenDataProvider.getScreenByType(
                    ScreenType.SIGNIN_RESET
                ),
                ResetAction.MEMBER_NUMBER
            ),
            "LoginResetFragment"
        )
    }

    override fun onMakeProfile(user: User) {
        this.user = user
        // The provider chooses the first profile screen for this user.
        showProfileScreen(AuthenticationScreenDataProvider.getScreenForUser(user, this))
    }

    override fun showProfileScreen(screen: AuthenticationScreen) {
        // Recording the screen before showing it lets onBackPressed, showPreviousScreen and the
        // Google Fit result know where the flow stands. Each screen is tagged with its ident and
        // pushed on the back stack.
        this.currentProfileSetupScreen = screen
        profileFragment = ProfileFragment.init(screen)
        showFragment(profileFragment!!, screen.ident, true)
    }

    override fun onProfileScreenComplete(screen: AuthenticationScreen?) {
        // A null screen, or no next screen, ends setup and opens the dashboard.
        if (screen == null) {
            onLoginSuccess()
            return
        }
        val next = AuthenticationScreenDataProvider.getNextScreen(screen)
        if (next == null) {
            onLoginSuccess()
        } else {
            showProfileScreen(next)
        }
    }

    private fun showPreviousScreen() {
        // Steps currentProfileSetupScreen back first. When there is no previous screen it becomes
        // null, so the onBackPressed call below takes the fragment back-stack path instead of
        // coming back here.
        currentProfileSetupScreen =
            AuthenticationScreenDataProvider.getPreviousScreen(currentProfileSetupScreen)
        if (currentProfileSetupScreen != null) {
            // The outgoing fragment hears about the back press before the previous screen replaces
            // it, which adds a new back-stack entry.
            profileFragment!!.onBackPressed()
            showProfileScreen(currentProfileSetupScreen!!)
        } else {
            onBackPressed()
        }
    }

    override fun onBackProfileScreen(screen: AuthenticationScreen?) {
        // The screen argument is not used; this is a plain back press.
        onBackPressed()
    }

    override fun showWelcomeScreen() {
        // Clears earlier screens so back from the landing screen finishes the activity. Its
        // simple-name tag contains neither "Register" nor "Login", so it fades in without a
        // back-stack entry.
        clearFragmentBackStack()
        showFragment(AuthLandingFragment(), AuthLandingFragment::class.java.simpleName)
    }

    fun logOnLoginStarted() {
        AuthAnalytics.onSingInStarted()
    }

    private fun logOnLoginCompleted() {
        // Reports whether the user has a my24 value.
        AuthAnalytics.onSingInCompleted(user?.my24 != null)
    }

    override fun showRegistrationEndAnimation() {
        // The animation resource depends on dark mode; the listener set in onCreate opens the
        // dashboard when it ends, and back presses are ignored while it plays.
        with(binding.regAnimationView) {
            visible()
            setAnimation(
                AuthenticationScreenDataProvider.getOnboardingAnimationRes(
                    this@AuthActivity.isDarkModeEnabled()
                )
            )
            playAnimation()
        }
    }

    override fun onBackPressed() {
        // Order matters: a running end animation blocks back, then profile setup handles it, then
        // the fragment back stack does. On MILESTONE_BEGIN and SMART_START_PRIMER screens the
        // press is consumed and nothing moves.
        if(binding.regAnimationView.isAnimating) return
        currentProfileSetupScreen?.let {
            if (it.canGoBack()) {
                showPreviousScreen()
            }
            return
        }
        // With an empty back stack, back finishes the activity only from the landing screen; on
        // any other screen it does nothing.
        if (supportFragmentManager.backStackEntryCount > 0) {

            super.onBackPressed()

        } else if (supportFragmentManager.findFragmentById(R.id.container) is AuthLandingFragment) {
            finish()
        }
    }

    override fun onUserUpdated(user: User) {
        SessionManager.updateCachedUser(user)
        this.user = user
    }

    @Suppress("RETURN_TYPE_MISMATCH_ON_OVERRIDE")
    override fun getUser(): User? {
        // Returns null until a user arrives through the intent or a login, account, profile or
        // update callback.
        return user
    }

    override fun getCurrentUser(): User? = user

    override fun fetchUser(): Single<User> {
        // Emits the session user at once, or fails with "User not found" when there is none; no
        // network call is made.
        return user?.let {
            Single.just(it)
        } ?: Single.error(Exception("User not found"))
    }

    override fun retryConnection() {
        // With screen data already cached the flow continues at once; otherwise a fetch is
        // started.
        if (AuthenticationScreenDataProvider.isAuthenticationScreenDataAvailable()) {
            onRegistrationLoaded(true)
        } else {
            loadRegistration()
        }
    }

    fun navigateUpToGoScreen() {
        // Finishing after the start keeps back from the dashboard from returning to sign-in.
        logOnLoginCompleted()
        startActivity(Intent(this, DashboardActivity::class.java))
        finish()
    }

    fun navigateUpToProfileSetUp(user: User) {
        onMakeProfile(user)
    }

    fun navigateUpToValidateMembershipScreen(isNewRegistration: Boolean?) {
        // The argument must not be null; it is unwrapped with !!, and a null throws.
        showFragment(
            ValidateYourMembershipFragment.newInstance(isNewRegistration!!),
            "ValidateYourMembershipFragment", true
        )
    }

    fun navigateUpToAccountUpdatedScreen() {
        showFragment(
            AccountUpdatedFragment(),
            "AccountUpdatedFragment", true
        )
    }

    fun navigateUpToSetPasswordScreen(
        isMember: Boolean?,
        isUpdateDialogAlreadyShown: Boolean?
    ) {
        // Both arguments must be non-null, since each is unwrapped with !!.
        showFragment(
            SetEmailAndPasswordFragment.newInstance(
                isMember!!,
                isUpdateDialogAlreadyShown!!
            ), "SetPasswordFragment", true
        )
    }


    private fun clearFragmentBackStack() {
        val fm = supportFragmentManager
        // Requests one pop per entry counted at the start; the pops are queued rather than run
        // immediately.
        for (i in 0 until fm.backStackEntryCount) {
            fm.popBackStack()
        }
    }


    private fun onLoginSuccess() {
        // Ends profile setup the same way a completed login does.
        navigateUpToGoScreen()
    }

    private fun onRegistrationCompleted() {
        // Runs when the registration end animation finishes; the user may be null here.
        AuthAnalytics.onRegistrationCompleted(user)
        startActivity(Intent(this, DashboardActivity::class.java))
        finish()
    }

    override fun showTopNavigationBar(helpIcon: Boolean) {
        binding.authToolbar.root.visible()
        // Shows the bar and toggles the help item; callers using the default argument get no help
        // icon.
        binding.authToolbar.root.menu.findItem(R.id.help)?.isVisible = helpIcon
    }

    override fun hideTopNavigationBar() {
        binding.authToolbar.root.gone()
    }

}

/**
 * Back is blocked on these two screen types; onBackPressed consumes the press on them without
 * moving.
 */
internal fun AuthenticationScreen.canGoBack(): Boolean {
    return this.screenType != ScreenType.MILESTONE_BEGIN && this.screenType != ScreenType.SMART_START_PRIMER
}
