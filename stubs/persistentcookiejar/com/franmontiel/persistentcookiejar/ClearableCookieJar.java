// Replacement for the PersistentCookieJar library (com.franmontiel.persistentcookiejar),
// written from this app's calls (service/ApiManager, service/YTCookieJar).
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

/** An OkHttp cookie jar that can drop its session cookies or all its cookies. */
public interface ClearableCookieJar extends CookieJar {
    /** Drops the cookies that only live in memory; the persisted ones are loaded again. */
    void clearSession();

    /** Drops every cookie, in memory and persisted. */
    void clear();
}
