/*
 * View contract for an upsell screen: it shows a description, an image and alerts, sets the
 * call-to-action and after-trial price texts, binds a single-price click to SkuDetails and
 * dismisses itself.
 */
package com.melrara.android.billing

import android.text.SpannableStringBuilder

import com.android.billingclient.api.SkuDetails
import com.melrara.android.controller.BasePresentation

interface UpsellPresentation : BasePresentation {
    fun showDescription(description: SpannableStringBuilder)
    fun showCtaSection()
    fun showUpsellAfterTrialText(show: Boolean)
    fun setUpsellAfterTrialText(price: String)
    fun setCTAButtonText(ctaButtonText: SpannableStringBuilder)
    fun setCTASinglePriceClickListener(skuDetails: SkuDetails)
    fun showImageFromUrl(url: String)
    fun showAlert(message: String)
    fun dismissFragment()
}
