/*
 * Declares the callbacks a top navigation bar reports, one for each button, search box or icon it
 * offers.
 */
package com.melrara.android.view

interface TopNavigationBarClickListener {
    fun onBackButtonClicked()
    fun onCloseButtonClicked()
    fun onSearchBoxClicked()
    fun onCalendarButtonClicked()
    fun onLogActivityIconClicked()
    fun onShareIconClicked()
    fun onNotificationIconClicked()
    fun onProfileClicked()
}
