/*
 * Holds a Segment analytics event name together with its Properties payload.
 */
package com.melrara.android.model

import com.segment.analytics.Properties

data class PendingSegmentEvent(
    val event: String,
    val properties: Properties
)
