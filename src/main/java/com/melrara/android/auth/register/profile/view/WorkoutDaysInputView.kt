/*
 * Shows a profile question screen whose answer is a list of workout days, and reports whether that
 * answer is valid and what was chosen. onCreateView must run first because it sets the lateinit
 * binding that every other method reads. onCreateScreen fills the title and subtitle and builds
 * the list only when the screen carries a WorkoutDaysUIModel. validateInput and getSelectedValue
 * then read the days back from the list's adapter, and taps on a day's edit action go to the
 * listener.
 */
package com.melrara.android.auth.register.profile.view

import android.view.View
import android.widget.FrameLayout

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager

import com.melrara.android.R
import com.melrara.android.databinding.WorkoutDaysViewBinding
import com.melrara.android.model.User
import com.melrara.android.plans.domain.WorkoutDayData
import com.melrara.android.plans.ui.join.JoinPlanScreenUIModel
import com.melrara.android.plans.ui.join.QuestionScreenUIModel

class WorkoutDaysInputView(listener: ProfileViewListener) : ProfileView(listener) {

    private lateinit var binding: WorkoutDaysViewBinding

    override fun onCreateView(root: View) {
        val inputView = root as FrameLayout
        // The root must be a FrameLayout whose first child is the inflated workout days layout;
        // otherwise the cast or bind fails.
        binding = WorkoutDaysViewBinding.bind(inputView.getChildAt(0))
    }

    override fun onCreateScreen(screen: QuestionScreenUIModel, user: User?) {
        binding.title.setText(screen.title)
        binding.subtitle.setText(screen.subtitle)
        // Any other model leaves the list without an adapter, so validation fails and the selected
        // value is empty.
        when (val joinPlanScreenUIModel = screen.joinPlanScreenUIModel) {
            is JoinPlanScreenUIModel.WorkoutDaysUIModel -> {
                setUpList(joinPlanScreenUIModel.workoutDays)
            }
            else -> {}
        }
    }

    // Valid only when every day has a workout assigned and none is a rest day
    override fun validateInput(): Boolean {
        // A missing adapter gives false. A day with a null workoutDay also fails, since null ==
        // false is false. An empty list passes, because all on no items is true.
        return when (val adapter = binding.workoutDays.adapter) {
            is WorkoutDaysAdapter -> adapter.items.all { it.workoutDay?.isRestDay == false }
            else -> false
        }
    }

    override fun getSelectedValue(): Any {
        val adapter = binding.workoutDays.adapter as? WorkoutDaysAdapter
        // Days without a workoutDay are dropped, and a missing adapter yields an empty
        // WorkoutDaysData.
        val workoutDays = adapter?.items?.filter { it.workoutDay != null }
        return WorkoutDaysData(
            workoutDays ?: emptyList()
        )
    }

    private fun setUpList(workoutDays: List<WorkoutDayData>) {
        binding.workoutDays.apply {
            val adapter = WorkoutDaysAdapter()
            layoutManager = LinearLayoutManager(context.applicationContext)
            this.adapter = adapter
            // Taps on a row's edit action are forwarded to the view's listener.
            adapter.items = workoutDays
            adapter.onEditDayClicked = { workoutDay ->
                listener.onEditDayClicked(workoutDay)
            }
        }
    }

    companion object {
        /**
         * The annotation is placed on the getter so callers see a layout resource id.
         */
        @get:LayoutRes
        val layoutId: Int
            get() = R.layout.workout_days_view
    }
}
