/*
 * These are the ruleset and section ident strings that the dashboard mappers match to choose
 * navigation.
 */
package com.melrara.android.plans.ui.dashboard

object PlanSectionsConstant {
    object Keys{
        const val FavoriteCollection = "favorite_plans"
        const val FeaturedPlans = "featured_plans"
        const val CompletedCollection = "completed_plans"
    }
}
