/*
 * Copies every entry of a map into Segment Properties; a null map is skipped.
 */
package com.melrara.android.extensions

import com.segment.analytics.Properties

fun Properties.addAll(map: Map<String, Any?>?) = map?.let { m ->
    for (key in m.keys) {
        this.put(key, m[key])
    }
}
