package com.melrara.android.environment

/** Hands the selected [Environment] to the screens that build URLs from it. */
interface EnvironmentProvider {
    val environment: Environment
}
