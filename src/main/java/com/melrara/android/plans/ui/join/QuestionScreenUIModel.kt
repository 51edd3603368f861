/*
 * Bundles a screen's title, keyed options, description items, validation rules and optional view
 * settings into one immutable value. Most display fields have defaults, so callers pass only what
 * differs.
 */
package com.melrara.android.plans.ui.join

import com.melrara.android.auth.register.profile.view.ProfileView
import com.melrara.android.model.registration.ScreenDescriptionItem
import com.melrara.android.model.registration.ScreenOption

data class QuestionScreenUIModel(
    val title: String,
    val subtitle: String?,
    val ident: String,
    val options: Map<String, ScreenOption>?,
    val descriptionItems: List<ScreenDescriptionItem>?,
    val validations: QuestionScreenValidation,
    val shouldAutoNavigate: Boolean,
    val screenView: ProfileView? = null,
    val screenLayout: Int = 0,
    val showSegmentedStep: Boolean = true,
    val continueButton: String? = null,
    val skipButtonText: String? = null,
    val isUpdatingUser: Boolean = false,
    val joinPlanScreenUIModel: JoinPlanScreenUIModel? = null
) {
    /**
     * Keeps each option key but maps it to that option's label instead of the full ScreenOption,
     * so a null options map yields null rather than an empty map.
     */
    fun getSimplifiedOptions(): Map<String, String>? {
        return options?.map { (key, value) -> key to value.label }?.toMap()
    }
}
