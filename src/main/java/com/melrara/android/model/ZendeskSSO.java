/*
 * Pairs a URL with a map of query parameters. Neither has a setter, so both stay null unless
 * filled reflectively.
 */
package com.melrara.android.model;

import java.util.Map;

public class ZendeskSSO {

    private String url;
    private Map<String, String> query;

    public String getUrl() {
        return url;
    }

    public Map<String, String> getQuery() {
        return query;
    }
}
