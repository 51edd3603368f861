/*
 * Builds relative in-app paths that lead to a pricing barrier page for a plan, a class, a class
 * list, a workout or the smart builder. Most methods join URL_BASE and BARRIER_PATH with an action
 * query parameter, and most also add an ident made of a type prefix followed by the id. The
 * deeplink variant instead reuses the path of the incoming link under URL_BASE.
 */
package com.melrara.android.pricing.barrier

import android.net.Uri

class PricingBarrierUrlBuilder {

    fun getPlanDetailsBarrierUrl(planId: Long): String {
        // For planId 42 this yields "/24/app/barrier?action=plan_details&ident=Plan_42".
        return "${Values.URL_BASE}${Values.BARRIER_PATH}?${Keys.ACTION}=${Values.Plan.DETAILS_ACTION}&${Keys.IDENT}=${Values.Plan.DETAILS_IDENT}${planId}"
    }

    fun getClassDetailsBarrierUrl(classId: Int): String {
        return "${Values.URL_BASE}${Values.BARRIER_PATH}?${Keys.ACTION}=${Values.Classes.DETAILS_ACTION}&${Keys.IDENT}=${Values.Classes.DETAILS_IDENT}${classId}"
    }

    fun getClassListBarrierUrl(classId: Int): String {
        // Uses the same GroupClass_ ident as getClassDetailsBarrierUrl, so only the action
        // differs.
        return "${Values.URL_BASE}${Values.BARRIER_PATH}?${Keys.ACTION}=${Values.Classes.LIST_ACTION}&${Keys.IDENT}=${Values.Classes.DETAILS_IDENT}${classId}"
    }

    fun getWorkoutBarrierUrl(streamId: Long?): String {
        // A null streamId is interpolated as the text "null", giving ident=Stream_null.
        return "${Values.URL_BASE}${Values.BARRIER_PATH}?${Keys.ACTION}=${Values.Workouts.DETAILS_ACTION}&${Keys.IDENT}=${Values.Workouts.DETAILS_IDENT}$streamId"
    }

    // Strips the "<scheme>://" prefix; returns "" when the link has none.
    fun getDeeplinkBarrierUrl(data: Uri): String {
        return data.toString().split("${data.scheme}://").getOrNull(1)?.let { "${Values.URL_BASE}$it" }.orEmpty()
    }

    /**
     * Has no ident parameter, so the query holds only the action.
     */
    fun getSmartWorkoutBarrierUrl(): String = "${Values.URL_BASE}${Values.BARRIER_PATH}?${Keys.ACTION}=${Values.Workouts.SMART_BUILDER_DETAILS_ACTION}"

    companion object {
        object Keys {
            const val ACTION = "action"
            const val IDENT = "ident"
        }

        object Values {
            const val URL_BASE = "/24/app/"
            const val BARRIER_PATH = "barrier"

            object Classes {
                const val DETAILS_ACTION = "class_details"
                const val LIST_ACTION = "class_list"
                const val DETAILS_IDENT = "GroupClass_"
            }

            object Workouts {
                const val DETAILS_ACTION = "workout_details"
                const val SMART_BUILDER_DETAILS_ACTION = "workouts_smart_builder"
                const val DETAILS_IDENT = "Stream_"
            }

            object Plan {
                const val DETAILS_ACTION = "plan_details"
                const val DETAILS_IDENT = "Plan_"
            }
        }
    }
}
