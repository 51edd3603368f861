package com.melrara.android.classes

/**
 * Each key is the literal string used for lookup, so renaming one breaks existing lookups.
 */
enum class ClassesParameter( val key : String) {
    REFERRER ("referrer"),
    START_DAY_PARAM ("start_day"),
    FILTER_OBJECT ("filter_obj"),
    DAY_RANGE_START ("day_range_start"),
    DAY_RANGE_STOP ("day_range_stop"),
    VIRTUAL_CLASSES ("virtual_classes")
}
