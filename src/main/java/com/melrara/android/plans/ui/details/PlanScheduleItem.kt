/*
 * Defines the row types of a plan's weekly schedule list: a day header, a rest-day row and an
 * activity row. All are Serializable so the list can be stored or passed as a whole.
 */
package com.melrara.android.plans.ui.details

import androidx.annotation.DrawableRes
import com.melrara.android.model.classes.GroupClass
import com.melrara.android.plans.data.userplan.PlanActivityTask
import com.melrara.android.plans.ui.StringWithResource

import java.io.Serializable

sealed class PlanScheduleItem : Serializable {
    data class DayTextItem(val dayText: String, val taskDate: String) : PlanScheduleItem()

    data class RestDay(
        val isReplaceable: Boolean,
        val taskDate: String
    ) : PlanScheduleItem()

    data class ActivityItem(
        val taskId: Long,
        val isReplaceable: Boolean,
        val isGxClass: Boolean,
        val isCompleted: Boolean,
        val poster: String,
        val title: String,
        val subtitle: StringWithResource?,
        @DrawableRes val icon: Int?,
        val userPlanTask: PlanActivityTask,
        val taskInt: Long?,
        val taskDate: String?
    ) : PlanScheduleItem() {
        /**
         * A row can be dragged only while it is not completed and its task is not a GroupClass;
         * the isGxClass flag plays no part in this check.
         */
        fun canBeDragged(): Boolean {
            return !isCompleted && userPlanTask !is GroupClass
        }
    }
}
