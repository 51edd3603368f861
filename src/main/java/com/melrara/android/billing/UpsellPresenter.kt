/*
 * Drives the upsell screen: it picks the barrier copy and image to show, then walks a chain of
 * billing callbacks to price the call-to-action button. The chain runs setup finished, purchase
 * history query, product list fetch, SKU detail query and finally onQuerySkuResults, each step
 * started from the previous callback. An empty purchase history sets isTrial, which switches the
 * button between free-trial text and a monthly price. The activity is kept until onDestroyView,
 * which nulls it and ends the billing connection, after which purchases and alerts are skipped.
 */
package com.melrara.android.billing

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.core.content.res.ResourcesCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.melrara.android.R
import com.melrara.android.analytics.UpsellAnalytics
import com.melrara.android.auth.SessionManager
import com.melrara.android.controller.BasePresenter
import com.melrara.android.model.products.ProductsResponse
import com.melrara.android.utils.Logger
import com.melrara.android.utils.remoteconfig.FirebaseRemoteConfigAccessor
import com.melrara.android.utils.remoteconfig.RemoteConfigParameter
import com.melrara.android.utils.remoteconfig.model.BarrierType

class UpsellPresenter(private var activity: Activity?) : BasePresenter<UpsellPresentation>(),
    SubscriptionClickListener, BillingProvider.ListenerBillingProvider {

    /**
     * Assigned only in setUpBillingProvider during onCreateView; onDestroyView before that would
     * throw.
     */
    private lateinit var billingProvider: BillingProvider
    /**
     * Set only when the purchase history is empty, never reset, and read when SKU details arrive.
     */
    private var isTrial = false

    override fun onCreateView(presentation: UpsellPresentation) {
        super.onCreateView(presentation)
        setUpBillingProvider()
    }

    override fun onDestroyView() {
        activity = null
        billingProvider.endConnection()
        super.onDestroyView()
    }

    override fun onSuccessPurchase() {
        Logger.d(TAG, "Purchase successful")
        UpsellAnalytics.onSuccessPurchase()
        // The session user is refreshed before the dialog is told to close.
        SessionManager.refreshUser()
        presentation?.dismissFragment()
    }

    override fun on24GoProductsResponse(response: ProductsResponse) {
        // A missing product list, plan or id all collapse to an empty string and end the chain, so
        // the CTA section is never revealed.
        val googleProductId = response.products?.plusMonthly?.googleIdent.orEmpty()
        if (googleProductId.isEmpty()) return

        val skuDetailsParams = SkuDetailsParams.newBuilder()
            .setSkusList(arrayListOf(googleProductId))
            .setType(BillingClient.SkuType.SUBS)
            .build()
        billingProvider.querySkuDetailsAsync(skuDetailsParams)
    }

    override fun onBillingSetupFinishedOK() {
        billingProvider.queryPurchaseHistoryAsync()
    }

    override fun onBillingResponseCodeAlreadyOwned() {
        // No alert is shown once onDestroyView has cleared the activity.
        activity?.let {
            val alreadyBoughtMessage = it.getString(R.string.already_bought)
            presentation?.showAlert(alreadyBoughtMessage)
        }
    }

    override fun onQueryPurchaseHistoryResult(list: List<PurchaseHistoryRecord>) {
        if (list.isEmpty()) {
            isTrial = true
        }
        // Products are fetched only after the history result, so isTrial is settled before any
        // price arrives.
        billingProvider.get24GoProducts()
    }

    override fun onQuerySkuResults(skuList: List<SkuDetails>) {
        if (skuList.isEmpty()) return
        // Only the first SKU is used, both for the price and for the click listener.
        val price = skuList[0].price

        if (isTrial) {
            // In the trial branch a null context leaves the button text unchanged but still shows
            // the price line and CTA section.
            presentation?.run {
                apiContext?.let {
                    setCTAButtonText(SpannableStringBuilder(it.getText(R.string.start_14_free_trial)))
                }
                showUpsellAfterTrialText(true)
                setUpsellAfterTrialText(price)
                showCtaSection()
            }
        } else {
            presentation?.run {
                // In the non-trial branch a null context skips the whole update, including
                // showCtaSection.
                apiContext?.let {
                    // A price of "$9.99" becomes "9.99" before being formatted into the string;
                    // symbols other than "$" pass through unchanged.
                    val usdMonthOnly =
                        SpannableStringBuilder(it.getString(R.string.usd_month_only, price.replace("$", "")))
                    setCTAButtonText(usdMonthOnly)
                    showUpsellAfterTrialText(false)
                    showCtaSection()
                }
            }
        }
        presentation?.setCTASinglePriceClickListener(skuList[0])
        UpsellAnalytics.onUpsellBannerDisplayed(skuList)
    }

    override fun onSubscriptionClick(skuDetails: SkuDetails) {
        launchPurchase(skuDetails)
    }

    /**
     * A null value, or one that remote config does not match, falls back to the default barrier.
     */
    fun onBarrierTypeFound(barrierTypeValue: String?) {
        val barrierType =
            if (barrierTypeValue != null) {
                val barrierConfigValues = FirebaseRemoteConfigAccessor
                    .getBarrierInfo(RemoteConfigParameter.PLUS_IAP_BARRIER)
                barrierConfigValues.getFirstBarrierTypeOrNull(barrierTypeValue)
                    ?: getDefaultBarrierType()
            } else {
                getDefaultBarrierType()
            }
        showBarrierTypeValues(barrierType.description, barrierType.imageUrl)
    }

    private fun showBarrierTypeValues(description: String, imageUrl: String) {
        presentation?.showImageFromUrl(imageUrl)

        // Without a context the description is skipped, while the image has already been
        // requested.
        presentation?.apiContext?.let {
            val styledDescription =
                SpannableStringBuilder()
                    .append(description)
            // The font span runs from 0 to the description's length, covering the whole text.
            styledDescription.setSpan(
                ResourcesCompat.getFont(
                    it,
                    R.font.roboto_condensed_regular
                ), 0, description.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            presentation?.showDescription(styledDescription)
        }
    }

    /**
     * Fallback description, image URL and single key, used whenever remote config gives no match.
     */
    private fun getDefaultBarrierType() = BarrierType(
        "for in-app and online access to 50+ Virtual Group Training sessions each week, plus Smart Workouts, " +
                "Audio Coaching and Yoga52®!",
        "https://storage.googleapis.com/assets.example/iap_barrier_assets/vgt.png",
        listOf("vgt")
    )

    private fun launchPurchase(skuDetails: SkuDetails) {
        activity?.let {
            billingProvider.launchBillingFlow(it, skuDetails)
        }
    }

    private fun setUpBillingProvider() {
        // Needs a non-null activity at onCreateView; the provider is built on its application.
        billingProvider = BillingProvider(activity!!.application)
        billingProvider.setListener(this)
        // Starting the connections leads to onBillingSetupFinishedOK, which begins the pricing
        // chain.
        billingProvider.startDataSourceConnections()
    }

    companion object {
        private const val TAG = "UpsellPresenter"
    }
}
