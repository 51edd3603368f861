/*
 * Drives a three-step tutorial about rescheduling, swapping and adding something new. uiState
 * starts at step 1, and onCtaClicked moves it from 1 to 2 to 3, then emits Dismiss on the separate
 * action stream. onStepClicked jumps straight to a step, and onDismissClicked emits Dismiss from
 * any step. Every state carries its step number, its texts and the same three asset video paths,
 * so the screen can show all videos whatever the step.
 */
package com.melrara.android.plans.ui.details.userplan.tutorial

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melrara.android.R
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.plans.ui.StringWithResource

class PlanTutorialViewModel : ViewModel() {

    companion object {
        const val TAG = "PlanTutorialViewModel"

        // Tutorial videos bundled in the app's assets
        private const val DRAG_DROP_TUTORIAL_PATH = "assets:///plan_tutorial_drag_n_drop.mp4"
        private const val QUICK_SWAP_TUTORIAL_PATH = "assets:///plan_tutorial_quick_swap.mp4"
        private const val REPLACE_TUTORIAL_PATH = "assets:///plan_tutorial_replace.mp4"
    }

    /**
     * Each change creates a new state instance, and the subclasses define no equals, so every
     * assignment counts as a new value.
     */
    private val _uiState = MutableLiveData<UIState>(UIState.HowToReschedule())
    /**
     * Dismiss goes through this stream instead of uiState, so the last tutorial step stays in
     * uiState after the action fires.
     */
    private val _uiAction = SingleEventLiveData<UIAction>()
    val uiState: LiveData<UIState>
        get() = _uiState

    val uiAction: LiveData<UIAction>
        get() = _uiAction


    fun onCtaClicked() {
        // uiState.value is nullable, and a null value fails every is-check and falls to the else
        // branch, which dismisses.
        uiState.value.let {
            when (it) {
                is UIState.HowToReschedule -> {
                    _uiState.value = UIState.HowToSwap()
                }

                is UIState.HowToSwap -> {
                    _uiState.value = UIState.HowToAddSomethingNew()
                }

                is UIState.HowToAddSomethingNew -> {
                    _uiAction.value = UIAction.Dismiss
                }

                else -> _uiAction.value = UIAction.Dismiss
            }
        }
    }

    // User click off tutorial screen. Just dismiss
    fun onDismissClicked() {
        _uiAction.value = UIAction.Dismiss
    }

    // User clicks on a step
    fun onStepClicked(segmentPosition: Int) {
        // Positions match the step numbers in UIState; any value outside 1 to 3 leaves the state
        // unchanged.
        when (segmentPosition) {
            1 -> _uiState.value = UIState.HowToReschedule()
            2 -> _uiState.value = UIState.HowToSwap()
            3 -> _uiState.value = UIState.HowToAddSomethingNew()
        }
    }

    /**
     * Whatever modelClass is asked for, the factory returns a PlanTutorialViewModel, so the cast
     * is unchecked.
     */
    class Factory : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return PlanTutorialViewModel() as T
        }
    }

    /**
     * Only HowToReschedule passes a dismissText; the other two steps leave it null. listOfAssets
     * keeps its default for every step, in the order drag and drop, quick swap, replace.
     */
    sealed class UIState(
        val step: Int,
        val primaryText: StringWithResource,
        val secondaryText: StringWithResource,
        val ctaText: StringWithResource,
        val dismissText: StringWithResource? = null,
        val listOfAssets: List<String> = listOf(
            DRAG_DROP_TUTORIAL_PATH, QUICK_SWAP_TUTORIAL_PATH, REPLACE_TUTORIAL_PATH
        )
    ) {
        class HowToReschedule :
            UIState(
                1,
                StringWithResource(R.string.how_to_reschedule_step_1_main_info_label),
                StringWithResource(R.string.how_to_reschedule_step_1_secondary_info_label),
                StringWithResource(R.string.how_to_reschedule_step_1_cta),
                StringWithResource(R.string.how_to_reschedule_step_1_dismiss)
            )


        class HowToSwap :
            UIState(
                2,
                StringWithResource(R.string.how_to_swap_step_2_main_info_label),
                StringWithResource(R.string.how_to_swap_step_2_secondary_info_label),
                StringWithResource(R.string.how_to_swap_step_2_cta)
            )

        class HowToAddSomethingNew :
            UIState(
                3,
                StringWithResource(R.string.how_to_add_something_new_step_3_main_info_label),
                StringWithResource(R.string.how_to_add_something_new_step_3_secondary_info_label),
                StringWithResource(R.string.how_to_add_something_new_step_3_cta)
            )

    }

    sealed class UIAction {
        /**
         * Dismiss is the only action, so observers need no payload.
         */
        object Dismiss : UIAction()
    }
}
