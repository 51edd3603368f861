// Replacement for the material-calendarview library's CalendarDay
// (com.prolificinteractive.materialcalendarview), written from this app's calls
// (extensions/CalendarDay.kt reads year, month and day): the served 1.4.3 is built on the old
// support library. A calendar date; month runs from 1 to 12.
package com.prolificinteractive.materialcalendarview;

public final class CalendarDay {
    private final int year;
    private final int month;
    private final int day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
