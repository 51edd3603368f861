package com.melrara.android.model.instructor

import com.squareup.moshi.Json
import com.melrara.android.model.Gender
import com.melrara.android.model.stream.Stream
import java.io.Serializable

/**
 * The class representing coach entity.
 */
data class WorkoutCoach(
    val id: Int,
    val name: String? = null,
    val style: String? = null,
    val description: String? = null,
    val url: String? = null,
    val stream: Stream? = null,
    val priority: Int? = null,
    val poster: String? = null,
    val thumbnail: String? = null,

    @Json(name = "class_name")
    val className: String? = null,
    @Json(name = "poster_id")
    val posterId: Int? = null,
    @Json(name = "stream_id")
    val streamId: Long? = null,

    /**
     * Defaults to [Gender.UNDEFINED] when not given.
     */
    @Json(name = "gender")
    val gender: Gender? = Gender.UNDEFINED,

    @Json(name = "total_plays")
    val totalPlays: Int? = null,
    @Json(name = "start_int")
    val startInt: Long? = null,
    @Json(name = "is_published")
    val isPublished: Boolean? = null,
    @Json(name = "is_popular")
    val isPopular: Boolean? = null,
    @Json(name = "is_new")
    val isNew: Boolean? = null,
    @Json(name = "is_yoga")
    val isYoga: Boolean? = null
) : Serializable
