/*
 * Lets fragments show or hide the host's top bar and help icon.
 */
package com.melrara.android.auth

interface TopNavigationBarController {
    fun showTopNavigationBar(helpIcon: Boolean = false)
    fun hideTopNavigationBar()
}
