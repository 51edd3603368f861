/*
 * A stream search result carrying poster, description, duration, publisher, status flags and
 * required equipment. Only its subtitle differs from the base display.
 */
package com.melrara.android.model.result;

import com.squareup.moshi.Json;
import com.melrara.android.search.results.ResultItemViewHolder;

import java.util.List;

public class StreamResult extends Result {

    private static final long serialVersionUID = 4496588831215662964L;

    public String description;
    public String poster;
    @Json(name = "duration_seconds") Long durationSeconds;
    @Json(name = "published_int") Long publishedInt;
    String publisher;
    @Json(name = "is_list") boolean isList;
    @Json(name = "is_published") boolean isPublished;
    @Json(name = "is_locked") boolean isLocked;
    @Json(name = "is_video") boolean isVideo;
    @Json(name = "is_static") boolean isStatic;
    @Json(name = "is_equipment_required") boolean isEquipmentRequired;
    @Json(name = "equipment_required") List<String> equipmentRequired;

    @Override
    public void setUpViewHolder(ResultItemViewHolder holder) {
        super.setUpViewHolder(holder);
        // Integer division gives whole minutes, e.g. 150 seconds gives 2 minutes and 59 gives 0
        // minutes. A null or zero duration shows the fixed range text 9 - 90 minutes instead.
        holder.setSubtitle((durationSeconds != null && durationSeconds != 0
                ? durationSeconds / 60
                : "9 - 90") + " minutes");
    }

}
