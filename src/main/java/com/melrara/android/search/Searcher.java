package com.melrara.android.search;

/**
 * Single-method contract that runs a search for the given query string.
 */
public interface Searcher {

    void search(String query);
}
