/*
 * Extends a persistent OkHttp cookie jar so cookies are mirrored into the WebView CookieManager.
 * Responses write to both stores, requests read the CookieManager's cookies first and append the
 * persisted ones, and clear empties both. Every CookieManager access goes through a helper that
 * returns null on failure, and in that case only the persistent jar is used.
 */
package com.melrara.android.service;

import android.webkit.CookieManager;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.CookieCache;
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;
import com.melrara.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import timber.log.Timber;

public class YTCookieJar extends PersistentCookieJar {

    YTCookieJar(CookieCache cache, CookiePersistor persistor) {
        super(cache, persistor);
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        super.saveFromResponse(url, cookies);

        // The full URL string, not just the host, is passed to the CookieManager as the cookie
        // URL.
        String host = url.toString();
        CookieManager cm = safelyGetCookieManagerInstance();
        if (cm != null) {
            for (Cookie cookie : cookies) {
                cm.setCookie(host, cookie.toString());
            }
            // flush writes the new cookies to persistent storage right away.
            cm.flush();
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        String host = url.toString();
        CookieManager cm = safelyGetCookieManagerInstance();
        String rawCookies = cm != null ? cm.getCookie(host) : null;
        if ((rawCookies != null) && (!rawCookies.isEmpty())) {
            // The CookieManager returns all cookies for the URL as one semicolon-separated string;
            // any piece that Cookie.parse rejects is dropped.
            String[] cookieStrings = rawCookies.split(";");
            List<Cookie> cookies = new ArrayList<>(cookieStrings.length);

            for (String cookieString : cookieStrings) {
                Cookie cookie = Cookie.parse(url, cookieString);
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }
            // Persisted cookies follow the WebView ones; the two lists are joined as they are,
            // with no merging by name.
            cookies.addAll(super.loadForRequest(url));

            return cookies;
        }

        return super.loadForRequest(url);
    }

    @Override
    public synchronized void clear() {
        super.clear();

        CookieManager cm = safelyGetCookieManagerInstance();
        if (cm != null) {
            // Removal runs asynchronously, and the callback only logs whether anything was
            // removed.
            cm.removeAllCookies(value -> Timber.tag("YTCookieJar").d("Clearing cookies: %s", value));
        }
    }

    public void setCookie(String url, String cookie) {
        CookieManager cm = safelyGetCookieManagerInstance();
        if (cm != null) {
            cm.setCookie(url, cookie);
            cm.flush();
        }
    }

    /*
        Returns null and logs the error when the CookieManager cannot be obtained.
     */
    @Nullable
    private CookieManager safelyGetCookieManagerInstance() {
        try {
            return CookieManager.getInstance();
        } catch (Exception e) {
            Logger.e("YTCookieJar", "Error getting Cookie Manager", e);
            return null;
        }
    }
}
