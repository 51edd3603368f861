package com.melrara.android.auth

import android.app.DatePickerDialog
import android.content.Context
import com.melrara.android.R

/**
 * Date-of-birth picker. The month is 0-based, as DatePickerDialog gives it; no future date can be
 * picked.
 */
class CustomDatePicker {

    fun pickBirthday(year: Int, month: Int, day: Int, context: Context?, listener: DatePickerDialog.OnDateSetListener) {
        val ctx = context ?: return
        val dialog = DatePickerDialog(ctx, R.style.AppTheme_DatePickerDialog, listener, year, month, day)
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
    }
}
