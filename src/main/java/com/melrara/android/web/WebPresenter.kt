/*
 * Decides what the WebView shows, starting from a fixed URL, and leaves back and navigation rules
 * to GoBackHandler and NavigateHandler. Each decision is keyed on that starting URL, not the page
 * currently shown. It acts only through the attached presentation, and each call does nothing when
 * none is attached.
 */
package com.melrara.android.web

import com.melrara.android.controller.BasePresenter

class WebPresenter(
    private val url: String?,
    val title: String?,
    val hasTransparentBackground: Boolean?,
    private val goBackHandler: GoBackHandler = GoBackHandler(),
    private val navigateHandler: NavigateHandler = NavigateHandler()
) : BasePresenter<WebPresentation>() {
    fun onViewCreated() {
        if (url != null) {
            presentation?.showError(false)
            presentation?.showPage(url)
            // A null flag counts as false.
            if (hasTransparentBackground == true) {
                presentation?.setTransparentBackground()
            }
        } else {
            presentation?.showError(true)
        }
    }

    fun onPageUpdated() {
        presentation?.onPageUpdated()
    }

    fun handleGoBack(): Boolean {
        // Returns true only when the handler gives a custom back page, which is then loaded
        // through showPage.
        return when (val destination = goBackHandler.getCustomBackDestinationForUrl(url)) {
            is GoBackDestination.NavigateTo -> {
                presentation?.showPage(destination.url)
                true
            }
            GoBackDestination.None -> false
        }
    }

    fun handleNavigate(destinationUrl: String): Boolean {
        // Only None returns false; loading another URL or going back both count as handled.
        when (val destination = navigateHandler.getCustomDestinationForUrl(currentUrl = url, destinationUrl = destinationUrl)) {
            NavigateDestination.None -> return false
            is NavigateDestination.NavigateTo -> presentation?.showPage(destination.url)
            NavigateDestination.GoBack -> presentation?.goBack()
        }
        return true
    }
}
