/*
 * Keeps a connected watch informed of the logged-in user's check-in state and reacts to requests
 * coming back from it. Building the handler pushes the current state to every connected node at
 * once; after addListeners, a watch request on the user-info path gets a fresh state plus an
 * analytic event, and a QR-shown request is forwarded to analytics. getMemberInfo picks a single
 * message key from the stored user, and sendUserInfoToWearable sends that message to each node,
 * appending the node id to any payload. addListeners and removeListeners work on one shared
 * listener instance, so they are meant to be called as a pair.
 */
package com.melrara.android.dashboard

import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeClient
import com.melrara.android.YTApplication
import com.melrara.android.analytics.NavigationAnalytics
import com.melrara.android.app.domain.PreferencesManager
import com.melrara.android.utils.Logger

class WearableHandler(
    var nodeClient: NodeClient?,
    var messageClient: MessageClient?,
) {
    /**
     * Kept in a field so removeListeners passes the same instance that addListeners registered; a
     * new lambda would not be removed.
     */
    private val onMessageReceivedListener: MessageClient.OnMessageReceivedListener =
        MessageClient.OnMessageReceivedListener { messageEvent ->
            Logger.d(TAG, messageEvent.toString())
            when (messageEvent.path) {
                // Only a watch request logs the check-in analytic; the push at construction does
                // not.
                WEARABLE_USER_INFO -> sendUserInfoToWearable(getMemberInfo(sendAnalyticEvent = true))
                WEARABLE_ANALYTIC_QR_SHOWN -> sendQRShownOnWatchAnalyticEvent(true)
            }
        }

    init {
        sendUserInfoToWearable(getMemberInfo())
    }

    private fun sendQRShownOnWatchAnalyticEvent(isShown: Boolean) {
        NavigationAnalytics.onCheckInFromWatchRequested(isShown)
    }

    private fun getMemberInfo(sendAnalyticEvent: Boolean = false): WearableMessage {
        val user = PreferencesManager.getLoggedInUser()
        // The analytic reports true only when the watch receives the customer number below.
        val isCheckInEnabled = user?.hasExpiredMembership() != true &&
            user?.isCheckInEnabled == true && user.member?.customerNumber != null
        if (sendAnalyticEvent) {
            sendQRShownOnWatchAnalyticEvent(isCheckInEnabled)
        }

        // Order matters: an expired membership wins even when a customer number exists. Example: a
        // customer number with check-in disabled gives the missing-photo-or-consent key, and no
        // stored user gives the user-info key with no data.
        return when {
            user?.hasExpiredMembership() == true -> {
                WearableMessage(WEARABLE_DISABLED_CHECKIN_EXPIRED_MEMBERSHIP)
            }

            user?.isCheckInEnabled == true && user.member?.customerNumber != null -> {
                // The payload is the customer number and advertiseID joined by a pipe, for example
                // "123|" plus the id, before the node id is appended.
                WearableMessage(
                    WEARABLE_USER_INFO,
                    "${user.member?.customerNumber}${"|"}${YTApplication.advertiseID}"
                )
            }

            user?.member?.customerNumber != null -> {
                WearableMessage(WEARABLE_DISABLED_CHECKIN_MISSING_PHOTO_OR_CONSENT)
            }

            else -> {
                WearableMessage(WEARABLE_USER_INFO)
            }
        }
    }

    private fun sendUserInfoToWearable(wearableMessage: WearableMessage) {
        // With a null nodeClient nothing is sent and nothing is logged; messageClient must be
        // non-null whenever nodeClient is, or the loop throws.
        nodeClient?.connectedNodes?.addOnSuccessListener { nodes ->
            nodes.forEach { node ->
                messageClient!!.sendMessage(
                    node.id,
                    wearableMessage.key,
                    wearableMessage.data?.addNodeInfo(node)?.toByteArray()
                )
            }
        }?.addOnFailureListener { Logger.e(TAG, "Error Loading Nodes", it) }
    }

    fun notifyLogout() {
        sendUserInfoToWearable(WearableMessage(WEARABLE_LOGOUT))
    }

    fun addListeners() {
        messageClient?.addListener(onMessageReceivedListener)
    }

    fun removeListeners() {
        messageClient?.removeListener(onMessageReceivedListener)
    }

    companion object {
        const val TAG = "WearableHandler"

        // Wearable message
        private const val WEARABLE_USER_INFO = "wearable_user_info"
        private const val WEARABLE_LOGOUT = "wearable_logout"
        private const val WEARABLE_DISABLED_CHECKIN_EXPIRED_MEMBERSHIP = "wearable_disabled_checkin_em"
        private const val WEARABLE_DISABLED_CHECKIN_MISSING_PHOTO_OR_CONSENT = "wearable_disabled_checkin_mp"

        // Wearable analytic
        private const val WEARABLE_ANALYTIC_QR_SHOWN = "wearable_analytic_qr_shown"
    }
}

/**
 * Builds the per-node payload by adding a pipe and the receiving node's id.
 */
private fun String.addNodeInfo(node: Node): String {
    return "$this|${node.id}"
}
