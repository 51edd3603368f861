/*
 * View contract through which the presenter asks the screen to open a web URL.
 */
package com.melrara.android.select.radio

import com.melrara.android.controller.BasePresentation

interface RadioStationPresentation : BasePresentation {
    fun showWebView(url: String)
}
