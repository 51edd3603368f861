/*
 * Reads query parameters and the last path segment of a Uri, and appends parameters.
 */
package com.melrara.android.extensions

import android.net.Uri

fun Uri.containsQuery(key: String) = getQueryParameter(key) != null

/**
 * Empty string when there is no path segment.
 */
fun Uri.getLastPathSegmentWithoutParams() = lastPathSegment?.substringBeforeLast("?") ?: ""

fun Uri.withParameter(key: String, value: String): Uri =
    buildUpon()
        .appendQueryParameter(key, value)
        .build()

fun Uri.hasIdAsLastPathSegment() = lastPathSegment?.isNumeric() ?: false
