/*
 * Joda-Time DateTime helpers for day comparisons, formatting and building day ranges. The day
 * checks compare year and day-of-year fields in each value's own zone, not instants. Weekday and
 * month names are printed in the default locale.
 */
package com.melrara.android.extensions

import java.time.LocalDate
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

fun DateTime.isStartOfDay(): Boolean {
    // minuteOfDay and secondOfDay count from midnight, so both being 0 already means 00:00:00;
    // milliseconds are not checked.
    return this.hourOfDay == 0 && this.minuteOfDay == 0 && this.secondOfDay == 0
}

fun DateTime.isToday(): Boolean = this.isSameDay(DateTime.now())

/**
 * True only for moments before today's midnight in the default zone, so any earlier time today
 * returns false.
 */
fun DateTime.isBeforeToday(): Boolean = this.isBefore(
    DateTime().withTimeAtStartOfDay()
)

val DateTime.lastDayOfThisYear: Int
    get() = DateTime()
            .withMonthOfYear(DateTimeConstants.DECEMBER)
            .withDayOfMonth(31)
            .dayOfYear

fun DateTime.printWeekday(): String {
    val dtfOut: DateTimeFormatter = DateTimeFormat.forPattern("EEEE")
    return dtfOut.print(this)
}

fun DateTime.printDateVerboseText(): String {
    val dtfOut: DateTimeFormatter = DateTimeFormat.forPattern("EEEE, MMMM dd")
    return dtfOut.print(this)
}

fun DateTime.printTwelveHourFormat(): String {
    val dtfOut: DateTimeFormatter = DateTimeFormat.forPattern("hh:mm a")
    return dtfOut.print(this)
}

fun DateTime.printTwentyFourHourFormat(): String {
    val dtfOut: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm")
    return dtfOut.print(this)
}

fun DateTime.printDateText(separatorSymbol: Char = '/'): String {
    // Passing '-' turns the pattern into MM-dd-yyyy.
    return this.toString("MM$separatorSymbol" + "dd$separatorSymbol" + "yyyy")
}

fun DateTime.toFormattedDateAndTime(): String {
    return "${this.toJoinPlanDayOptionFormat()} at ${this.printTwelveHourFormat()}"
}

fun DateTime.isSameDay(other: DateTime): Boolean{
    return this.dayOfYear == other.dayOfYear && this.year == other.year
}

fun DateTime.isSameDayOrAfter(other: DateTime): Boolean{
    // Years are compared first, so the last day of one year comes before every day of the next
    // even though its dayOfYear is larger.
    return this.year > other.year || (this.year == other.year && this.dayOfYear >= other.dayOfYear)
}

fun DateTime.isNotAfter(instant: DateTime): Boolean{
    return !this.isAfter(instant)
}
fun DateTime.isNotBefore(instant: DateTime): Boolean{
    return !this.isBefore(instant)
}

fun DateTime.datesUntil(end: DateTime): List<DateTime> {
    // Steps one day at a time and always appends end, so when this is not before end the list is
    // just [end]. For example, Mon 10:00 to Wed 09:00 yields Mon 10:00, Tue 10:00 and Wed 09:00.
    val result = mutableListOf<DateTime>()
    var iterator = this
    while (iterator.isBefore(end)) {
        result.add(iterator)
        iterator = iterator.plusDays(1)
    }
    result.add(end)
    return result
}

fun DateTime.withTimeAtNoon(): DateTime = this.withTime(12, 0, 0, 0)

fun DateTime.toJavaLocalDate(): LocalDate {
    return with(this.toLocalDate()) {
        LocalDate.of(year, monthOfYear, dayOfMonth)
    }
}

fun DateTime.toJoinPlanDayOptionFormat(): String{
    return "${this.dayOfWeek().asShortText}, ${this.toString("MM/dd")}"
}

fun DateTime.printTimeAndDate(): String{
    return "${this.printTwelveHourFormat()} on ${this.toString("MM/dd")}"
}
