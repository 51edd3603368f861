/*
 * Holds a collection name with its streams as one Serializable value.
 */
package com.melrara.android.workout.cardlist

import com.melrara.android.model.stream.Stream
import java.io.Serializable

data class StreamBundle(
    val collectionName: String,
    val streams: List<Stream>) : Serializable
