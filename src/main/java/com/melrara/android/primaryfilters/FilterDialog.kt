/*
 * Base bottom-sheet dialog for filter pickers, typed by the presenter its subclass works with,
 * plus a factory that maps tag strings to concrete dialogs. onViewCreated binds the shared header
 * and bottom-bar layouts onto the subclass's view and wires default close, reset, apply and cancel
 * handlers. The public setters then restyle these views or replace the handlers. onDestroy drops
 * both bindings, so every setter must run between onViewCreated and onDestroy.
 */
package com.melrara.android.primaryfilters

import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melrara.android.R
import com.melrara.android.classes.filters.ClassNameFilterDialog
import com.melrara.android.classes.filters.InstructorFilterDialog
import com.melrara.android.classes.filters.LocationFilterDialog
import com.melrara.android.classes.filters.PTrainersFilterDialog
import com.melrara.android.databinding.ViewFilterBottomDoneBinding
import com.melrara.android.databinding.ViewFilterHeaderBinding
import com.melrara.android.workout.home.filters.WorkoutFilterDialog
import com.melrara.android.workout.home.filters.WorkoutFormatFilterDialog
import com.melrara.android.workout.home.filters.WorkoutSortDialog
import java.util.Timer

abstract class FilterDialog<T> : BottomSheetDialogFragment() {
    private var _bindingHeader: ViewFilterHeaderBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroy, since the backing field is only set
     * in between.
     */
    private val bindingHeader get() = _bindingHeader!!

    private var _bindingBottomDone: ViewFilterBottomDoneBinding? = null
    private val bindingBottomDone get() = _bindingBottomDone!!

    /**
     * Expected to be set by the caller before the view is created; when it is still null, the
     * dialog dismisses itself.
     */
    var presenter: T? = null
    private var timer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (presenter == null) {
            dismiss()
        }

        // Both bindings attach to the same root view, so each subclass layout has to contain both
        // the header views and the bottom done views.
        _bindingHeader = ViewFilterHeaderBinding.bind(view)
        _bindingBottomDone = ViewFilterBottomDoneBinding.bind(view)

        bindingHeader.run {
            ivClose.setOnClickListener { onCloseButtonClicked() }

            tvReset.setOnClickListener { onResetClicked() }
        }
        bindingBottomDone.run {
            tvButton.text = getString(R.string.apply)
            // Apply only dismisses until setOnApplyClicked replaces this listener.
            filterBottomButton.setOnClickListener { dismiss() }
            tvCancel.setOnClickListener { dismiss() }
        }
    }

    fun setOnApplyClicked(callback: (View) -> Unit) {
        // Replaces the default listener; the callback runs before the dismiss.
        bindingBottomDone.filterBottomButton.setOnClickListener {
            callback.invoke(it)
            dismiss()
        }
    }

    fun setOnCancelClicked(callback: (View) -> Unit) {
        bindingBottomDone.tvCancel.setOnClickListener {
            callback.invoke(it)
            dismiss()
        }
    }

    fun showCloseButton(shouldShow: Boolean) {
        // INVISIBLE keeps the button's space in the header, unlike showReset, which uses GONE.
        bindingHeader.ivClose.visibility = if (shouldShow) View.VISIBLE else View.INVISIBLE
    }

    fun showCancelButton(shouldShow: Boolean) {
        bindingBottomDone.tvCancel.visibility = if (shouldShow) View.VISIBLE else View.INVISIBLE
    }

    fun showReset(show: Boolean) {
        bindingHeader.tvReset.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setTitle(title: String) {
        bindingHeader.tvTitle.text = title
    }

    abstract fun onResetClicked()

    open fun onCloseButtonClicked() {
        dismiss()
    }

    override fun onDestroy() {
        _bindingBottomDone = null
        _bindingHeader = null
        timer?.cancel()
        super.onDestroy()
    }

    companion object {
        const val LOCATION = "location"
        const val CLASS_NAME = "class_name"
        const val INSTRUCTOR = "instructor"
        const val SINGLE_P_TRAINERS = "p_trainers"
        const val WORKOUTS = "workouts"
        const val WORKOUTS_FORMAT = "workouts_format"
        const val WORKOUTS_SORT = "workouts_sort"
        const val SINGLE_SELECTION_LOCATION = "single_select_location"

        @Suppress("ComplexMethod")
        fun getDialog(tag: String): FilterDialog<*>? {
            return when (tag) {
                LOCATION -> LocationFilterDialog()
                CLASS_NAME -> ClassNameFilterDialog()
                INSTRUCTOR -> InstructorFilterDialog()
                SINGLE_P_TRAINERS -> PTrainersFilterDialog()
                WORKOUTS -> WorkoutFilterDialog()
                WORKOUTS_SORT -> WorkoutSortDialog()
                WORKOUTS_FORMAT -> WorkoutFormatFilterDialog()
                SINGLE_SELECTION_LOCATION -> LocationFilterDialog.Builder().singleSelection().build()
                else -> null
            }
        }
    }
}
