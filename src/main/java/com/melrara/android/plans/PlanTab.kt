package com.melrara.android.plans

/**
 * Enum representing different plan tabs.
 */
enum class PlanTab(val pathUrl: String){
    /**
     * pathUrl values match the suffixes the presenter hard-codes after "plans".
     */
    ALL_PLAN(""),
    MY_PLAN("/active"),
    COMPLETED_PLANS("/completed"),
}
