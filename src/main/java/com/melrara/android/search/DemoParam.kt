package com.melrara.android.search

import android.net.Uri
import com.melrara.android.extensions.withParameter

/** The workouts URL narrowed to demo exercises (is_demo=1), as the workouts home reads it. */
fun String.withDemoParam(): String = Uri.parse(this).withParameter("is_demo", "1").toString()
