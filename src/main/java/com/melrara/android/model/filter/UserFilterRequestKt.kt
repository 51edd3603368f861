@file:JvmName("UserFilterRequestKt")

package com.melrara.android.model.filter

/**
 * Scope string for group classes, the kind of value UserFilterRequest.scope holds.
 */
const val GROUP_CLASSES_SCOPE = "group_classes"
