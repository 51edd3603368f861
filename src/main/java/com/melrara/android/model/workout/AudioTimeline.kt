/*
 * Holds one audio segment's start offset and length in milliseconds plus an mp3 reference, read
 * from JSON by Moshi field names and passed between Android components by Parcel or Java
 * serialization.
 */
package com.melrara.android.model.workout

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.io.Serializable

data class AudioTimeline(
    @Json(name = "start_ms") val _start: Int? = null,
    @Json(name = "duration_ms") val _duration: Int? = null,
    val mp3: String? = null
): Serializable, Parcelable {
    /**
     * An absent start or duration reads as 0; for example, JSON carrying only mp3 gives startAt 0
     * and duration 0.
     */
    val duration: Int
        get() = _duration ?: 0
    val startAt: Int
        get() = _start ?: 0

    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    ) {
    }

    /**
     * The write order (start, duration, mp3) must match the reads in the Parcel constructor, and
     * writeValue lets a null Int come back as null rather than 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(_start)
        parcel.writeValue(_duration)
        parcel.writeString(mp3)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioTimeline> {
        override fun createFromParcel(parcel: Parcel): AudioTimeline {
            return AudioTimeline(parcel)
        }

        override fun newArray(size: Int): Array<AudioTimeline?> {
            return arrayOfNulls(size)
        }
    }
}
