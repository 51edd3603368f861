/*
 * Describes a tag that Moshi reads from JSON, and classifies tags that name body parts. The raw
 * name feeds name, which is empty when null. normalizedName then maps singular and plural variants
 * onto one spelling, and nameSlug snake-cases that result. The three body-part checks and the
 * drawable name all use that slug, and the checks test it against the companion lists. id and
 * groupId are compared with fixed constants to flag streaming-audio and body-focus tags.
 */
package com.melrara.android.model.stream

import com.squareup.moshi.Json
import com.melrara.android.extensions.toSnakeCaseLowercase
import com.melrara.android.model.schedule.Schedulable
import java.io.Serializable

data class Tag(
    val id: Int,
    val score: Int?,
    @Json(name = "name") private val _name: String?,
    @Json(name = "tag_group_id") val groupId: Int? = 0,
    @Json(name = "tag_category_id") val categoryId: Int? = 0,
    @Json(name = "trainer_id") val trainerId: Int?,
    @Json(name = "equipment_id") val equipmentId: Int?,
    @Json(name = "duration_percent") val durationPercent: Int?,
) : Serializable, Schedulable {
    /**
     * Both Schedulable fields are mutable, start as null and have no JSON mapping; nothing in this
     * class sets them.
     */
    override var clubTimeZone: String? = null

    override var durationInMinutes: Int? = null

    override val description: String
        get() = ""

    private val nameSlug: String
        get() {
            return this.normalizedName.toSnakeCaseLowercase().orEmpty()
        }

    /**
     * Matching ignores case, but unmatched names come back in their original casing: "Knees"
     * becomes "knee", while "Back" stays "Back".
     */
    private val normalizedName: String
        get() = when (name.lowercase()) {
            "ankles" -> "ankle"
            "elbows" -> "elbow"
            "shoulder" -> "shoulders"
            "arm" -> "arms"
            "hip" -> "hips"
            "feet" -> "foot"
            "knees" -> "knee"
            "wrist" -> "wrists"
            else -> name
        }

    override val name: String
        get() {
            return _name ?: ""
        }

    val isUpperBodyPart: Boolean
        get() = nameSlug in UPPER_BODY_PARTS

    val isCoreBodyPart: Boolean
        get() = nameSlug in CORE_BODY_PARTS

    val isLowerBodyPart: Boolean
        get() = nameSlug in LOWER_BODY_PARTS

    val isStreamingAudio: Boolean
        get() = id == STREAMING_AUDIO_ID

    /**
     * A groupId that is null or 0 never counts as body focus.
     */
    fun isBodyFocus(): Boolean {
        return groupId == BODY_FOCUS_GROUP
    }

    /**
     * A tag named "Knees" with isFemale true gives bodymap_knee_female.
     */
    fun getDrawableNameForGender(isFemale: Boolean): String {
        return "bodymap_${nameSlug}_${if (isFemale) "female" else "male"}"
    }

    override fun toString(): String {
        return name
    }
    companion object {
        private const val BODY_FOCUS_GROUP = 15

        // Tag id of the streaming audio tag
        private const val STREAMING_AUDIO_ID = 2590

        /**
         * The lower-body and upper-body lists are getters and are rebuilt on each access, while
         * the core list is built once.
         */
        private val LOWER_BODY_PARTS
            get() = listOf(
                "ankle",
                "calves",
                "foot",
                "knee",
                "upper_leg",
                "lower_leg",
            )

        private val UPPER_BODY_PARTS
            get() = listOf(
                "arms",
                "elbow",
                "head",
                "neck",
                "wrists",
                "shoulders",
            )

        private val CORE_BODY_PARTS = listOf(
            "back",
            "chest",
            "core",
            "hips",
        )
    }
}
