/*
 * Filter categories with lowercase labels; COACH and P_TRAINER share "coaches".
 */
package com.melrara.android.classes.filters

enum class FilterType(val label: String) {
    CLASS("classes"),
    COACH("coaches"),
    P_TRAINER("coaches"),
    CLUB("clubs");
}
