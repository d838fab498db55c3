/*
 * Resolves each of several links to the address it redirects to and, when asked, records a cookie
 * the server set. It returns a map keyed by the original link. request() starts every call at once
 * on a copy of the shared OkHttp client with redirect following turned off. It then blocks on a
 * latch until each call has reported or 120 seconds pass. Results arrive on OkHttp callback
 * threads and go into a concurrent map, while cookies pass through a cookie jar into the
 * cookiesMap field, keyed by host.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.application.env.AppSettings;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.network.EdmodoRequest;
import com.edmodo.app.model.network.EdmodoRequestResult;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.NetworkManager;
import com.edmodo.app.util.Check;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Given a video link, return the redirect url and cookie's toString() to facilitate getting download stream
 */
public class GetRedirectVideoUrlRequest extends EdmodoRequest<Map<String, String>> {

    private final List<String> mDownloadUrl;
    private final boolean mNeedCookie;
    private final boolean mNeedAccessToken;
    /**
     * The cookie jar writes this map and onResponse reads it by the requested host. Because it is
     * keyed by host, two links on the same host share one entry, and the latest cookies win.
     */
    private final Map<String, List<Cookie>> cookiesMap = new ConcurrentHashMap<>();
    public static final String COOKIE_SUFFIX = "_cookie";
    public GetRedirectVideoUrlRequest(List<String> downloadUrl, NetworkCallbackWithHeaders<Map<String,String>> l, boolean needCookie, boolean needAccessToken) {
        super(Method.GET, null, l);
        // Copied, so later changes to the caller's list cannot change the number of calls the
        // latch is sized for.
        mDownloadUrl = new ArrayList<>(downloadUrl);
        mNeedCookie = needCookie;
        mNeedAccessToken = needAccessToken;
    }

    @Override
    protected String constructBaseUrl() {
        // The base is empty because request() builds every call from the full links it was given.
        return "";
    }

    @Override
    public EdmodoRequestResult<Map<String, String>> request() throws Exception {
        // There is one count per link, and each callback counts down exactly once, on success or
        // on failure. An empty list gives a zero count, so await returns at once with an empty
        // map.
        final CountDownLatch latch = new CountDownLatch(mDownloadUrl.size());
        final Map<String, String> map = new ConcurrentHashMap<>();

        final OkHttpClient client;

        // Both branches turn off redirect following, so a 302 reaches onResponse and its location
        // header can be read. Only this branch installs the capturing cookie jar.
        if (mNeedCookie) {
            client = NetworkManager
                    .getOkHttpClient()
                    .newBuilder()
                    .cookieJar(new CookieJar() {
                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            // Stores the newest cookie list for the host, replacing any earlier
                            // one.
                            String urlString = url.host();
                            if (cookiesMap.get(urlString) != null) {
                                cookiesMap.remove(urlString);
                            }
                            cookiesMap.put(urlString, cookies);
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            // Sends no cookies with any request, so the jar only captures cookies
                            // and never replays them.
                            return new ArrayList<>();
                        }
                    })
                    .followRedirects(false).build();
        } else {
            client = NetworkManager
                    .getOkHttpClient()
                    .newBuilder()
                    .followRedirects(false)
                    .build();
        }

        for (final String url : mDownloadUrl) {
            String urlWithToken = url + (mNeedAccessToken? "&access_token=" + Session.getAccessToken() : "");
            final Request request = new Request.Builder()
                    .url(urlWithToken)
                    .addHeader("User-Agent", AppSettings.current.getUserAgent())
                    .get()
                    .build();
            // Taken from the original request, so the cookie lookup uses the host that was asked,
            // not the redirect target's host.
            final String requestHost = request.url().host();

            FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed call maps the link to itself, so the result still has an entry for
                    // it.
                    map.put(url, url);
                    latch.countDown();
                }

                @Override
                public void onResponse(Call call, Response response)  {
                    String redirectUrl = url;

                    // Only status 302 counts as a redirect. Any other status, including 301 or
                    // 307, keeps the original link.
                    if (response.code() == 302) {
                        redirectUrl = response.header("location");
                    }

                    // Relative location: prefix it with the request's scheme and host
                    if (HttpUrl.parse(Check.orEmpty(redirectUrl)) == null) {
                        HttpUrl resolved = request.url().resolve(Check.orEmpty(redirectUrl));
                        redirectUrl = resolved != null ? resolved.toString() : redirectUrl;
                    }

                    // A null value leaves this link without a URL entry in the map.
                    if (redirectUrl != null) {
                        map.put(url, redirectUrl);
                    }
                    // Only the first cookie is stored, in its toString() form. Without the
                    // capturing jar, cookiesMap stays empty and nothing is added.
                    List<Cookie> cookies = cookiesMap.get(requestHost);
                    if (!Check.isNullOrEmpty(cookies) && cookies.get(0) != null) {
                        map.put(url + COOKIE_SUFFIX, cookies.get(0).toString());
                    }

                    // The body is never read, so the response is closed here to release its
                    // connection.
                    response.close();
                    latch.countDown();
                }
            });
        }

        // The boolean result is ignored, so links still pending after 120 seconds may be missing
        // from the returned map.
        latch.await(120, TimeUnit.SECONDS);

        // Wraps the result map with an empty header map.
        return new EdmodoRequestResult<>(map, new HashMap<String, String>(), "");
    }
}
