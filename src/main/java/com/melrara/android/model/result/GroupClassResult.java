/*
 * A group class search result with schedule id, description, category, Long start and end values,
 * and a high-demand flag. It renders through Result's defaults.
 */
package com.melrara.android.model.result;

import com.squareup.moshi.Json;

public class GroupClassResult extends Result {

    @Json(name = "schedule_id") String scheduleId;
    String description;
    String category;
    @Json(name = "start_int") Long startInt;
    @Json(name = "end_int") Long endInt;
    @Json(name = "is_high_demand") boolean isHighDemand;

}
