/*
 * Models the body of a quit-plan feedback request that Moshi serializes under the snake_case names
 * in Keys and the inline "feedback_text". A caller chains Builder setters to pick quit reasons,
 * may add free text, then calls build. Builder stores each reason as 1 or null, never 0.
 */
package com.melrara.android.plans.data.userplan.request

import com.squareup.moshi.Json

data class QuitPlanFeedbackRequest(
    @Json(name = Keys.IsQuitTooHard) val isQuitTooHard: Int? = null,
    @Json(name = Keys.IsQuitTooEasy) val isQuitTooEasy: Int? = null,
    @Json(name = Keys.IsQuitInjured) val isQuitInjured: Int? = null,
    @Json(name = Keys.IsQuitNoTime) val isQuitNoTime: Int? = null,
    @Json(name = Keys.IsQuitBadWorkouts) val isQuitBadWorkouts: Int? = null,
    @Json(name = "feedback_text") val feedbackText: String? = null
) {
    companion object {
        object Keys {
            const val IsQuitTooHard = "is_quit_too_hard"
            const val IsQuitTooEasy = "is_quit_too_easy"
            const val IsQuitInjured = "is_quit_injured"
            const val IsQuitNoTime = "is_quit_no_time"
            const val IsQuitBadWorkouts = "is_quit_bad_workouts"
        }
    }

    class Builder {
        private var isQuitTooHard: Int? = null
        private var isQuitTooEasy: Int? = null
        private var isQuitInjured: Int? = null
        private var isQuitNoTime: Int? = null
        private var isQuitBadWorkouts: Int? = null
        private var feedbackText: String? = null

        /**
         * Passing false sets the flag back to null, so a later false call undoes an earlier true
         * for the same reason.
         */
        fun isQuitTooHard(isQuitTooHard: Boolean) =
            apply { this.isQuitTooHard = if (isQuitTooHard) 1 else null }

        fun isQuitTooEasy(isQuitTooEasy: Boolean) =
            apply { this.isQuitTooEasy = if (isQuitTooEasy) 1 else null }

        fun isQuitInjured(isQuitInjured: Boolean) =
            apply { this.isQuitInjured = if (isQuitInjured) 1 else null }

        fun isQuitNoTime(isQuitNoTime: Boolean) =
            apply { this.isQuitNoTime = if (isQuitNoTime) 1 else null }

        fun isQuitBadWorkouts(isQuitBadWorkouts: Boolean) =
            apply { this.isQuitBadWorkouts = if (isQuitBadWorkouts) 1 else null }

        fun feedbackText(feedbackText: String) =
            apply { this.feedbackText = feedbackText }

        /**
         * Can be called more than once; each call copies the builder's values at that moment into
         * a new request.
         */
        fun build() = QuitPlanFeedbackRequest(
            isQuitTooHard = this.isQuitTooHard,
            isQuitTooEasy = this.isQuitTooEasy,
            isQuitInjured = this.isQuitInjured,
            isQuitNoTime = this.isQuitNoTime,
            isQuitBadWorkouts = this.isQuitBadWorkouts,
            feedbackText = this.feedbackText
        )
    }
}
