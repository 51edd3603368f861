/*
 * Drives a bottom-sheet barrier built from remote-config modal definitions chosen by the "type"
 * argument, publishing loading, data and error through a StateFlow and one-shot navigation or
 * alert actions through LiveData. If the chosen modal's primary button is a purchase, the
 * ViewModel becomes the billing listener and starts the billing connection. When setup finishes it
 * queries a subscription product, and the result picks the trial or plain modal and fills price
 * and trial placeholders. Other modals are built at once from the bundle placeholders. A
 * successful purchase refetches the user before the sheet is closed.
 */
package com.melrara.android.barrier

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.melrara.android.R
import com.melrara.android.analytics.BarrierAnalytics
import com.melrara.android.app.domain.SingleEventLiveData
import com.melrara.android.auth.SessionManager
import com.melrara.android.barrier.data.ModalUIRemote
import com.melrara.android.barrier.ui.BarrierScreenData
import com.melrara.android.barrier.ui.CTA
import com.melrara.android.barrier.ui.CTANavigation
import com.melrara.android.billing.BillingProvider
import com.melrara.android.extensions.isAppLink
import com.melrara.android.extensions.isFreeTrial
import com.melrara.android.extensions.toCoroutine
import com.melrara.android.navigation.DeeplinkGenerator
import com.melrara.android.plans.ui.StringWithResource
import com.melrara.android.ui.alert.AlertData
import com.melrara.android.ui.serverdriven.ClickableComponent
import com.melrara.android.utils.Logger
import com.melrara.android.utils.remoteconfig.FirebaseRemoteConfigAccessor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BarrierBottomSheetViewModel(
    private val args: Bundle?,
    private val billingProvider: BillingProvider,
    private val deeplinkGenerator: DeeplinkGenerator,
    private var context: Application? = null
) : ViewModel(), BillingProvider.ListenerBillingProvider {
    // Bundle args turned into template placeholders: "{{key}}" -> value
    private var paramMap: Map<String, String> = args?.keySet()?.associateWith { args.getString(it).orEmpty() }
        ?.mapKeys { entry -> "{{${entry.key}}}" } ?: mapOf()

    /**
     * Serves as the modal key, the analytics label and the subscription product id in the billing
     * query.
     */
    private val barrierType = args?.getString("type") ?: DefaultKey
    private val _uiAction: SingleEventLiveData<UIAction> = SingleEventLiveData()
    private val _uiState: MutableStateFlow<UIState> = MutableStateFlow(UIState.DataLoading)
    val uiState: StateFlow<UIState> = _uiState.asStateFlow()
    val uiAction: LiveData<UIAction> get() = _uiAction
    /**
     * Every non-null assignment republishes UIState.Data, so copy(isLoading = ...) reaches the
     * view; assigning null leaves the state as it was.
     */
    private var screenData: BarrierScreenData? = null
        set(value) {
            field = value
            if (value != null) _uiState.value = UIState.Data(value)
        }
    /**
     * Empty until the remote-config fetch succeeds; read again once product details arrive to
     * choose the trial variant.
     */
    private var modals = mapOf<String, ModalUIRemote>()
    /**
     * Set together with the purchase screen data and read by the MakePurchase navigation to launch
     * the billing flow.
     */
    private var purchaseParams: ProductDetails? = null
    private var isTrial = false

    init {
        BarrierAnalytics.onBarrierDisplayed(barrierType)
        Logger.d(TAG, "barrierType: $barrierType - created mapping: $paramMap")
        fetchScreenData()
    }

    private fun fetchScreenData() {
        // IAP modals stay in DataLoading until product details arrive, because only the non-IAP
        // branch sets screenData here.
        _uiState.value = UIState.DataLoading
        viewModelScope.launch {
            runCatching { context?.let { FirebaseRemoteConfigAccessor.getModalsUi(it) } }
                .onSuccess { modalsFirebase ->
                    modals = modalsFirebase!!
                    // Falls back to the "default" modal when no entry matches the barrier type.
                    val modalById = modals.getModalByType(barrierType)
                    if (modalById.isIAP()) {
                        billingProvider.listener = this@BarrierBottomSheetViewModel
                        billingProvider.startDataSourceConnections()
                    } else {
                        screenData = modalById.toScreenData(barrierType, paramMap)
                    }
                }.onFailure {
                        // Any exception thrown by the remote-config fetch ends in DataError.
                        _uiState.value =
                            UIState.DataError(Exception("There was a problem fetching the modal data."))
                    }
        }
    }

    /**
     * Analytics are logged even when the CTA has no navigation, in which case the click does
     * nothing else.
     */
    fun onPrimaryCTAClick() {
        screenData?.primaryCTA?.let {
            BarrierAnalytics.onCTAClicked(barrierType, it)
        }
        screenData?.primaryCTA?.navigation?.let { navigate(it) }
    }

    /**
     * Only MakePurchase talks to billing; every other handled case posts a one-shot UIAction, and
     * unlisted subclasses are ignored.
     */
    private fun navigate(ctaNavigation: CTANavigation) {
        when (ctaNavigation) {
            is CTANavigation.MakePurchase -> {
                billingProvider.launchBillingFlow(purchaseParams!!)
            }

            CTANavigation.OpenCCSSchedule ->
                _uiAction.value = UIAction.RouteDeeplink(deeplinkGenerator.generateCCSScheduleDeeplink())

            is CTANavigation.OpenClassDetails ->
                _uiAction.value =
                    UIAction.RouteDeeplink(deeplinkGenerator.generateClassDetailsDeeplink(ctaNavigation.classId))

            CTANavigation.OpenClubFinder ->
                _uiAction.value = UIAction.RouteDeeplink(deeplinkGenerator.generateClubFinderDeeplink())

            is CTANavigation.OpenUrl -> _uiAction.value = UIAction.OpenUrl(ctaNavigation.url)
            is CTANavigation.RouteDeeplink -> _uiAction.value = UIAction.RouteDeeplink(ctaNavigation.url)
            else -> Unit
        }
    }

    /**
     * Secondary CTAs that restore a purchase are dropped when screen data is built, so those never
     * reach here.
     */
    fun onSecondaryCTAClick() {
        screenData?.secondaryCTA?.let {
            BarrierAnalytics.onCTAClicked(barrierType, it)
        }
        screenData?.secondaryCTA?.navigation?.let { navigate(it) }
    }

    /**
     * Shows loading while the user is refetched; success closes the sheet with hasChangedData =
     * true, failure clears loading and offers an alert whose button calls this method again.
     */
    override fun onSuccessPurchase() {
        Logger.d(TAG, "$barrierType Purchase successful")
        screenData = screenData?.copy(isLoading = true)
        viewModelScope.launch {
            runCatching { SessionManager.fetchUser().toCoroutine() }
                .onSuccess {
                    _uiAction.value = UIAction.CloseModal(hasChangedData = true)
                }.onFailure {
                    screenData = screenData?.copy(isLoading = false)
                    _uiAction.value = UIAction.ShowAlert(
                        message = AlertData(
                            messageStrWRes = StringWithResource(R.string.error_updating_user_after_purchase_retry),
                            positiveButtonText = R.string.connection_error_cta,
                            positiveButtonAction = { onSuccessPurchase() }
                        )
                    )

                }
        }
    }

    /**
     * Clears the loading flag set by onVerifyingPurchase before showing the error.
     */
    override fun onVerificationFailure() {
        Logger.d(TAG, "Purchase verification failed")
        screenData = screenData?.copy(isLoading = false)
        _uiAction.value = UIAction.ShowAlert(
            message = AlertData(
                messageStrWRes = StringWithResource(R.string.error_verifying_purchase),
            )
        )
    }

    override fun onVerifyingPurchase() {
        screenData = screenData?.copy(isLoading = true)
    }

    /**
     * Queries a single SUBS product whose id is the barrier type.
     */
    override fun onBillingSetupFinishedOK() {
        Logger.d(TAG, "Billing setup finished OK, querying Product Details for $barrierType")
        val queryProductDetails: QueryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(
                mutableListOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS).setProductId(barrierType).build()
                )
            ).build()

        billingProvider.querySkuDetailsAsync(queryProductDetails)
    }

    /**
     * Only an alert is shown; the loading flag is left untouched.
     */
    override fun onBillingResponseCodeAlreadyOwned() {
        Logger.d(TAG, "Purchase already owned")
        _uiAction.value = UIAction.ShowAlert(
            message = AlertData(
                messageStrWRes = StringWithResource(R.string.already_bought),
            )
        )
    }

    /**
     * Null or empty results become DataError; otherwise only the first product is used.
     */
    override fun onQueryProductDetailsResults(skuList: List<ProductDetails>?) {
        if (skuList.isNullOrEmpty()) {
            _uiState.value = UIState.DataError(Exception("There was a problem fetching the IAP product details."))
        } else {
            val productDetails = skuList.first()
            // The first offer that counts as a free trial decides isTrial and supplies the trial
            // length.
            val freeTrials = productDetails.subscriptionOfferDetails?.firstOrNull { it.isFreeTrial() }
            isTrial = freeTrials != null
            // Trial length in weeks, read from the free phase's billing period (e.g. "P2W"), defaulting to 2
            val trialWeeks = freeTrials
                ?.pricingPhases
                ?.pricingPhaseList
                ?.firstOrNull { it.formattedPrice.equals("Free", ignoreCase = true) }
                ?.billingPeriod
                ?.let { period ->
                    Regex("P(\\d+)W").find(period)?.groupValues?.getOrNull(1)
                } ?: "2"
            // Price from the first pricing phase of the first non-trial offer, or an empty string
            // when there is none.
            val formattedPrice = productDetails.subscriptionOfferDetails
                ?.firstOrNull { !it.isFreeTrial() }
                ?.pricingPhases
                ?.pricingPhaseList
                ?.first()
                ?.formattedPrice.orEmpty()
            // For a type "premium" with a trial, "premium_with_trial" is looked up, falling back
            // to "default" if absent.
            val targetedBarrier = barrierType + (if (isTrial) "_with_trial" else "")
            val modalById = modals.getModalByType(targetedBarrier)
            // Map plus lets the three billing placeholders override bundle args with the same key;
            // e.g. trialWeeks "3" gives FREE_TRIAL_DAYS "21". The plain barrierType, not the trial
            // key, stays the subscription id.
            screenData = modalById.toScreenData(
                barrierType, paramMap + mapOf(
                    "{{FREE_TRIAL_DAYS}}" to ((trialWeeks.toInt() * 7).toString()),
                    "{{FREE_TRIAL_WEEKS}}" to trialWeeks,
                    "{{MONTHLY_PRICE}}" to formattedPrice
                )
            )
            purchaseParams = productDetails
        }
    }

    /**
     * Ends the billing connection started for IAP modals.
     */
    override fun onCleared() {
        billingProvider.endConnection()
        super.onCleared()
    }

    /**
     * Builds each ViewModel with a new BillingProvider on the activity and the activity's
     * application as context.
     */
    class Factory(private val context: Activity, private val args: Bundle?) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return BarrierBottomSheetViewModel(
                args, BillingProvider(context), DeeplinkGenerator(), context.application
            ) as T
        }
    }

    companion object {
        private const val TAG = "BarrierBottomSheetVM"
        /**
         * Used as the barrier type when the bundle has no "type" entry.
         */
        const val DefaultKey = "default"
    }
}

/**
 * Throws when neither the requested type nor "default" is present.
 */
private fun Map<String, ModalUIRemote>.getModalByType(modalType: String): ModalUIRemote = this[modalType] ?: this["default"]!!

/**
 * Null text, poster and items become empty values; both buttons get the same placeholders and
 * subscription id.
 */
private fun ModalUIRemote.toScreenData(subscriptionId: String?, params: Map<String, String>? = null) : BarrierScreenData {
    val image = poster.orEmpty()
    val title = title.replaceWithParams(params).orEmpty()
    val description = description.replaceWithParams(params).orEmpty()
    val items = items.orEmpty()
    val primaryCTA = primaryButton?.toCTA(subscriptionId.orEmpty(), params.orEmpty())
    // Hide the secondary CTA when it restores a purchase
    val secondaryCTA = secondaryButton?.toCTA(subscriptionId.orEmpty(), params.orEmpty()).takeIf { secondaryButton?.clickAction != "RESTORE_PURCHASE" }
    return BarrierScreenData(
        posterUrl = image,
        title = title,
        subtitle = description,
        items = items,
        primaryCTA = primaryCTA,
        secondaryCTA = secondaryCTA,
    )
}

/**
 * CTAs are always enabled; a null action becomes an empty clickAction string.
 */
private fun ClickableComponent.toCTA(subscriptionId: String, params: Map<String, String>) : CTA =
    CTA(
        text = text.replaceWithParams(params).orEmpty(),
        isEnabled = true,
        navigation = toNavigation(subscriptionId, params),
        clickAction = clickAction.orEmpty()
    )

/**
 * A null or unknown action yields null navigation. OPEN_CLASS_DETAILS reads the "{{class_id}}"
 * entry, which comes from a "class_id" bundle arg, or "" when absent.
 */
private fun ClickableComponent.toNavigation(subscriptionId: String, params: Map<String, String>) : CTANavigation? = clickAction?.let { action ->
    when (action) {
        "OPEN_CLUB_FINDER" -> CTANavigation.OpenClubFinder
        "OPEN_CLASS_DETAILS" -> CTANavigation.OpenClassDetails(classId = params.getOrDefault("{{class_id}}", "").orEmpty())
        "MAKE_PURCHASE" -> CTANavigation.MakePurchase(subscriptionId = subscriptionId)
        "OPEN_URL" -> {
            // URLs whose scheme or host holds "app24go" are routed as in-app deeplinks; a null
            // clickData gives no navigation.
            clickData?.let { url ->
                if (url.isAppLink()) CTANavigation.RouteDeeplink(url = url)
                else  CTANavigation.OpenUrl(url = url)
            }
        }
        "OPEN_CCS_SCHEDULE" -> CTANavigation.OpenCCSSchedule

        else -> null
    }
}

/**
 * Replaces every literal key in map order, so "Try {{FREE_TRIAL_DAYS}} days" with "14" gives "Try
 * 14 days"; null params return the receiver unchanged and a null receiver stays null.
 */
private fun String?.replaceWithParams(params: Map<String, String>?) = params?.let { p ->
    var newTitle = this
    p.forEach{ (key, value) ->
        p[key]?.let {  newTitle = newTitle?.replace(key, value) }
    }

    newTitle
} ?: this

/**
 * A modal counts as IAP only when its primary button's action is MAKE_PURCHASE.
 */
private fun ModalUIRemote.isIAP() = primaryButton?.clickAction == "MAKE_PURCHASE"
