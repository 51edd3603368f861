/*
 * Runs one step of the registration profile flow. It picks a layout and a view for the screen's
 * type, then shows or hides the continue and skip buttons, the progress bar and the top navigation
 * based on the screen. On next or skip, it validates the input and sends the chosen value to the
 * user update API; once that succeeds, it tells authProvider the screen is complete. The section,
 * step and percentage live in the companion object, so they carry over between presenter instances
 * for successive screens. Callers use getLayoutForScreen for the layout and then onCreateView,
 * which builds the view, shows the screen and sets the progress bar, in that order; onDestroyView
 * releases the views and any pending request.
 */
package com.melrara.android.auth.register.profile

import com.clevertap.android.sdk.areAppNotificationsEnabled
import com.melrara.android.analytics.AuthAnalytics
import com.melrara.android.analytics.UploadProfileImageAnalytics
import com.melrara.android.app.domain.GoogleFitManager
import com.melrara.android.auth.AuthProvider
import com.melrara.android.auth.TopNavigationBarController
import com.melrara.android.auth.register.profile.view.BlankRegistrationView
import com.melrara.android.auth.register.profile.view.FrequencyView
import com.melrara.android.auth.register.profile.view.HeightView
import com.melrara.android.auth.register.profile.view.MilestonePrimerView
import com.melrara.android.auth.register.profile.view.ProfileView
import com.melrara.android.auth.register.profile.view.ProfileViewListener
import com.melrara.android.auth.register.profile.view.SelectionView
import com.melrara.android.auth.register.profile.view.WeightView
import com.melrara.android.controller.BasePresenter
import com.melrara.android.model.User
import com.melrara.android.model.registration.AuthenticationScreen
import com.melrara.android.model.registration.ScreenType
import com.melrara.android.model.registration.isGoogleFitPrimer
import com.melrara.android.model.registration.isNotificationPrimer
import com.melrara.android.model.registration.isProfilePhoto
import com.melrara.android.plans.domain.WorkoutDayData
import com.melrara.android.provider.UserProvider
import com.melrara.android.service.ApiManager
import com.melrara.android.service.AuthenticationScreenDataProvider
import com.melrara.android.utils.JsonUtils
import com.melrara.android.utils.remoteconfig.FirebaseRemoteConfigAccessor
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The presenter implements ProfileViewListener, so the child view it creates calls back into it
 * for input errors and for completion.
 */
class ProfilePresenter(
        private val screen: AuthenticationScreen?,
        private val authProvider: AuthProvider,
        private val userProvider: UserProvider,
        private val topNavigationBarController: TopNavigationBarController
) : BasePresenter<ProfilePresentation>(), ProfileViewListener {

    /**
     * Holds the pending updateUser subscription so onDestroyView can dispose it.
     */
    private var disposable: Disposable? = null

    private var profileView: ProfileView? = null
    private var uploadImageView : UploadProfileImageView?= null
    private var isUsingCamera: Boolean = false
    /**
     * Set by addProgress so that onUpdateFail rolls back the step added just before the request;
     * onUpdateSuccess clears it.
     */
    private var stepAddedForUpdate: Boolean = false

    /**
     * Throws NullPointerException when screen is null, whereas onCreateView returns early instead.
     * Screen types not listed here fall back to the milestone layout.
     */
    fun getLayoutForScreen(): Int {
        return when (screen!!.screenType) {
            ScreenType.HEIGHT              -> HeightView.getLayoutId()
            ScreenType.WEIGHT              -> WeightView.getLayoutId()
            ScreenType.SINGLE_SELECT, ScreenType.MULTI_SELECT    -> SelectionView.getLayoutId()
            ScreenType.FREQUENCY           -> FrequencyView.getLayoutId()
            ScreenType.PROCESSING_ANIMATION-> BlankRegistrationView.getLayoutId()
            ScreenType.SMART_START_PRIMER, ScreenType.MILESTONE_END, ScreenType.MILESTONE_BEGIN -> MilestonePrimerView.getLayoutId()
            ScreenType.PROFILE_PHOTO -> BlankRegistrationView.getLayoutId()
            else                           -> MilestonePrimerView.getLayoutId()
        }
    }

    override fun onCreateView(presentation: ProfilePresentation) {
        super.onCreateView(presentation)

        // Without a screen, no view is built and the progress bar is left untouched.
        val scr = screen ?: return

        // createProfileView must run first, because it may reset or compute progress, and
        // setProgressBar reads that value.
        createProfileView(scr)
        showScreen(scr)
        presentation.setProgressBar(progress, getProfileStepsCount())
    }

    private fun createProfileView(screen: AuthenticationScreen) {

        // Types not matched here leave profileView null, which reports the screen as complete at
        // once further down.
        when (screen.screenType) {
            ScreenType.HEIGHT              -> profileView = HeightView(this)
            ScreenType.WEIGHT              -> profileView = WeightView(this)
            ScreenType.SINGLE_SELECT, ScreenType.MULTI_SELECT    -> profileView = SelectionView(this)
            ScreenType.FREQUENCY           -> profileView = FrequencyView(this)
            ScreenType.PROCESSING_ANIMATION-> {
                authProvider.showRegistrationEndAnimation()
                profileView = BlankRegistrationView(this)
                // The processing animation hides the continue button so the flow advances without
                // user input.
                presentation?.hideContinueButton()
            }
            ScreenType.PROFILE_PHOTO       -> {
                profileView = BlankRegistrationView(this)
                // The photo screen gets an empty view; the picture fragment does the work and
                // reports through the onUpload… callbacks below.
                uploadImageView = presentation?.showProfilePictureFragment()
            }
            ScreenType.SMART_START_PRIMER, ScreenType.MILESTONE_END  -> profileView = MilestonePrimerView(this)
            ScreenType.MILESTONE_BEGIN     -> {
                profileView = MilestonePrimerView(this)
                // A milestone opens a new section, so the step count restarts from zero under this
                // screen's ident.
                startNewSection(screen.ident)
            }
            else                           -> {

            }
        }

        if (profileView != null) {
            // This requires an attached presentation with a non-null view container; either being
            // null throws here.
            profileView!!.onCreateView(presentation!!.getViewContainer()!!)
        } else {
            // With no view for this type, the screen is skipped by reporting it complete right
            // away.
            authProvider.onProfileScreenComplete(screen)
        }

        setupProgressIfNecessary(screen)
    }

    private fun setupProgressIfNecessary(screen: AuthenticationScreen) {
        // Once a section is recorded, the shared step counter carries on as it is, so a lookup
        // happens only while no section is set.
        if (currentSection != null) return // Already has progress data

        if (screen.screenType == ScreenType.MILESTONE_BEGIN) {
            progress = 0
            currentStep = 0
        } else {
            // The step is looked up by screen ident, with a null section at this point; a null
            // ident throws.
            currentStep = AuthenticationScreenDataProvider.getProfileStep(currentSection, screen.ident!!)
            updateProgress()
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // UI
    /////////////////////////////////////////////////////////////////////////

    private fun showScreen(screen: AuthenticationScreen) {
        AuthAnalytics.onProfileSetUpScreen(screen.ident!!)

        // This uses this.screen, which is the same object onCreateView passed in as the parameter.
        profileView?.onCreateScreen(this.screen!!.toQuestionScreenUIModel(), userProvider.getCurrentUser())

        val continueButtonText = screen.continueButtonText
        if(continueButtonText != null && presentation != null){
            presentation!!.showContinueButtonText(continueButtonText)
        }

        // A milestone end screen with no continue text shows no continue button.
        if (continueButtonText == null && screen.screenType == ScreenType.MILESTONE_END) {
            presentation?.hideContinueButton()
        }

        val skipButtonText = screen.skipButtonText
        if(skipButtonText != null){
            presentation?.showSkipButtonText(skipButtonText)
        }

        // Milestone primers have their content tuned by ident, and the first name falls back to an
        // empty string when there is no current user.
        if (profileView is MilestonePrimerView){
               if ("milestone_begin_profile" == screen.ident){
                   presentation?.hideContinueButton()
               }else if (isGoogleFitPrimer(screen)){
                  (profileView as? MilestonePrimerView)?.setGoogleFitImage()
               }else if (isNotificationPrimer(screen)) {
                   (profileView as? MilestonePrimerView)?.setNotificationImage()
               }

            (profileView!! as MilestonePrimerView).setFirstName(userProvider.getCurrentUser()?.firstName?: "")
        }

        // The ident switch below runs afterwards and can hide the skip button again even on a
        // screen that is not required.
        if (screen.isRequired) {
            presentation?.hideSkipButton()
        } else {
            presentation?.showSkipButton()
        }

        // Progress bar and top navigation visibility per screen
        when (screen.ident) {
            "milestone_begin_profile",
            "milestone_begin_home",
            "smartstart_primer",
            "processing_animation",
            "smartstart_opted_out_primer",
            "smartstart_opted_in_primer" -> {
                // Milestone, smart-start and processing screens hide the skip button, the progress
                // bar and the top bar, whatever isRequired says.
                presentation?.hideSkipButton()
                presentation?.hideProgressBar()
                topNavigationBarController.hideTopNavigationBar()
            }

            "android_health_primer",
            "notification_primer" -> {
                presentation?.hideProgressBar()
                topNavigationBarController.hideTopNavigationBar()
            }

            "profile_photo" -> {
                presentation?.showProgressBar()
                topNavigationBarController.showTopNavigationBar(true)
            }

            "gender",
            "height",
            "weight",
            "plan_per_week",
            "plan_workout_duration",
            "intensity",
            "primary_goal",
            "gym_familiarity",
            "plan_strength_options",
            "plan_cardio_options",
            "plan_gx_classes",
            "smartstart_plan_creation" -> {
                presentation?.showProgressBar()
                topNavigationBarController.showTopNavigationBar(false)
            }

        }




    }

    override fun onInputChanged() {

    }

    private fun addProgress() {
        // Used before sending a value: the step is counted optimistically and marked so that a
        // failed update can undo it.
        currentStep++
        stepAddedForUpdate = true
        updateProgress()

    }

    private fun updateProgress() {
        // Integer division truncates, so step 3 of 8 gives 300 / 8 = 37. A step count of zero
        // throws ArithmeticException.
        progress = currentStep * 100 / getProfileStepsCount()
    }

    private fun decreaseProgress() {
        // This is not clamped, so repeated calls can take the step below zero.
        currentStep--
        updateProgress()

    }

    private fun getProfileStepsCount(): Int {
        // A missing user counts as smart start disabled; the count also depends on the current
        // section.
        val smartStartEnabled = userProvider.getCurrentUser()?.isSmartStartPlanViewAllowed == true
        return AuthenticationScreenDataProvider.getProfileStepsCount(userProvider.getCurrentUser(), smartStartEnabled, currentSection)
    }

    /**
     * The photo, Google Fit and notification checks come before the null-view check, because those
     * screens take their own path. When validateInput returns false, nothing further happens here.
     * The method always reports the click as handled.
     */
    override fun onNextClick(): Boolean {
        presentation?.hideKeyboard()
        when {
            isProfilePhoto(this.screen) ->{
                // Completion for the photo screen comes later, through onUploadSucceed.
                uploadImageView?.uploadValidatedImage()
            }
            isGoogleFitPrimer(this.screen) -> {
                if(GoogleFitManager.isEnabled(presentation!!.apiContext)) {
                    authProvider.onProfileScreenComplete(screen)
                }else{
                    presentation?.askForGFitPermission()
                }
            }
            isNotificationPrimer(this.screen) -> {
                val ctx = presentation?.apiContext
                // A missing context counts as notifications being disabled, which leads to the
                // permission request.
                val notificationsEnabled = ctx != null && ctx.areAppNotificationsEnabled()
                if(notificationsEnabled) {
                    authProvider.onProfileScreenComplete(screen)
                }else{
                    presentation?.askForNotificationPermission()
                }
            }
            profileView == null -> authProvider.onProfileScreenComplete(screen)
            profileView!!.validateInput() -> {
                addProgress()
                onScreenComplete()
            }
        }
        return true
    }


    override fun onEditDayClicked(data: WorkoutDayData) {

    }

    /**
     * Only rolls back the shared step. Navigation is done separately by onBackPressedFromScreen,
     * which leaves progress alone.
     */
    fun onBackPressed() {
        decreaseProgress()
    }

    override fun onBackPressedFromScreen(): Boolean {
        presentation?.hideKeyboard()
        // Screens without a view do not navigate back from here.
        if (profileView != null) {
            authProvider.onBackProfileScreen(screen)
        }
        return true
    }

    override fun onSkipClick(): Boolean {
        // Skipping still counts a step. When a view exists, onScreenComplete may still send
        // whatever value that view currently holds.
        sendSkipScreenAnalyticEventIfRequired()
        addProgress()
        presentation?.hideKeyboard()
        if (profileView == null) {
            authProvider.onProfileScreenComplete(screen)
        } else {
            onScreenComplete()
        }

        return true
    }

    override fun onConsentStatusSet(consentStatus: Boolean) {
        // Refusing consent acts as a skip, while granting it does nothing here.
        if (!consentStatus) {
            onSkipClick()
        }
    }

    override fun onScreenComplete() {
        // Requires a non-null profileView. A null value completes the screen with no API call, and
        // stepAddedForUpdate then stays set.
        val selectedValue = profileView!!.getSelectedValue()
        if (selectedValue == null) {
            authProvider.onProfileScreenComplete(screen)
        } else {
            updateUser(selectedValue)
        }
    }

    override fun showInputError(message: Int) {
        presentation?.showError(message)
    }

    private fun updateUser(nextScreenValue: Any?) {
        // Without a presentation, no request is sent.
        if (presentation == null) return
        presentation?.showProgress(true)

        // The request body pairs the screen ident with the value; a null ident or value throws
        // here.
        val body = JsonUtils.buildQueryBody(screen!!.ident!!, nextScreenValue!!)
        disposable = ApiManager.service.updateUser(body)
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate { presentation?.showProgress(false) }
                .subscribe({
                    // The value is saved locally only after the server has accepted it.
                    AuthenticationScreenDataProvider.saveScreenValue(screen!!.ident!!, nextScreenValue)
                    onUpdateSuccess(it)
                }, {
                    onUpdateFail(it?.message)
                })
    }


    private fun onUpdateSuccess(user: User) {
        stepAddedForUpdate = false
        // The flag is cleared even when the view is already gone, but in that case the updated
        // user is not passed on and the screen is not completed.
        if (presentation == null) return

        authProvider.onUpdateSuccess(user)
        userProvider.onUserUpdated(user)

        authProvider.onProfileScreenComplete(screen)
    }

    private fun onUpdateFail(errorMessage: String?) {
        // Only the step added by addProgress is undone, and at most once per request.
        if (stepAddedForUpdate) {
            stepAddedForUpdate = false
            decreaseProgress()
        }
        presentation?.showError(errorMessage)
    }

    //////////////////////////////////////////////////////////////////////////////////
    // Profile Image
    //////////////////////////////////////////////////////////////////////////////////

    fun onUploadSucceed(){
        // The photo screen advances only after its upload succeeds.
        authProvider.onProfileScreenComplete(screen)
    }
    fun onUploadFailed(errorMessage: String?){
        presentation?.showError(errorMessage)
    }
    /**
     * Only onValidatingImageSuccessUI enables continue; every other photo state disables it, so
     * next cannot upload an image that has not been validated.
     */
    fun onUploadPictureInitialUI(){
        presentation?.disableContinueButton()
    }
    fun onTakingPictureWithCameraUI(){
        presentation?.disableContinueButton()
    }
    fun onEditingImageUI(){
        presentation?.disableContinueButton()
    }
    fun onValidatingImageUI(){
        presentation?.disableContinueButton()
    }
    fun onErrorValidatingImageUI(){
        presentation?.disableContinueButton()
    }
    fun onValidatingImageSuccessUI(){
        presentation?.enableContinueButton()
    }
    fun onUploadingImageUI(){
        presentation?.disableContinueButton()
    }
    /**
     * The camera and device-picker events only record isUsingCamera for the skip event. The other
     * events carry their own camera flag.
     */
    fun onUploadProfilePhotoAnalyticEvent(event: AnalyticsEvent) {
        when(event){
            is AnalyticsEvent.ImageValidated -> {
               uploadProfileImageAnalytics.onPhotoValidated(
                    isOnboarding = true,
                    isCamera = event.isUsingCamera,
                    processingTimeSeconds =  event.processingTimeSeconds,
                    isPhotoValid =  event.isPhotoValid)
            }
            AnalyticsEvent.OnCameraStatedBeingUsed ->{
                isUsingCamera = true
            }
            AnalyticsEvent.OnSelectFromDeviceSelected->{
                isUsingCamera = false
            }

            is AnalyticsEvent.UploadImageRetried ->{
                uploadProfileImageAnalytics.onPhotoUploadRetried(
                    isOnboarding = true,
                    isCamera = event.isUsingCamera
                )
            }
            is AnalyticsEvent.UploadImagedAttempted -> {
                uploadProfileImageAnalytics.onUploadPhotoAttempted(
                    isOnboarding = true,
                    isCamera = event.isUsingCamera,
                    isAIToolEnabled = event.isAIToolEnabled
                )
            }
        }
    }

    private fun sendSkipScreenAnalyticEventIfRequired() {
        // The skip event is sent only on the photo screen and only while remote config enables
        // image validation.
        if (isProfilePhoto(screen) && FirebaseRemoteConfigAccessor.getIsImageValidationEnabled()) {
            uploadProfileImageAnalytics.onPhotoUploadSkipped(
                isOnboarding = true,
                isUsingCamera = isUsingCamera
            )
        }
    }

    private val uploadProfileImageAnalytics = UploadProfileImageAnalytics()

    //////////////////////////////////////////////////////////////////////////////////
    // Notifications
    //////////////////////////////////////////////////////////////////////////////////

    fun onNotificationsEnabled(){
        // This finishes the notification primer through the same path as validated input, and
        // requires profileView to be set.
        onScreenComplete()
    }

    override fun onDestroyView() {
        // Views and the request are released, but the companion's progress stays for the next
        // screen's presenter.
        uploadImageView = null
        profileView = null
        disposable?.dispose()
        disposable = null

        super.onDestroyView()
    }

    private fun startNewSection(sectionIdent: String?) {
        // This is the only place in this class that sets currentSection.
        currentSection = sectionIdent
        progress = 0
        currentStep = 0
    }

    //////////////////////////////////////////////////////////////////////////////////
    // Static Progress data (carefully!!!)
    //////////////////////////////////////////////////////////////////////////////////

    companion object {

        /**
         * These are shared by every ProfilePresenter instance for as long as the class stays
         * loaded, which is how progress survives from screen to screen.
         */
        private var currentSection: String? = null
        private var currentStep: Int = 0
        private var progress: Int = 0
    }

}// end ProfilePresenter
