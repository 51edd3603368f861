/*
 * A mutable Moshi-mapped request body for logging a workout, whose source defaults to
 * "manual_stream".
 */
package com.melrara.android.model.schedule

import com.squareup.moshi.Json
import java.io.Serializable

class WorkoutLogRequest : Serializable {
    @Json(name = "stream_id")
    var id : Long? = null
    @Json(name = "manual_calories")
    var manualCalories : String? = null
    /**
     * Reading name before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var name: String
    var notes : String? = null
    var source : String = "manual_stream"
    @Json(name = "source_app")
    var sourceApp : String? = null
    @Json(name = "start_int")
    var startInt : Long? = null
    @Json(name = "stop_int")
    var stopInt : Long? = null
}
