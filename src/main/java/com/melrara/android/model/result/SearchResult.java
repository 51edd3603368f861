/*
 * Top-level search response: the searched term, a total count, and the wrapper read from
 * result_objects.
 */
package com.melrara.android.model.result;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class SearchResult implements Serializable {

    String term;
    int total;
    @Json(name = "result_objects") SearchResultWrapper resultObjects;

    public String getTerm() {
        return term;
    }

    public int getTotal() {
        return total;
    }

    public SearchResultWrapper getResultObjects() {
        return resultObjects;
    }

}
