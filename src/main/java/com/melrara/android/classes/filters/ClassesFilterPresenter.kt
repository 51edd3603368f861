package com.melrara.android.classes.filters

/**
 * Every type string can be favorited except "PTrainer".
 */
internal fun String.isFavoritable() = this != "PTrainer"
