/*
 * Builds the home dashboard's activity-feedback prompt and reports the user's response.
 * getHomeDashboardData reads the notification settings. Only when the feedback_ratings entry is
 * set to send does it fetch unrated workout history from the last 48 hours and turn one eligible
 * entry into an ActivityFeedbackInfo with a question title. markFeedbackAsSeen and
 * sendActivityFeedback then act on that entry by its id. The WorkoutHistory extensions at the end
 * supply club, coach and date text, and they prefer group-class fields over personal-training
 * ones.
 */
package com.melrara.android.home.domain

import com.melrara.android.extensions.toCoroutine
import com.melrara.android.feedback.data.ActivityFeedbackInfo
import com.melrara.android.feedback.data.UserFeedbackData
import com.melrara.android.feedback.ui.activity.ActivityFeedbackData
import com.melrara.android.home.data.ActivityHistoryService
import com.melrara.android.home.data.HomeService
import com.melrara.android.logging.data.WorkoutHistoryRequest
import com.melrara.android.service.UserSchedulesService

import org.joda.time.DateTime
import com.melrara.android.extensions.printDateText
import com.melrara.android.logging.data.WorkoutHistory

class HomeRepository(
    private val homeService: HomeService,
    private val userSchedulesService: UserSchedulesService,
    private val activityHistoryService: ActivityHistoryService
) {
    /**
     * Any exception from the service calls is turned by recover into a dashboard with no feedback
     * data, so the dashboard still loads without the prompt.
     */
    suspend fun getHomeDashboardData(): Result<HomeDashboardData> = runCatching {
        val mobileNotifications = homeService.getNotificationData()
        var activityFeedbackData : ActivityFeedbackInfo? = null
        val FEEDBACK_RATINGS = "feedback_ratings"
        // needToShow is null when the list is missing or has no feedback_ratings entry, and the
        // check below treats null like false.
        val needToShow = mobileNotifications.mobileNotifications?.find { it.ident == FEEDBACK_RATINGS }?.isSending

        if (needToShow == true) {
            val untilTime = DateTime.now().millis
            val sinceTime = DateTime.now().minusHours(48).millis
            val types = "class|pt_session|live_schedule"
            // The types are sent as one pipe-separated string, and only entries not yet rated are asked for.
            val activityHistory = userSchedulesService.getWorkoutHistory(
                stopLt = untilTime,
                stopGt = sinceTime,
                sources = types,
                isRatingsSeen = false
            ).toCoroutine().results

            // Takes the first entry, in the order the service returns them, that has an id and is
            // a class, a personal-training session or a virtual_group_training live schedule.
            val mostRecentActivity = activityHistory.find {
                it?.id != null && (it.source == "class" || it.source == "pt_session" ||
                 (it.source == "live_schedule" && it.liveSchedule?.eventType == "virtual_group_training"))
            }

            // With no eligible entry, activityFeedbackData stays null.
            mostRecentActivity?.let { history ->
                val modalTitle = when (history.source) {
                    "live_schedule" -> "How was ${history.liveSchedule?.name}" +
                            " on ${history.formattedStartTime()}?"
                    "class" -> "How was " +
                            "${history.groupClass?.name ?: "the class"}" +
                            " on ${history.formattedStartTime()}?"
                    "pt_session" -> "How was your training session with " +
                            "${history.ptSessionBurn?.instructor?.firstName ?: "the trainer"}" +
                            " on ${history.formattedStartTime()}?"
                    else -> null
                }

                // A source outside the three handled ones gives a null title, so no feedback data
                // is built.
                modalTitle?.let {
                    // The id is non-null here because the filter above required it, and a missing
                    // source or name becomes an empty string.
                    activityFeedbackData = ActivityFeedbackInfo(
                        itemId = history.id!!,
                        reviewType = history.source ?: "",
                        modalTitle = modalTitle,
                        clubId = history.clubId,
                        clubReviewUrl = history.clubReviewUrl,
                        className = history.name ?: "",
                        coachName = history.getCoachName(),
                        clubName = history.getClubName(),
                        clubNumber = history.getClubNumber(),
                        sessionDate = history.formattedStartTime(),
                        sessionDay = DateTime(history.startInt).dayOfWeek().asText
                    )
                }
            }

        }
        HomeDashboardData(activityFeedbackData = activityFeedbackData)
    }.recover {
        HomeDashboardData(activityFeedbackData = null)
    }

    /**
     * Flags the item so the unseen-only history query above stops returning it. The result is true
     * only when the server echoes isRatingsSeen as true, and false on any error.
     */
    suspend fun markFeedbackAsSeen(id: Long): Result<Boolean> = runCatching {
            val response = activityHistoryService.updateActivity(
                workoutHistoryItemId = id,
                request = WorkoutHistoryRequest(
                    isRatingsSeen = true
                )
            )

            if (response.isRatingsSeen == true) {
                true
            } else {
                false
            }
    }.recover {
        false
    }

    /**
     * A missing star rating is sent as 0. Unlike the other methods, errors stay in the failed
     * Result.
     */
    suspend fun sendActivityFeedback(feedbackData: ActivityFeedbackData): Result<Unit> = runCatching {
        homeService.sendUserFeedback(UserFeedbackData(
            workoutHistoryId = feedbackData.itemId,
            question = feedbackData.modalTitle,
            rating = feedbackData.reviewStars?.toInt() ?: 0,
            reviewType = feedbackData.reviewType,
            feedback = feedbackData.reviewText,
            isFeedbackPublic = feedbackData.allowFeedbackToBePublic
        ))
    }

}

internal fun WorkoutHistory.getClubNumber(): String? {
    return groupClass?.clubNumber ?: ptSessionBurn?.club?.clubNumber
}

internal fun WorkoutHistory.getClubName(): String? {
    return groupClass?.clubName ?: ptSessionBurn?.club?.name
}

/**
 * Group-class instructors win whenever that list exists. They are joined with commas, so Ana and
 * Ben give "Ana, Ben", and an empty list gives an empty string instead of falling back to the
 * trainer.
 */
internal fun WorkoutHistory.getCoachName(): String? {
    groupClass?.instructors?.let { instructors ->
        return instructors.joinToString(", ") { it.firstName }
    }

    return ptSessionBurn?.instructor?.firstName
}

/**
 * The same text fills both the modal title and sessionDate.
 */
internal fun WorkoutHistory.formattedStartTime(): String {
    return DateTime(startInt).printDateText()
}
