// Stand-in for the app maker's cookie kit (com.mm.framework.http.cookie): where CookieJarImpl
// keeps the cookies it receives.
package com.mm.framework.http.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    void saveCookie(HttpUrl url, List<Cookie> cookies);

    List<Cookie> loadCookie(HttpUrl url);
}
