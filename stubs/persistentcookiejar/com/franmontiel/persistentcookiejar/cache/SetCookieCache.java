// Replacement for the PersistentCookieJar library (com.franmontiel.persistentcookiejar),
// written from this app's calls: a CookieCache holding one cookie per name, domain and path.
package com.franmontiel.persistentcookiejar.cache;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache implements CookieCache {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path()
                + "|" + cookie.hostOnly() + "|" + cookie.name();
    }

    @Override
    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            String key = key(cookie);
            cookies.remove(key); // a replaced cookie moves to the end, like a new one
            cookies.put(key, cookie);
        }
    }

    @Override
    public void clear() {
        cookies.clear();
    }

    @NonNull
    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }
}
