/*
 * Wraps the Play Billing client for one Activity and reports progress through a single listener.
 * startDataSourceConnections must run first: it builds the client and starts the connection, and
 * until then every query or launch does nothing because the client is null. A successful setup
 * reaches the listener only if subscriptions are supported. An OK purchase update with a PURCHASED
 * item is sent to the server through ApiManager; if the server accepts it, the purchase is
 * acknowledged and the listener gets onSuccessPurchase. endConnection clears the listener and the
 * Activity, ends the client and cancels any verification still running.
 */
package com.melrara.android.billing

import android.app.Activity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.FeatureType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetails
import com.melrara.android.auth.SessionManager
import com.melrara.android.model.purchase.GooglePurchaseResponse
import com.melrara.android.model.purchase.PurchaseRequest
import com.melrara.android.model.purchase.Receipt
import com.melrara.android.service.ApiManager
import com.melrara.android.utils.Logger

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

class BillingProvider(private var context: Activity?) : PurchasesUpdatedListener,
    BillingClientStateListener {

    companion object {
        private const val TAG = "BillingProvider"
    }

    /**
     * Events the provider reports to its host; each call goes through a nullable listener, so
     * events are dropped when none is set.
     */
    interface ListenerBillingProvider {
        fun onBillingSetupFinishedOK()
        fun onBillingResponseCodeAlreadyOwned()
        fun onQueryProductDetailsResults(skuList: List<ProductDetails>?)
        fun onSuccessPurchase()
        fun onVerifyingPurchase()
        fun onVerificationFailure()
    }

    var listener: ListenerBillingProvider? = null
    /**
     * Created in instantiateAndConnectToPlayBillingService; every use goes through ?., so calls
     * made before setup are no-ops.
     */
    private var billingClient: BillingClient? = null
    /**
     * Collects the verification subscriptions so that endConnection can cancel them in one step.
     */
    private val disposables = CompositeDisposable()

    /**
     * A null purchases list with OK does nothing, and only items in the PURCHASED state go on to
     * verification.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            // Already-owned is the only failure code forwarded to the listener; it is also logged
            // as an error.
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                listener?.onBillingResponseCodeAlreadyOwned()
                logErrorBillingResult(billingResult, "ITEM_ALREADY_OWNED")
            }
            BillingResponseCode.USER_CANCELED -> {
                logErrorBillingResult(billingResult, "USER_CANCELED")
            }
            BillingResponseCode.OK -> {
                purchases?.forEach {
                    handlePurchase(it)
                }
            }
            else -> logErrorBillingResult(billingResult)
        }
    }

    /**
     * msg defaults to empty, so the log line then shows only the response code and debug message.
     */
    private fun logErrorBillingResult(billingResult: BillingResult?, msg: String = "") {
        Logger.e(TAG, "Purchase result ${billingResult?.responseCode} $msg: ${billingResult?.debugMessage}")
    }

    override fun onBillingServiceDisconnected() {
        Logger.d(TAG, "onBillingServiceDisconnected")
        // Reconnects at once; connectToPlayBillingService starts a connection only when the client
        // exists and is not ready.
        connectToPlayBillingService()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                Logger.d(TAG, "onBillingSetupFinished successfully")
                // On OK, the listener is told only if the subscription feature check also returns
                // OK; otherwise setup ends without a callback.
                if (isSubscriptionSupported()) {
                    listener?.onBillingSetupFinishedOK()
                }
            }
            // BILLING_UNAVAILABLE and every other code are only logged, so the listener never
            // hears about a failed setup.
            BillingResponseCode.BILLING_UNAVAILABLE -> Logger.d(
                TAG,
                "onBillingSetupFinished ${billingResult.debugMessage}"
            )
            else -> Logger.d(TAG, "onBillingSetupFinished ${billingResult.debugMessage}")
        }
    }

    fun startDataSourceConnections() {
        Logger.d(TAG, "startDataSourceConnections")
        instantiateAndConnectToPlayBillingService()
    }

    /**
     * Afterwards, launchBillingFlow(ProductDetails) does nothing and no listener gets events;
     * RxJava also disposes anything added later to a disposed CompositeDisposable.
     */
    fun endConnection() {
        Logger.d(TAG, "endConnection")
        listener = null
        context = null
        billingClient?.endConnection()
        disposables.dispose()
    }

    /**
     * Uses the Activity passed in, not the stored context, so it works even after context is
     * cleared.
     */
    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails) {
        Logger.d(TAG, "launchBillingFlow")
        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()
        billingClient?.launchBillingFlow(activity, flowParams)
    }

    /**
     * Uses the first subscription offer's token, so the product must have
     * subscriptionOfferDetails; a product without them throws here. The flow launches only while
     * the stored Activity is set.
     */
    fun launchBillingFlow(skuDetails: ProductDetails) {
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(skuDetails)
                        .setOfferToken(skuDetails.subscriptionOfferDetails!!.first().offerToken)
                        .build()
                )
            )
            .build()
        context?.let { activity ->
            billingClient?.launchBillingFlow(activity, flowParams)
        }
    }

    fun querySkuDetailsAsync(params: QueryProductDetailsParams) {
        Logger.d(TAG, "querySkuDetailsAsync")
        // The BillingResult is ignored, and the listener gets the list as returned, which may be
        // empty.
        billingClient?.queryProductDetailsAsync(params) { _, skuDetailsList ->
            Logger.d(TAG, "queryProductDetailsAsync ${skuDetailsList}")
            listener?.onQueryProductDetailsResults(skuDetailsList)
        }
    }

    /**
     * Checks the feature synchronously; SERVICE_DISCONNECTED starts a reconnect and still returns
     * false, as does a null client.
     */
    private fun isSubscriptionSupported(): Boolean {
        var succeeded = false
        billingClient?.let {
            val featureSupported = it.isFeatureSupported(FeatureType.SUBSCRIPTIONS)
            when (featureSupported.responseCode) {
                BillingResponseCode.OK -> succeeded = true
                BillingResponseCode.SERVICE_DISCONNECTED -> connectToPlayBillingService()
                else -> Logger.d(
                    TAG,
                    "isSubscriptionSupported() error: ${featureSupported.debugMessage}"
                )
            }
        }
        return succeeded
    }

    private fun instantiateAndConnectToPlayBillingService() {
        Logger.d(TAG, "instantiateAndConnectToPlayBillingService")
        // Needs a non-null context, so this cannot run again after endConnection has cleared it.
        // The provider registers itself as the purchases listener.
        billingClient = BillingClient.newBuilder(context!!)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        connectToPlayBillingService()
    }

    private fun connectToPlayBillingService(): Boolean {
        Logger.d(TAG, "connectToPlayBillingService")
        // A null client makes isReady null, which is not equal to false, so the method returns
        // false without connecting.
        if (billingClient?.isReady == false) {
            billingClient?.startConnection(this)
            return true
        }
        return false
    }

    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            verifyPurchase(purchase)
        }
    }

    /**
     * The listener hears onVerifyingPurchase before the request is sent. The purchase's original
     * JSON and signature are wrapped as Receipt, then GooglePurchaseResponse, then
     * PurchaseRequest. Both outcomes are observed on the main thread.
     */
    private fun verifyPurchase(purchase: Purchase) {
        listener?.onVerifyingPurchase()

        val originalJson = purchase.originalJson
        val signature = purchase.signature

        val receipt = Receipt(originalJson, signature)
        val googlePurchaseResponse = GooglePurchaseResponse(receipt)
        val purchaseRequest = PurchaseRequest(googlePurchaseResponse)

        ApiManager.service.verifyPurchase(purchaseRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    acknowledgePurchase(purchase)
                },
                {
                    listener?.onVerificationFailure()
                    Logger.e(TAG, "Purchase validation failed", it)
                }
            ).addTo(disposables)
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        // An already acknowledged purchase skips both the acknowledge call and onSuccessPurchase.
        if (!purchase.isAcknowledged) {
            val payload = PurchaseDeveloperPayload.Builder()
            SessionManager.getCachedUserOrNull()?.id?.let(payload::userId)

            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            billingClient?.acknowledgePurchase(acknowledgePurchaseParams) {
                // onSuccessPurchase fires whatever response code the acknowledge result carries;
                // only the debug message is logged.
                listener?.onSuccessPurchase()
                Logger.d(TAG, "purchase is Acknowledged ${it.debugMessage}")
            }
        }
    }
}
