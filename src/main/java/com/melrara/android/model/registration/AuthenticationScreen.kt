/*
 * Models one screen as parsed by Moshi from JSON, and converts it into the question-screen UI
 * model. screenType turns a missing type into UNKNOWN, and the conversion takes its validation and
 * milestone-end flags from that type. Top-level helpers test a nullable screen's type or ident.
 */
package com.melrara.android.model.registration

import com.squareup.moshi.Json
import com.melrara.android.plans.ui.join.QuestionScreenUIModel
import com.melrara.android.plans.ui.join.QuestionScreenValidation

import java.io.Serializable

data class AuthenticationScreen(
        val ident: String? = null,
        @Json(name = "screen_type")
        val _screenType: ScreenType? = null,
        val title: String? = null,
        val subtitle: String? = null,
        @Json(name = "description")
        val descriptionItems: List<ScreenDescriptionItem>? = null,
        @Json(name = "continue_button")
        val continueButton: String? = null,
        @Json(name = "button")
        val buttonText: String? = null,
        @Json(name = "skip_button")
        val skipButtonText: String? = null,
        @Json(name = "required")
        val isRequired: Boolean = false,
        @Json(name = "is_smartstart")
        val isSmartStart: Boolean = false,
        @Json(name = "is_smartstart_plan_creation")
        val isSmartStartPlanCreation: Boolean? = null,
        @Json(name = "visible_for_smartstart")
        val iVisibleForSmartstart: Boolean? = null,
        @Json(name = "skip_if_answered")
        val skipIfAnswered: Boolean? = null,
        @Json(name = "options_array")
        val optionsArray: List<ScreenOption>? = null
) : Serializable {

    /**
     * A missing screen_type reads as UNKNOWN, so callers can compare the type without null checks.
     */
    val screenType: ScreenType
        get() = _screenType ?: ScreenType.UNKNOWN

    /**
     * button wins over continue_button when both are set: for example, button "Next" and
     * continue_button "Go" give "Next".
     */
    val continueButtonText: String?
        get() = if (buttonText != null) buttonText else continueButton

    fun toQuestionScreenUIModel(): QuestionScreenUIModel{
        // A null title or ident becomes an empty string. Options are keyed by name, so when two
        // options share a name only the last is kept. The required flag drives validation, and a
        // MULTI_SELECT type marks the screen as multi-choice.
        return QuestionScreenUIModel(
                title ?: "",
                subtitle,
                ident ?: "",
                optionsArray?.associateBy { it.name },
                descriptionItems,
                QuestionScreenValidation(isRequired, screenType == ScreenType.MULTI_SELECT),
                screenType == ScreenType.MILESTONE_END
        )
    }

    companion object {
        private const val serialVersionUID: Long = -3588482442302111416L
    }
}

/**
 * Takes a nullable screen, so a null screen gives false instead of throwing.
 */
fun isProfilePhoto(screen: AuthenticationScreen?): Boolean =
    screen?.screenType == ScreenType.PROFILE_PHOTO

/**
 * As with isProfilePhoto, a null screen gives false. This helper and the next match on the ident,
 * not on the screen type.
 */
fun isNotificationPrimer(screen: AuthenticationScreen?): Boolean =
    screen?.ident == "notification_primer"

fun isGoogleFitPrimer(screen: AuthenticationScreen?): Boolean =
    screen?.ident == "android_health_primer"
