/*
 * An article search result adding poster, description, category and a Long publish value. Display
 * and navigation come from Result.
 */
package com.melrara.android.model.result;

import com.squareup.moshi.Json;

public class LifeArticleResult extends Result {

    private static final long serialVersionUID = 4054171367206749101L;

    public String poster;
    public String description;
    @Json(name = "published_int") Long publishedInt;
    String category;

}
