/*
 * Reports upsell banner impressions, with one map of ID, price, introductory price and period per
 * product, and finished purchases.
 */
package com.melrara.android.analytics

import com.android.billingclient.api.SkuDetails
import com.segment.analytics.Properties
import com.melrara.android.utils.Logger

object UpsellAnalytics : Analytics() {

	fun onUpsellBannerDisplayed(products: List<SkuDetails>) {
		Logger.d("UpsellAnalytics", "onUpsellBannerDisplayed")
		// An empty product list still sends the event, with an empty list.
		products.map {
			hashMapOf(
				"product_id" to it.sku,
				"price" to it.price,
				"introductory_price" to it.introductoryPrice,
				"subscriptionPeriod" to it.subscriptionPeriod
			)
		}.toList().let {
			val properties = Properties().apply {
				putValue("products_displayed", it)
			}

			track("upsell_banner_displayed", properties)
		}
	}

	fun onSuccessPurchase() {
		track("Store Finished Purchase")
	}
}
