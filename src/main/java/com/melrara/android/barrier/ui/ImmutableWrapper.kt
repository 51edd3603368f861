package com.melrara.android.barrier.ui

/**
 * Wrapper around a single value
 */
data class ImmutableWrapper<T>(val value: T)
