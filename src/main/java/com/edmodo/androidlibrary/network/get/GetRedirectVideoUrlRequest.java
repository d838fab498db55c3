/*
 * Resolves each video URL in the list to the address it redirects to, and can also collect the
 * cookie the server sets for it. request() sends one GET per URL on a client that never follows
 * redirects. Each callback writes into a shared concurrent map and counts down a latch, and
 * request() waits on that latch before returning the map. When cookies are wanted, a cookie jar
 * fills cookiesMap by response host, and the callbacks read from it.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.EdmodoRequestResult;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.NetworkManager;
import com.edmodo.androidlibrary.settings.AppSettings;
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
 * Used for getting the final redirect url and access cookie string of a video
 * by given url list.
 */
public class GetRedirectVideoUrlRequest extends EdmodoRequest<Map<String, String>> {

    /**
     * Appended to an input URL to form the result key under which that URL's cookie string is
     * stored.
     */
    public static final String COOKIE_SUFFIX = "_cookie";
    private final List<String> mDownloadUrl;
    private final boolean mNeedAccessToken;
    private final boolean mNeedCookie;
    /**
     * Cookies from the latest response for each host. The cookie jar writes it and the response
     * callbacks read it, possibly on different threads, so it is a concurrent map. URLs on the
     * same host share whichever list was saved last.
     */
    private final Map<String, List<Cookie>> cookiesMap = new ConcurrentHashMap<>();

    public GetRedirectVideoUrlRequest(List<String> videoUrlList,
                                      NetworkCallbackWithHeaders<Map<String, String>> callback,
                                      boolean needCookie, boolean needAccessToken) {
        super(Method.GET, null, callback);
        // Copied so the set of URLs, and with it the latch count in request(), cannot change after
        // construction.
        mDownloadUrl = new ArrayList<>(videoUrlList);
        mNeedCookie = needCookie;
        mNeedAccessToken = needAccessToken;
    }

    @Override
    public EdmodoRequestResult<Map<String, String>> request() throws Exception {
        // One count per URL. Each URL's callback counts down exactly once, on either failure or
        // response.
        final CountDownLatch latch = new CountDownLatch(mDownloadUrl.size());
        final ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();

        final OkHttpClient client;
        // A derived client is used so that redirects can be switched off without changing the
        // shared client from NetworkManager.
        if (mNeedCookie) {
            client = NetworkManager.getOkHttpClient().newBuilder()
                    .cookieJar(new CookieJar() {
                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            // No cookies are ever sent with these requests; the jar only records
                            // what responses set.
                            return new ArrayList<>();
                        }

                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            // Each save replaces the whole list for the host, so only the latest
                            // response's cookies are kept.
                            String host = url.host();
                            // save the cookies
                            List<Cookie> cookieList = cookiesMap.get(host);
                            if (cookieList != null) {
                                cookiesMap.remove(host);
                            }
                            cookiesMap.put(host, cookies);
                        }
                    }).followRedirects(false).build();
        } else {
            client = NetworkManager.getOkHttpClient().newBuilder()
                    .followRedirects(false).build();
        }

        for (final String url : mDownloadUrl) {
            // The token is joined with '&', so each input URL is expected to carry a query string
            // already.
            String urlString = url + (mNeedAccessToken ? "&access_token=" + Session.getAccessToken() : "");
            final Request request = new Request.Builder()
                    .url(urlString)
                    .addHeader("User-Agent", AppSettings.getUserAgent())
                    .get()
                    .build();
            // Scheme and host are taken from the built request so a relative Location header can
            // be made absolute later.
            final String requestScheme = request.url().scheme();
            final String requestHost = request.url().host();

            // Calls run asynchronously; results reach the map only through these callbacks.
            FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Falls back to the original url if failed.
                    map.put(url, url);
                    latch.countDown();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Only a 302 counts as a redirect; any other status, or a 302 without
                    // Location, keeps the input URL. The response is closed at once because only
                    // its status and header are read.
                    String videoUrl = response.code() == 302 ? response.header("location", url) : url;
                    response.close();
                    if (HttpUrl.parse(Check.orEmpty(videoUrl)) == null) {
                        String domainAddr = new HttpUrl.Builder().scheme(requestScheme).host(requestHost).build().toString();
                        videoUrl = domainAddr + (videoUrl.startsWith("/") ? videoUrl.substring(1) : videoUrl);
                    }
                    map.put(url, videoUrl);
                    // Because redirects are off, the jar has by now saved the cookies from this
                    // call's own response, looked up by the request host.
                    List<Cookie> cookieList = cookiesMap.get(requestHost);
                    if (!Check.isNullOrEmpty(cookieList) && cookieList.get(0) != null) {
                        // Only the first cookie is kept, in its full Cookie.toString() form.
                        map.put(url + COOKIE_SUFFIX, cookieList.get(0).toString());
                    }
                    latch.countDown();
                }
            });
        }

        // Sets the timeout limit.
        latch.await(120L, TimeUnit.SECONDS);

        // If the 120-second wait runs out, the map holds entries only for URLs whose callbacks
        // have already run. The header map and the third argument are left empty.
        return new EdmodoRequestResult<>(map, new HashMap<String, String>(), "");
    }

    @Override
    protected String constructBaseUrl() {
        // request() sends each caller-supplied URL as given, so no base URL is built here.
        return "";
    }

}
