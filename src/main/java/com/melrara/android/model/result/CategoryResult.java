/*
 * Describes one category of search results: a header, a total count, alltext, two webview strings
 * read from snake_case JSON names, and the list of Result items. total is an int, so it stays 0
 * when the JSON lacks it.
 */
package com.melrara.android.model.result;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

public class CategoryResult implements Serializable {

    int total;
    String header;
    String alltext;
    @Json(name = "item_webview") String itemWebview;
    @Json(name = "results_webview") String resultsWebview;
    List<Result> results;

    public int getTotal() {
        return total;
    }

    public List<Result> getResults() {
        return results;
    }

    public String getHeader() {
        return header;
    }

    public String getAlltext() {
        return alltext;
    }

    public String getItemWebview() {
        return itemWebview;
    }

    public String getResultsWebview() {
        return resultsWebview;
    }
}
