/*
 * Result of a back-press check: a target URL, or no override.
 */
package com.melrara.android.web

sealed class GoBackDestination {
    class NavigateTo(val url: String) : GoBackDestination()
    object None : GoBackDestination()
}
