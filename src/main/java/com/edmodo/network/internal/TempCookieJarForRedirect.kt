/*
 * Keeps cookies in memory, keyed only by host. A later request to the same host gets that host's
 * latest saved list, or an empty list if none was saved, because each save replaces the earlier
 * one.
 */
package com.edmodo.network.internal

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import java.util.concurrent.ConcurrentHashMap

internal class TempCookieJarForRedirect : CookieJar {

  private val cookieMap = ConcurrentHashMap<String, List<Cookie>>()

  override fun loadForRequest(url: HttpUrl): List<Cookie> {
    return cookieMap.get(url.host) ?: listOf()
  }

  override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
    cookieMap[url.host] = cookies
  }
}
