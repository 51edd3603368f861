/*
 * Enumerates referrer values, each carrying a lowercase string key that differs from its enum
 * name.
 */
package com.melrara.android.classes

enum class ClassesReferrer( val key : String) {
    SEARCH ("search"),
    DEEPLINK ("deeplink"),
    NAVIGATE ("navigate"),
    MY_SCHEDULE ("my_schedule"),
    INSTRUCTOR_DEEPLINK( "instructor_deeplink"),
    INSTRUCTOR_PROFILE("instructor_profile"),
    USER_PLAN_DETAILS("user_plan_details"),
    CLUB_DETAILS("club_details")
}
