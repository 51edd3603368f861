/*
 * Serializable holder for one exercise or interval block, filled from JSON by Moshi with mostly
 * nullable fields. Read-only getters replace absent values with defaults, so callers get -1 for
 * position, an empty set name and false for the availability and auto-advance flags. Completion
 * state lives in the mutable completedInt and skipped fields, which markCompleted writes and
 * isCompleted reads.
 */
package com.melrara.android.model.workout

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Represents a single workout exercise/interval block.
 */
class WorkoutBlock(
    val id: Long? = null,
    val name: String? = null,
    val level: Int? = null,
    val poster: String? = null,
    val video1_dash: String? = null,
    val sets: Int? = null,
    val reps: Int? = null,
    val load: String? = null,
    val speed: String? = null,
    val rest: Int? = null,
    val mph: String? = null,
    val rpm: String? = null,
    val resistance: String? = null,
    val incline: String? = null,
    val subtitle: String? = null,
    @Json(name = "is_replaceable") val isReplaceable: Boolean? = null,
    @Json(name = "video1_hls") val video1Hls: String? = null,
    @Json(name = "video1_id") val video1Id: Long? = null,
    @Json(name = "video1_has_subtitles") val video1HasSubtitle: Boolean? = null,
    @Json(name = "class_name") val className: String? = null,
    @Json(name = "position") val _position: Int? = null,
    @Json(name = "set_name") val _setName: String? = null,
    @Json(name = "duration_seconds") val durationSeconds: Int? = null,
    @Json(name = "is_down_available") val _isDownAvailable: Boolean? = null,
    @Json(name = "is_up_available") val _isUpAvailable: Boolean? = null,
    @Json(name = "completed_int") var completedInt: Long? = null,
    @Json(name = "demo_hls") val demoHls: String? = null,
    @Json(name = "demo_id") val demoId: Long? = null,
    @Json(name = "demo_has_subtitles") val demoHasSubtitles: Boolean? = null,
    @Json(name = "is_auto_advance") val _isAutoAdvance: Boolean? = null,
    @Json(name = "audio_timeline") val audioTimeline: List<AudioTimeline>? = null,
    @Json(name = "block_seconds") val blockSeconds: Int? = null,
    @Json(name = "bike_position ") var bikePosition: Position? = Position.UNDEFINED,
    @Json(name = "is_emom") var isEmom: Boolean? = false,
    @Json(name = "skipped_int") var skipped: Long? = null,
    @Json(name = "steps_per_minute") var stepsPerMinute: String? = null,
    @Json(name = "strides_per_minute") var stridesPerMinute: String? = null,
    @Json(name = "strokes_per_minute") var strokesPerMinute: String? = null
) : Serializable {

    // An unset value reads as false
    var isStatic: Boolean? = null
        get() = field ?: false

    // A block counts as done once it is either finished or skipped, so calling markCompleted,
    // which sets completedInt to 1, makes this true.
    val isCompleted: Boolean
        get() = completedInt != null || skipped != null

    // -1 marks a block that arrived without a position.
    val position: Int
        get() = _position ?: -1

    val setName: String
        get() = _setName ?: ""

    val isDownAvailable: Boolean
        get() = _isDownAvailable ?: false

    val isUpAvailable: Boolean
        get() = _isUpAvailable ?: false

    val isAutoAdvance: Boolean
        get() = _isAutoAdvance ?: false

    fun markCompleted() {
        completedInt = 1
    }

    // Only presence is checked, so a rest of 0 still counts as having rest.
    fun hasRest(): Boolean = rest != null

    // Takes the first non-null of steps, strides and strokes per minute; with steps null and
    // strides "30", this returns "30" even when strokes is set.
    val spm: String?
        get() = stepsPerMinute ?: stridesPerMinute ?: strokesPerMinute

    companion object {
        /**
         * A fixed id keeps Java serialization from deriving one from the class shape; changing it
         * makes previously serialized blocks fail to deserialize.
         */
        private const val serialVersionUID = -630220878014284905L
    }
}
