/*
 * Builds Branch short links for plans and opens a share dialog with them. Callers set a context
 * through with, then call detail or userPlanDetail, which both route into share. share pairs the
 * plan's link properties with a content object, generates the URL asynchronously, then reports
 * success to analytics or shows a retry toast on error.
 */
package com.melrara.android.sharing

import android.content.Context
import com.melrara.android.R
import com.melrara.android.analytics.NavigationAnalytics
import com.melrara.android.extensions.setDeeplinkPath
import com.melrara.android.plans.domain.Plan
import com.melrara.android.plans.domain.UserPlan
import io.branch.referral.util.LinkProperties

class PlanSharing : LinkSharing() {

    /**
     * Returns this instance, so the context can be set and a share call chained in one expression.
     */
    fun with(context: Context) = apply {
        this.context = context
    }

    private val detailShareFeature = "plan_detail_share"
    private val userPlanDetailShareFeature = "user_plan_detail_share"

    fun detail(plan: Plan, listener: (() -> Unit)? = null) {
        share(plan, detailShareFeature, R.string.plan_share_msg, listener)
    }

    fun userPlanDetail(userPlan: UserPlan, listener: (() -> Unit)? = null) {
        share(userPlan.plan, userPlanDetailShareFeature, R.string.plan_share_msg, listener)
    }

    private fun share(
        plan: Plan,
        feature: String,
        message: Int,
        listener: (() -> Unit)? = null,
    ) {
        // With no context set, no link is generated and the listener is never called.
        context?.let { context ->
            val link = linkProperties(plan, feature)
            val buo = branchUniversalObject(plan)
            buo.generateShortUrl(context, link) { url, error ->
                listener?.invoke()
                if (error == null) {
                    triggerShareDialog(context, message, url!!)
                    NavigationAnalytics.onContentShared("plan", url)
                } else {
                    toast(R.string.please_try_again)
                }
            }
        }
    }

    /**
     * The title falls back to an empty string when the plan has no name, and the image falls back
     * to logoUrl when it has no poster.
     */
    private fun branchUniversalObject(plan: Plan) =
        getBranchUniversalObject("plans/${plan.id}")
            .setTitle(plan.name.orEmpty())
            .setContentDescription(plan.whatToExpect)
            .setContentImageUrl(plan.poster ?: logoUrl)

    /**
     * The deep-link path matches the content identifier, plans/<id>.
     */
    private fun linkProperties(plan: Plan, feature: String): LinkProperties {
        return getGenericLinkProperties()
            .setFeature(feature)
            .setCampaign("plan_sharing")
            .setDeeplinkPath("plans/${plan.id}")
    }

}
