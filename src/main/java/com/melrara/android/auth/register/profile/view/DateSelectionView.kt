/*
 * Shows a title, subtitle and a date field for one question screen; tapping the field opens a date
 * picker that allows only today through ten days ahead. The starting date comes from the screen
 * model's date data and falls back to the current time. Each pick updates the field, stores the
 * date and notifies the listener, and getSelectedValue wraps the stored date for the caller.
 * onCreateView must run before onCreateScreen, because onCreateScreen dereferences the looked-up
 * views with !!.
 */
package com.melrara.android.auth.register.profile.view

import android.app.DatePickerDialog
import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.melrara.android.R
import com.melrara.android.model.User
import com.melrara.android.plans.ui.join.JoinPlanScreenUIModel
import com.melrara.android.plans.ui.join.QuestionScreenUIModel
import org.joda.time.DateTime

class DateSelectionView(listener: ProfileViewListener) : ProfileView(listener) {

    companion object {
        fun getLayoutId(): Int = R.layout.select_date_profile_view
    }

    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var startDateInput: TextInputEditText? = null

    /**
     * Starts as the moment the view is created, and is replaced by the screen's start date when
     * one is given and by each picked date.
     */
    private var selectedDateTime: DateTime = DateTime.now()


    override fun onCreateView(root: View) {
        titleView = root.findViewById(R.id.title)
        subtitleView = root.findViewById(R.id.subtitle)
        startDateInput = root.findViewById(R.id.startDateInput)
    }

    override fun onCreateScreen(screen: QuestionScreenUIModel, user: User?) {
        titleView!!.text = screen.title
        subtitleView!!.text = screen.subtitle
        // The cast throws if the screen carries any other model type.
        val modelData = (screen.joinPlanScreenUIModel as JoinPlanScreenUIModel.DateSelectionUIModel)
        val startDateTime = modelData.dateSelectionData.startDateTime
        this.selectedDateTime = startDateTime ?: selectedDateTime
        startDateInput?.setText(selectedDateTime.toString("MM/dd/yyyy"))
        startDateInput?.setOnClickListener {
            showDatePickerDialog()
        }
    }

    private fun showDatePickerDialog() {
        val context = startDateInput?.context!!
        val onDateSetListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                onDateSelected(year, monthOfYear + 1, dayOfMonth)
            }
        // DatePickerDialog counts months 0 to 11 while Joda counts 1 to 12, hence the -1 here and
        // the +1 in the listener; for example, March is passed in as 2 and comes back as 3.
        val dialog = DatePickerDialog(
            context,
            R.style.AppTheme_DatePickerDialog,
            onDateSetListener,
            selectedDateTime.year,
            selectedDateTime.monthOfYear - 1,
            selectedDateTime.dayOfMonth
        )

        // The choices are limited to the window from the current moment to ten days later.
        dialog.datePicker.minDate = DateTime.now().millis
        dialog.datePicker.maxDate = DateTime.now().plusDays(10).millis
        dialog.show()
    }

    private fun onDateSelected(year: Int, month: Int, dayOfMonth: Int) {
        // The date is built at midnight in the default time zone, so any time of day held by the
        // earlier value is dropped.
        val dateTime = DateTime(year, month, dayOfMonth, 0, 0)
        startDateInput?.setText(dateTime.toString("MM/dd/yyyy"))
        selectedDateTime = dateTime
        listener.onInputChanged()
    }

    override fun validateInput(): Boolean {
        return selectedDateTime != null
    }

    override fun getSelectedValue(): Any? {
        return DateSelectionData(startDateTime = selectedDateTime)
    }
}
