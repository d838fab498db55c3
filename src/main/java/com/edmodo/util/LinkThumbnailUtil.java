/*
 * Turns a URL into a webpage preview with a title and image. The URL is checked against a web-URL
 * pattern and a webpage is created on the server. If the response still lacks a title or image,
 * the listener is told it was created and the webpage is fetched by id every 750 ms until both are
 * present or ten fetches have run. A failed create is only logged, and the listener hears nothing.
 */
package com.edmodo.util;

import android.os.Handler;

import com.edmodo.androidlibrary.datastructure.webpages.Webpage;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetWebpageRequest;
import com.edmodo.androidlibrary.network.post.CreateWebpageRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.PatternsConsts;
import com.edmodo.library.core.LogUtil;

public class LinkThumbnailUtil {

    /**
     * Delay before each fetch; with ten fetches, failure is reported no sooner than 10 × 750 =
     * 7500 ms after the webpage was created.
     */
    private static final int POLL_DELAY_MS = 750;
    private static final int MAX_POLL_COUNT = 10;

    public interface LinkThumbnailUtilListener {
        void onWebpageCreated(Webpage webpage);
        void onWebpageFetchSuccess(Webpage webpage);
        void onWebpageFetchFailure(Webpage webpage);
    }

    /**
     * Input that does not match the URL pattern is dropped silently, with no listener call.
     */
    public static void generateLinkThumbnail(String url, final LinkThumbnailUtilListener listener) {
        if (!PatternsConsts.WEB_URL.matcher(url).matches()) {
            return;
        }

        createWebpage(url, listener);
    }

    private static void createWebpage(String url, final LinkThumbnailUtilListener listener) {
        new CreateWebpageRequest(url, new NetworkCallback<Webpage>() {
            @Override
            public void onSuccess(final Webpage webpage) {
                if (Check.isNullOrEmpty(webpage.getTitle())
                        || Check.isNullOrEmpty(webpage.getImage())) {
                    listener.onWebpageCreated(webpage);
                    pollWebpage(webpage, 0, listener);
                } else {
                    listener.onWebpageFetchSuccess(webpage);
                }
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(error, () -> "Error creating webpage.");
            }
        }).addToQueue();
    }

    private static void pollWebpage(Webpage webpage, int pollCount, LinkThumbnailUtilListener listener) {
        // Counts run from 0 to 10: each scheduled fetch passes pollCount + 1, so the tenth
        // incomplete fetch calls back with 10 and ends here. A fetch error counts the same as an
        // incomplete result, and on error the earlier webpage is passed on.
        if (pollCount == MAX_POLL_COUNT) {
            listener.onWebpageFetchFailure(webpage);
            return;
        }

        final int newCount = pollCount + 1;
        // new Handler() binds to the looper of the calling thread, so this must run on a thread
        // that has one.
        new Handler().postDelayed(() -> new GetWebpageRequest(webpage.getId(), new NetworkCallback<Webpage>() {
            @Override
            public void onSuccess(Webpage webpage) {
                if (Check.isNullOrEmpty(webpage.getTitle())
                        || Check.isNullOrEmpty(webpage.getImage())) {
                    pollWebpage(webpage, newCount, listener);
                } else {
                    listener.onWebpageFetchSuccess(webpage);
                }
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(error, () -> "Error getting webpage.");
                pollWebpage(webpage, newCount, listener);
            }
        }).addToQueue(), POLL_DELAY_MS);
    }
}
