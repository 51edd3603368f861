/*
 * Result of a navigation check: open a URL, go back, or neither.
 */
package com.melrara.android.web

sealed class NavigateDestination {
    class NavigateTo(val url: String) : NavigateDestination()
    object GoBack : NavigateDestination()
    object None : NavigateDestination()
}
