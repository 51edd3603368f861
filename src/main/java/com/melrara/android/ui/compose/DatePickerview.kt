/*
 * Shows a bordered card row with an icon, a header and the formatted selected date; tapping the
 * row or its arrow opens a date dialog, then a 12-hour time picker, and hands the combined result
 * to the caller. The composable keeps no state of its own: the current value arrives as
 * selectedDate and the new one leaves through updatedDate, so the caller must store it and pass it
 * back for the card to change. Optional date bounds are turned into epoch milliseconds before they
 * reach the dialog.
 */
package com.melrara.android.ui.compose

import android.app.DatePickerDialog
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.melrara.android.R
import com.melrara.android.extensions.toFormattedDateAndTime
import org.joda.time.DateTime

@Composable
fun DatePickerview(
    modifier: Modifier = Modifier,
    selectedDate: DateTime?,
    updatedDate: (DateTime) -> Unit,
    @DrawableRes iconResource: Int,
    header: String,
    color: Color,
    minDate: DateTime? = null,
    maxDate: DateTime? = null
) {
    val context = LocalContext.current
    // The cast throws ClassCastException unless the composition's context is itself an
    // AppCompatActivity; the activity is needed later for its supportFragmentManager.
    val activity = context as AppCompatActivity

    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(),
        border = BorderStroke(1.dp, color)
    ){
        // With no selected date the right-hand text is empty, leaving only the header and arrow
        // visible.
        val dateString = selectedDate?.toFormattedDateAndTime() ?: ""
        Row(modifier = Modifier
            .fillMaxWidth()
            .clickable {
                showDatePicker(activity, selectedDate, updatedDate, minDate?.millis, maxDate?.millis)
            },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(modifier = Modifier
                .padding(start = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically){
                Icon(painter = painterResource(iconResource),
                    contentDescription = null,
                    modifier = Modifier
                        .width(19.dp)
                        .height(19.dp)
                        .align(Alignment.CenterVertically),
                    tint = color
                )
                Text(
                    text = header,
                    modifier = Modifier
                        .padding(start = 8.dp),
                    color = color,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    textAlign = TextAlign.Start
                )
            }

            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = dateString,
                    color = color,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    textAlign = TextAlign.End
                )
                IconButton(
                    onClick = {
                        showDatePicker(activity, selectedDate, updatedDate, minDate?.millis, maxDate?.millis)
                    },
                ) {
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowDown,
                        contentDescription = "Drop Down Arrow",
                        tint = color
                    )
                }
            }


        }
    }
}

fun showDatePicker(
    activity: AppCompatActivity,
    selectedDate: DateTime?,
    updatedDate: (DateTime) -> Unit,
    minDate: Long? = null,
    maxDate: Long? = null
) {
    val picker = DatePickerDialog(activity,
        R.style.AppTheme_DatePickerDialog,
        { _, year: Int, month: Int, day: Int ->
            showTimePicker(
                activity,
                selectedDate?.hourOfDay ?: 0,
                selectedDate?.minuteOfHour ?: 0
            ) { hour, minute ->
                val dateTime = DateTime(year, month + 1, day, hour, minute)

                updatedDate(dateTime.withTime(dateTime.toLocalTime()))
            }
        }, selectedDate?.year ?: DateTime.now().year, selectedDate?.monthOfYear?.minus(1) ?: DateTime.now().monthOfYear - 1, selectedDate?.dayOfMonth ?: DateTime.now().dayOfMonth)
    minDate?.let { picker.datePicker.minDate = it }
    maxDate?.let { picker.datePicker.maxDate = it }
    picker.show()
}

/**
 * Shows a Material time picker on a 12-hour clock, prefilled with hour and minute, and reports the
 * picker's own hour and minute back.
 */
private fun showTimePicker(
    activity: AppCompatActivity,
    hour: Int,
    minute: Int,
    updatedTime: (hour: Int, minute: Int) -> Unit
) {
    val picker =
        MaterialTimePicker
            .Builder()
            .setTimeFormat(TimeFormat.CLOCK_12H).setHour(hour).setMinute(minute).build()
    // Only the confirm button reports a value, so cancelling the time step drops the chosen day
    // and leaves the caller's date unchanged.
    picker.addOnPositiveButtonClickListener { _ ->
        updatedTime(picker.hour, picker.minute)
    }
    // The picker is shown as a fragment, tagged with its own toString value.
    picker.show(
        activity.supportFragmentManager,
        picker.toString()
    )
}
