/*
 * A club search result that adds a club number and street, city and state, read from address_ JSON
 * fields.
 */
package com.melrara.android.model.result;

import com.squareup.moshi.Json;
import com.melrara.android.search.results.ResultItemViewHolder;

public class ClubResult extends Result {

    @Json(name = "club_number") int clubNumber;
    @Json(name = "address_street") String street;
    @Json(name = "address_city") String city;
    @Json(name = "address_state") String state;

    @Override
    public void setUpViewHolder(ResultItemViewHolder holder) {
        super.setUpViewHolder(holder);
        // Runs after the base title setup. The subtitle shows only city and state, e.g. Austin,
        // TX, and a null part appears as the text null.
        holder.setSubtitle(city + ", " + state);
    }

}
