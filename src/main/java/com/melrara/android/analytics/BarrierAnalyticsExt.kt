package com.melrara.android.analytics

import com.segment.analytics.Properties
import com.melrara.android.model.User

/**
 * Returns instance of [Properties] for barrier-related analytics.
 * In case user is null, empty [Properties] is returned.
 */
fun User?.getBarrierAnalyticsPropertiesOrEmpty(): Properties {
    // A null user yields empty Properties, so callers can pass the result on without a null check.
    if (this == null) {
        return Properties()
    }
    return Properties().apply {
        putValue("group_training_access", groupTrainingAccess)
        putValue("membership_tier", membershipTier)
        putValue("buddy_pass", buddyPass)
        putValue("is_buddy", isBuddy)
    }
}
