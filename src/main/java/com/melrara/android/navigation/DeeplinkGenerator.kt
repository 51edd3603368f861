/*
 * Builds app24go-scheme deeplink strings; the class-details link puts the given ID, unescaped, as
 * the last path segment.
 */
package com.melrara.android.navigation

class DeeplinkGenerator {

    fun generateClassDetailsDeeplink(classId: String): String {
        return "app24go://classes/$classId"
    }

    fun generateClubFinderDeeplink(): String {
        return "app24go://clubs"
    }

    fun generateCCSScheduleDeeplink(): String {
        return "app24go://coaching_sessions"
    }
}
