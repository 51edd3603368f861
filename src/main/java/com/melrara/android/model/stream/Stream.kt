/*
 * Stream models a workout item read from JSON, with Moshi's @Json annotations mapping snake_case
 * keys onto constructor fields. Many raw fields are nullable and prefixed with an underscore, and
 * non-null getters expose them with defaults. Derived getters build display text such as duration,
 * equipment, body focus and workout type, and decide whether the item starts directly or shows a
 * preview. Most getters are recomputed on every read. The class serves scheduling, dashboard,
 * favorites and plan code through the interfaces it implements.
 */
package com.melrara.android.model.stream

import android.text.TextUtils
import com.squareup.moshi.Json
import com.melrara.android.R
import com.melrara.android.app.data.favorites.FavoritableRemoteElement
import com.melrara.android.app.domain.models.FavoritableElement
import com.melrara.android.dashboard.data.ActivityDashboardComponentElement
import com.melrara.android.dashboard.data.ActivityElement
import com.melrara.android.model.User
import com.melrara.android.model.schedule.Schedulable
import com.melrara.android.plans.data.userplan.PlanActivityTask
import com.melrara.android.plans.ui.StringWithResource
import java.io.Serializable

/**
 * isRecommender and isRecommenderDefault have no default value, so every construction, including
 * JSON parsing, must supply them; equality and copy cover only these constructor fields.
 */
data class Stream(
    override val id: Long? = null,
    val label: String? = null,
    val poster: String? = null,
    val tags: List<Tag> = emptyList(),
    @Json(name = "class_name") override val className: String? = null,
    @Json(name = "body_segment_url") val bodySegmentUrl: String? = null,
    @Json(name = "equipment_required") val requiredEquipment: MutableList<String> = mutableListOf(),
    @Json(name = "applied_proficiency") val appliedProficiency: Int? = null,
    @Json(name = "applied_proficiency_label") val appliedProficiencyLabel: String? = null,
    @Json(name = "name") val _name: String? = null,
    @Json(name = "description") val _description: String? = null,
    @Json(name = "publisher") val _publisher: String? = null,
    @Json(name = "duration_seconds") val durationSeconds: Int? = null,
    @Json(name = "applied_intensity") val _appliedIntensity: Int? = 1,
    @Json(name = "is_equipment_required") val isEquipmentRequired: Boolean? = null,
    @Json(name = "is_fixed_duration") val _isFixedDuration: Boolean? = null,
    @Json(name = "is_static") val _isStatic: Boolean? = false,
    @Json(name = "is_published") val isPublished: Boolean? = false,
    @Deprecated("Old implementation") @Json(name = "is_premium") val _isPremium: Boolean? = false,
    @Json(name = "is_recommender") val isRecommender: Boolean?,
    @Json(name = "is_recommender_default") val isRecommenderDefault: Boolean?,
    @Json(name = "is_video") val _isVideo: Boolean? = null,
    @Json(name = "is_demo") val _isDemo: Boolean? = null,
    @Json(name = "is_daily_challenge") val isDailyChallenge: Boolean? = null,
    @Json(name = "hk_workout_activity") val hkWorkoutActivity: String? = null,
    @Json(name = "sets") val _sets: List<StreamSet>? = null,
    @Json(name = "is_list") val _isList: Boolean? = null,
    @Json(name = "is_manual_log") val _isManualLog: Boolean? = null,
    @Json(name = "is_club") val _isClub: Boolean? = null,
    @Json(name = "model_name") val modelName: String? = null,
    @Json(name = "barrier_type") val _barrierType: String? = null,
    @Json(name = "permissions") val _permissions: List<String>? = null,
    @Json(name = "thumbnail") val _thumbnail: String? = null,
    @Json(name = "is_skip_builder") val isSkipBuilder: Boolean? = null

) : Serializable, Schedulable, ActivityDashboardComponentElement, ActivityElement, FavoritableElement,
    FavoritableRemoteElement, PlanActivityTask {

    // The string passed to each constant is a plain parameter and is not stored, so callers can
    // read only the constant's name.
    enum class Format(format: String) {
        LIST("list"),
        VIDEO("video"),
        ;
    }

    // These three are set once when the object is built, not on each read, and copy() evaluates
    // them again for the new instance.
    override val favoriteElementType: String = ClassName
    override val favoriteElementId: Long? = id
    // This uses the enum name, so the value is "LIST" or "VIDEO", and a missing is_list counts as
    // VIDEO.
    val format: String = if (isList) Format.LIST.name else Format.VIDEO.name

    // When the JSON omits barrier_type, this falls back to a fixed default code.
    val barrierType: String
        get() = _barrierType ?: "vgt"

    override val name: String
        get() = _name ?: ""

    override val description: String
        get() = _description ?: ""

    val isStatic: Boolean
        get() = _isStatic ?: false

    val isVideo: Boolean
        get() = _isVideo ?: false

    val isDemo: Boolean
        get() = _isDemo ?: false

    // This follows the first set, then the first bucket, then the first block, and gives null if
    // any level is null or empty.
    val demoExerciseVideo: String?
        get() = _sets?.firstOrNull()?.buckets?.firstOrNull()?.blocks?.firstOrNull()?.video1Hls

    val isList: Boolean
        get() = _isList ?: false

    val isClub: Boolean
        get() = _isClub ?: false

    val isManualLog: Boolean
        get() = _isManualLog ?: false

    override val clubTimeZone: String?
        get() = null

    val publisher: String
        get() = _publisher ?: ""

    val appliedIntensity: Int
        get() {
            // The constructor default covers an absent key, while this fallback also covers an
            // explicit JSON null, so both cases give 1.
            return _appliedIntensity ?: 1
        }

    val locationForScheduling: String
        get() = if (this.isClub) "club" else "home"

    val thumbnail: String?
        get() {
            // When no thumbnail is sent, the poster image is used instead.
            return _thumbnail ?: this.poster
        }

    // Because && binds tighter than ||, this reads as isStatic OR (not both video and list, AND
    // club or equipment required, AND fixed duration) OR skip-builder. For example, a non-static
    // video that is not a list, at a club and of fixed duration, gives true.
    val shouldStart: Boolean
        get() = this.isStatic ||
                (!this.isVideo || !this.isList) &&
                (this.isClub || this.equipmentRequired) &&
                this.isFixedDuration || (isSkipBuilder == true)

    val shouldShowPreview: Boolean
        get() = isStatic && isList

    val isFixedDuration: Boolean
        get() = _isFixedDuration ?: false

    val isStreamingAudio: Boolean
        get() = tags.any { it.isStreamingAudio }

    val permissions: List<String>
        get() = _permissions ?: emptyList()

    val isFree: Boolean
        get() {
            // An empty permission list means free. Otherwise any entry that merely contains "free"
            // is enough, so ["premium", "free_trial"] counts as free.
            if (permissions.isNotEmpty()) {
                return permissions.any { it.contains("free") }
            }
            return true
        }

    val isNotFree: Boolean
        get() = !isFree

    val isSmart: Boolean
        get() = !isStatic

    val durationMinutesText: String
        get() {
            // The fixed-duration flag alone picks the branch, so a fixed stream with no duration
            // shows "0 minutes", and a non-fixed one shows the range even when it has seconds.
            return if (isFixedDuration) {
                "${durationInMinutes ?: 0} minutes"
            } else "9 - 90 minutes"
        }

    override val durationInMinutes: Int?
        get() {
            // Integer division truncates, so 1830 seconds gives 30 and 59 seconds gives 0.
            return durationSeconds?.let { it / 60 }
        }

    val displayDuration: String
        get() {
            // Unlike durationMinutesText, this checks only whether a duration exists and ignores
            // isFixedDuration.
            return durationInMinutes?.toString() ?: "9 - 90"
        }

    val displayDurationText: String
        get() = (durationInMinutes?.toString() ?: "9 - 90") + " min"

    val bodyFocusTags: List<Tag>
        get() =
            tags.filter { it.isBodyFocus() }

    val lowerBodyParts: List<Tag>
        get() =
            tags.filter { it.isLowerBodyPart }
    val coreBodyParts: List<Tag>
        get() =
            tags.filter { it.isCoreBodyPart }
    val upperBodyParts: List<Tag>
        get() =
            tags.filter { it.isUpperBodyPart }

    // TextUtils.join writes each Tag through its toString, with ", " between them.
    val bodyFocusDescription: String
        get() = TextUtils.join(", ", bodyFocusTags)

    val lowerBodyFocusDescription: String
        get() = TextUtils.join(", ", lowerBodyParts)
    val coreBodyFocusDescription: String
        get() = TextUtils.join(", ", coreBodyParts)
    val upperBodyFocusDescription: String
        get() = TextUtils.join(", ", upperBodyParts)


    val requiredEquipmentDescription: String
        get() {
            // An empty list gives the generic "any equipment" text instead of an empty string.
            return if (requiredEquipment.isNotEmpty()) {
                TextUtils.join(", ", requiredEquipment)
            } else {
                "Any equipment set (Home, Gym)"
            }
        }

    // Null-safe view of isEquipmentRequired
    val equipmentRequired: Boolean
        get() = isEquipmentRequired ?: false

    // The option appears only for non-club streams that do not already require equipment.
    fun showEquipmentOption(): Boolean = !isClub && !equipmentRequired

    val durationAndProficiencyLabel: String
        get() {
            // A static stream with a label of Beginner and 1800 seconds gives "30 min • Video •
            // Beginner"; smart streams never show the proficiency part.
            val stringBuilder = StringBuilder().append(displayDurationText).append(" • $workoutType")
            if (!isSmart && appliedProficiencyLabel != null) {
                stringBuilder.append(" • ").append(appliedProficiencyLabel)
            }
            return stringBuilder.toString()
        }

    // Video is checked first, so a video stream with a streaming-audio tag still reports "Video".
    val workoutType: String
        get() = if (isVideo) {
            "Video"
        } else if (isStreamingAudio) {
            "Audio"
        } else {
            "List View"
        }
    val firstRequiredEquipmentDescription: String
        get() {
            // ["Dumbbell", "Mat"] gives "Dumbbell, other", and a single item gives just its name.
            return if (requiredEquipment.size == 1) {
                requiredEquipment.first()
            } else if (requiredEquipment.size > 1) {
                requiredEquipment.first() + ", other"
            } else {
                "Any equipment set (Home, Gym)"
            }
        }

    val secondaryInformation: StringWithResource
        get() {
            val firstEquipment = firstRequiredEquipmentDescription
            // This local value hides the property of the same name, so it is read only once in
            // this getter.
            val workoutType = workoutType
            // The three-argument resource is used only when a proficiency label exists; otherwise
            // the two-argument one is used.
            return if (appliedProficiencyLabel != null) {
                StringWithResource(
                    R.string.filtered_workout_item_sub_label,
                    workoutType,
                    appliedProficiencyLabel,
                    firstEquipment
                )
            } else {
                StringWithResource(
                    R.string.filtered_workout_item_sub_label_2_elements,
                    workoutType,
                    firstEquipment
                )
            }
        }

    fun isUserEnabled(user: User): Boolean {
        // With no permissions this returns false, which differs from isFree, where an empty list
        // means free.
        return permissions.any { user.hasPermission(it) }
    }

    companion object {
        /**
         * This constant is the favorite element type that every Stream reports.
         */
        const val ClassName = "Stream"
    }

}
