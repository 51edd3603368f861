/*
 * Data class holding stream attributes for analytics; every field is nullable, so any may be
 * absent, and equality compares all fields.
 */
package com.melrara.android.analytics.track

data class StreamTrack (val format: String?,
                        val publisher: String?,
                        val isStatic: Boolean?,
                        val workoutId: Long?,
                        val durationSeconds: Int?,
                        val equipment: String?,
                        val numberOfBlocks: Int?,
                        val streamName: String?
)
