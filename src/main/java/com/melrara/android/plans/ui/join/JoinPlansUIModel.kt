/*
 * Immutable state for one join plans screen, pairing optional progress and button labels with a
 * layout resource and question content.
 */
package com.melrara.android.plans.ui.join

import androidx.annotation.LayoutRes
import com.melrara.android.auth.register.profile.view.ProfileView

/**
 * All fields are val, so updated screen state comes from the generated copy function.
 */
data class JoinPlansUIModel(
    val progress: ProgressData?,
    val continueText: String?,
    val skipText: String?,
    val screenView: ProfileView?,
    @LayoutRes
    val screenLayout: Int,
    val questionScreenUIModel: QuestionScreenUIModel,
    val isLoading: Boolean,
)
