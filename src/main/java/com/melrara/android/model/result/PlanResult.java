/*
 * A plan search result carrying enrollment counts, plan length, priority, and published, popular,
 * new, enrolled and authorized flags. Primitive fields stay 0 or false when the JSON lacks them,
 * while userEnrolledInt stays null.
 */
package com.melrara.android.model.result;

import com.squareup.moshi.Json;

public class PlanResult extends Result {

    @Json(name = "total_enrolled") int totalEnrolled;
    @Json(name = "user_enrolled_int") Long userEnrolledInt;
    @Json(name = "total_plan_days") int totalPlanDays;
    String description;
    String poster;
    int priority;
    @Json(name = "is_published") boolean isPublished;
    @Json(name = "is_popular") boolean isPopular;
    @Json(name = "is_new") boolean isNew;
    @Json(name = "is_user_enrolled") boolean isUserEnrolled;
    @Json(name = "is_user_authorized") boolean isUserAuthorized;

}
