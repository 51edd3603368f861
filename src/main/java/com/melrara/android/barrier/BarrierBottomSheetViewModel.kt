package com.melrara.android.barrier

import com.melrara.android.barrier.data.ModalUIRemote
import com.melrara.android.barrier.ui.BarrierScreenData
import com.melrara.android.barrier.ui.CTA
import com.melrara.android.barrier.ui.CTANavigation
import com.melrara.android.ui.serverdriven.ClickableComponent

/**
 * Unknown modal types fall back to the "default" entry; if that is missing too, this throws
 * NullPointerException.
 */
private fun Map<String, ModalUIRemote>.getModalByType(modalType: String): ModalUIRemote = this[modalType] ?: this["default"]!!

private fun ModalUIRemote.toScreenData(subscriptionId: String?, params: Map<String, String>? = null) : BarrierScreenData {
    val image = poster.orEmpty()
    val title = title.replaceWithParams(params).orEmpty()
    val description = description.replaceWithParams(params).orEmpty()
    val items = items.orEmpty()
    val primaryCTA = primaryButton?.toCTA(subscriptionId.orEmpty(), params.orEmpty())
    // Hide the secondary CTA when it restores a purchase
    val secondaryCTA = secondaryButton?.toCTA(subscriptionId.orEmpty(), params.orEmpty()).takeIf { secondaryButton?.clickAction != "RESTORE_PURCHASE" }
    return BarrierScreenData(
        image = image,
        title = title,
        description = description,
        items = items,
        primaryCTA = primaryCTA,
        secondaryCTA = secondaryCTA,
        closeable = false
    )
}

private fun ClickableComponent.toCTA(subscriptionId: String, params: Map<String, String>) : CTA =
    CTA(
        text = text.replaceWithParams(params).orEmpty(),
        shouldClose = true,
        navigationData = toNavigation(subscriptionId, params),
        clickAction = clickAction.orEmpty()
    )

/**
 * A null or unrecognised click action gives no navigation.
 */
private fun ClickableComponent.toNavigation(subscriptionId: String, params: Map<String, String>) : CTANavigation? = clickAction?.let { action ->
    when (action) {
        "OPEN_CLUB_FINDER" -> CTANavigation.OpenClubFinder
        "OPEN_CLASS_DETAILS" -> CTANavigation.OpenClassDetails(id = params.getOrDefault("{{class_id}}", "").orEmpty())
        "MAKE_PURCHASE" -> CTANavigation.MakePurchase(subscriptionId = subscriptionId)
        "OPEN_URL" -> {
            // URLs containing "app24go" are routed as in-app deeplinks; a null clickData gives no
            // navigation.
            clickData?.let { url ->
                if (url.contains("app24go")) CTANavigation.RouteDeeplink(url = url)
                else  CTANavigation.OpenUrl(url = url)
            }
        }
        "OPEN_CCS_SCHEDULE" -> CTANavigation.OpenCCSSchedule

        else -> null
    }
}

/**
 * Each params key is a literal placeholder such as "{{class_id}}", and every occurrence of it is
 * replaced; with null params the text comes back unchanged.
 */
private fun String?.replaceWithParams(params: Map<String, String>?) = params?.let { p ->
    var newTitle = this
    p.forEach{ (key, value) ->
        p[key]?.let {  newTitle = newTitle?.replace(key, value) }
    }

    newTitle
} ?: this

private fun ModalUIRemote.isIAP() = primaryButton?.clickAction == "MAKE_PURCHASE"
