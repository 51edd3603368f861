/*
 * Declares a single callback that shows a pricing barrier for a URL string.
 */
package com.melrara.android.pricing.barrier

interface PricingBarrierLauncher {
    fun showPricingBarrier(url: String)
}
