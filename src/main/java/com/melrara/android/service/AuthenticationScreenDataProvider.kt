/*
 * Keeps one process-wide copy of the authentication screen configuration and of the answers
 * entered so far, and derives screen navigation and step progress from them.
 * fetchAuthenticationScreenData must succeed first. It loads from the API only when nothing is
 * cached, stores the result and groups the profile screens into sections. The navigation methods
 * read the cached profileScreens, and two filters rewrite that cached list: one uses the user and
 * device state, the other uses the answer saved under "smartstart_plan_creation" through
 * saveScreenValue. The step methods read the section map, which is rebuilt only on fetch.
 */
package com.melrara.android.service

import android.content.Context
import com.clevertap.android.sdk.areAppNotificationsEnabled
import com.melrara.android.app.domain.GoogleFitManager
import com.melrara.android.auth.login.reset.CredentialForgottenScreen
import com.melrara.android.auth.login.reset.ResetAction
import com.melrara.android.model.User
import com.melrara.android.model.registration.AuthenticationScreen
import com.melrara.android.model.registration.AuthenticationScreenData
import com.melrara.android.model.registration.ScreenType
import com.melrara.android.model.registration.isGoogleFitPrimer
import com.melrara.android.model.registration.isNotificationPrimer
import com.melrara.android.model.registration.isProfilePhoto
import io.reactivex.rxjava3.core.Single

class AuthenticationScreenDataProvider private constructor() {
    companion object {
        /**
         * Answers keyed by screen ident. Nothing in this class removes entries, so they last as
         * long as the process.
         */
        private val responses: MutableMap<String, Any> = LinkedHashMap()

        fun isAuthenticationScreenDataAvailable(): Boolean = authenticationScreenData != null

        /**
         * doOnSuccess also runs on the cached path. A repeated fetch therefore rebuilds the
         * sections from the current, possibly filtered, profile list.
         */
        fun fetchAuthenticationScreenData(): Single<AuthenticationScreenData> {
            val observable =
                authenticationScreenData?.let { Single.just(it) }
                    ?: ApiManager.service.fetchAuthenticationScreenData()
            return observable.doOnSuccess { authenticationScreens ->
                authenticationScreenData = authenticationScreens
                screensBySection = authenticationScreenData?.profileScreens?.getScreensBySection()
            }
        }

        /**
         * Searches loginScreens rather than profileScreens, and returns the first screen of that
         * type.
         */
        fun getScreenByType(type: ScreenType): AuthenticationScreen? =
            authenticationScreenData?.loginScreens?.find { it.screenType == type }

        private fun getScreenByIdent(ident: String): AuthenticationScreen? =
            authenticationScreenData?.profileScreens?.find { it.ident == ident }

        fun getNextScreen(screen: AuthenticationScreen?): AuthenticationScreen? {
            // Answer-based filtering runs before the lookup, so the screen returned is never one
            // the saved answer rules out.
            filterOutRegistrationScreensBasedOnAnswer()
            val screens = authenticationScreenData?.profileScreens ?: return null
            // indexOf gives -1 for a null screen or one no longer in the list, so the first screen
            // is returned. The last screen gives null.
            return screens.getOrNull(screens.indexOf(screen) + 1)
        }

        fun getPreviousScreen(screen: AuthenticationScreen?): AuthenticationScreen? {
            val screens = authenticationScreenData?.profileScreens ?: return null
            // No filtering happens here. The first screen gives index -1 and an unknown screen
            // gives -2, and both return null.
            return screens.getOrNull(screens.indexOf(screen) - 1)
        }

        fun getScreenForUser(user: User?, context: Context): AuthenticationScreen {
            // Filtering runs before the ident lookup, so a saved step whose screen was filtered
            // out falls back to the first screen.
            filterOutRegistrationScreensForUser(user, context)
            val lastProfileStep = user?.lastProfileStep
            if (!lastProfileStep.isNullOrEmpty()) {
                getScreenByIdent(lastProfileStep)?.let { return it }
            }
            return firstProfileScreen()
        }

        /**
         * A screen is removed if any one condition holds. These cover smart start visibility, an
         * existing planGxClasses list, the plan_gx_classes screen, the profile photo for
         * non-members, and primers whose permission is already granted.
         */
        private fun filterOutRegistrationScreensForUser(user: User?, context: Context) {
            // This overwrites the shared data, so removed screens stay removed for later calls
            // until new data is fetched. A null user is treated as having none of the user-based
            // permissions.
            authenticationScreenData =
                authenticationScreenData?.copy(
                    profileScreens =
                        authenticationScreenData?.profileScreens?.filterNot { screen ->
                            (screen.isSmartStart && user?.isSmartStartPlanViewAllowed != true) ||
                                (
                                    user?.isSmartStartPlanViewAllowed == true &&
                                        screen.iVisibleForSmartstart == false
                                ) ||
                                (
                                    screen.skipIfAnswered == true &&
                                        !user?.planGxClasses.isNullOrEmpty()
                                ) ||
                                (user?.canAddClassesToPlan != true && screen.ident == "plan_gx_classes") ||
                                (user?.isMember != true && isProfilePhoto(screen)) ||
                                (
                                    isGoogleFitPrimer(screen) &&
                                        GoogleFitManager.isEnabled(context)
                                ) ||
                                (
                                    isNotificationPrimer(screen) &&
                                        context.areAppNotificationsEnabled()
                                )
                        },
                )
        }

        private fun filterOutRegistrationScreensBasedOnAnswer() {
            // With no saved answer, nothing is removed. A value other than "yes" or "no" also
            // removes nothing, and screens whose isSmartStartPlanCreation is null are always kept.
            val creationMethod = responses["smartstart_plan_creation"] ?: return
            authenticationScreenData =
                authenticationScreenData?.copy(
                    profileScreens =
                        authenticationScreenData?.profileScreens?.filterNot { screen ->
                            (creationMethod == "yes" && screen.isSmartStartPlanCreation == false) ||
                                (creationMethod == "no" && screen.isSmartStartPlanCreation == true)
                        },
                )
        }

        private fun firstProfileScreen(): AuthenticationScreen =
            authenticationScreenData?.profileScreens?.getOrNull(0) ?: AuthenticationScreen()

        fun getErrorTitle(defaultTitle: String): String =
            authenticationScreenData?.getErrorTitle(defaultTitle) ?: defaultTitle

        fun getErrorMessage(defaultMsg: String): String =
            authenticationScreenData?.getErrorMessage(defaultMsg) ?: defaultMsg

        fun getCredentialForgottenScreen(resetAction: ResetAction?): CredentialForgottenScreen? =
            authenticationScreenData?.signIn.let {
                when (resetAction) {
                    ResetAction.USERNAME -> it?.forgotUserName
                    ResetAction.MEMBER_NUMBER -> it?.forgotMemberNumber
                    else -> it?.forgotPassword
                }
            }

        fun getProfileStepsCount(
            user: User?,
            isSmartStartPlanViewAllowed: Boolean,
            currentSection: String?,
        ): Int {
            val firstSection = screensBySection?.keys?.firstOrNull() ?: ""
            // A null section means the first section in milestone order.
            val current = currentSection ?: firstSection

            // Only step screens are counted. The result is never below 1.
            return screensBySection?.get(current)
                ?.count { screen ->
                    screen.isStep() &&
                        (isSmartStartPlanViewAllowed || !screen.isSmartStart) &&
                        ((user?.canAddClassesToPlan == true) || (screen.ident != "plan_gx_classes"))
                }
                ?.takeIf { it > 0 }
                ?: 1
        }

        fun getProfileStep(
            currentSection: String?,
            ident: String,
        ): Int {
            val firstSection = screensBySection?.keys?.firstOrNull() ?: ""
            val current = currentSection ?: firstSection
            // Returns 1 when sections aren't built or the section is unknown.
            val screens = screensBySection?.get(current) ?: return 1

            // An ident not in the section gives 0. Only step screens count toward the position,
            // as in the count above.
            val position = screens.indexOfFirst { it.ident == ident } + 1
            // Example: [A step, B primer, C step] with ident C gives position 3 and a step of 2.
            // The smart start and plan_gx_classes exclusions used in the count are not applied
            // here.
            return screens.take(position).count { it.isStep() }
        }

        /** Screens with no type, and primer, milestone and animation screens, are not steps. */
        private fun AuthenticationScreen.isStep(): Boolean {
            // Matches on the enum constant's name, so any type whose name contains these words is
            // excluded as well.
            val name = screenType?.name ?: return false
            return !name.contains("primer", ignoreCase = true) &&
                !name.contains("milestone", ignoreCase = true) &&
                !name.contains("animation", ignoreCase = true)
        }

        fun saveScreenValue(
            ident: String,
            value: Any,
        ) {
            // Saving the same ident again overwrites the earlier answer.
            responses[ident] = value
        }

        fun getOnboardingAnimationRes(darkModeEnabled: Boolean): String =
            if (responses["smartstart_plan_creation"] == "yes") {
                "onboarding_create_custom_plan_anim.json"
            } else {
                "onboarding_create_personalized_journey_anim.json"
            }.let {
                // For example, "onboarding_create_custom_plan_anim.json" becomes
                // "onboarding_create_custom_plan_anim_dark.json".
                if (darkModeEnabled) it.replace(".json", "_dark.json") else it
            }

        /**
         * Assigning this directly does not rebuild screensBySection.
         */
        var authenticationScreenData: AuthenticationScreenData? = null

        /**
         * Set only in fetchAuthenticationScreenData, from the profile screens present at that
         * time.
         */
        private var screensBySection: Map<String, List<AuthenticationScreen>>? = null
    }
}

// Groups screens under the ident of the preceding MILESTONE_BEGIN screen; screens before any milestone are dropped.
fun List<AuthenticationScreen>.getScreensBySection(): Map<String, List<AuthenticationScreen>> {
    val screensBySection = mutableMapOf<String, MutableList<AuthenticationScreen>>()
    var currentSection = ""
    this.forEach { screen ->
        val ident = screen.ident ?: return@forEach
        when (screen.screenType) {
            ScreenType.MILESTONE_BEGIN -> {
                // The milestone itself is not part of its section. A repeated milestone ident
                // replaces that section with an empty list and keeps its original map position.
                screensBySection[ident] = mutableListOf()
                currentSection = ident
            }
            else -> {
                // Before the first milestone no list exists for the empty key, so the add does
                // nothing.
                screensBySection[currentSection]?.add(screen)
            }
        }
    }
    // mutableMapOf keeps insertion order, so the first key is the first milestone.
    return screensBySection
}
