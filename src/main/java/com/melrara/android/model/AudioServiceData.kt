/*
 * Holds what is needed to play a list of AudioTimeline entries (title, position, auto-advance flag
 * and start point) and passes it between Android components as a Parcelable.
 */
package com.melrara.android.model

import android.os.Parcel
import android.os.Parcelable
import com.melrara.android.model.workout.AudioTimeline

data class AudioServiceData(
        val position: Int,
        val title: String,
        val timeline: List<AudioTimeline>,
        val isAutoAdvance: Boolean,
        val startAtIndex: Int = 0,
        val startAtPosition: Long = 0L
) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them. The !! calls throw if a null title
     * or list comes back.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.createTypedArrayList(AudioTimeline.CREATOR)!!,
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        parcel.writeString(title)
        parcel.writeTypedList(timeline)
        // Stored as one byte, 1 for true and 0 for false; the constructor treats any nonzero byte
        // as true.
        parcel.writeByte(if (isAutoAdvance) 1 else 0)
        parcel.writeInt(startAtIndex)
        parcel.writeLong(startAtPosition)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudioServiceData> {
        override fun createFromParcel(parcel: Parcel): AudioServiceData {
            return AudioServiceData(parcel)
        }

        override fun newArray(size: Int): Array<AudioServiceData?> {
            return arrayOfNulls(size)
        }
    }
}
