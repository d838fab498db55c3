package com.edmodo.app.util;

import android.os.Handler;

import com.edmodo.app.model.datastructure.webpages.Webpage;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.get.GetWebpageRequest;
import com.edmodo.app.model.network.post.CreateWebpageRequest;
import com.edmodo.library.core.LogUtil;

public class LinkThumbnailUtil {
    /**
     * One poll every 750 ms, for at most 10 polls, waits about 7.5 s in total before giving up.
     */
    private static final int POLL_DELAY_MS = 750;
    private static final int MAX_POLL_COUNT = 10; // 750 X 10 = 7.5 seconds of polling

    /**
     * Tries to generate a link thumbnail given a url string. The callback will be called with a
     * fully-loaded, successfully fetched webpage object, or with the last known webpage if
     * fetching did not complete in time. Nothing happens if the string is not a url.
     *
     * @param url    The url of content to generate a link thumbnail for.
     * @param cb     Callback to deliver our result.
     */
    public static void generateLinkThumbnail(String url, LinkThumbnailUtilListener cb) {
        // Make sure the url is actually a url.
        if (!PatternsConsts.WEB_URL.matcher(url).matches()) return;

        createWebpage(url, cb);
    }

    private static void createWebpage(final String url, final LinkThumbnailUtilListener cb) {
        CreateWebpageRequest request = new CreateWebpageRequest(url,
                new NetworkCallback<Webpage>() {
                    @Override
                    public void onSuccess(Webpage webpage) {
                        // A webpage without a title or an image still counts as loading. The
                        // caller gets the partial result at once, and polling starts from 0.
                        if (Check.isNullOrEmpty(webpage.getTitle())
                                || Check.isNullOrEmpty(webpage.getImage())) {
                            cb.onWebpageCreated(webpage);
                            pollWebpage(webpage, 0, cb);
                        } else {
                            cb.onWebpageFetchSuccess(webpage);
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        LogUtil.e(error, () -> "Error creating webpage.");
                    }
                });
        request.addToQueue();
    }

    private static void pollWebpage(final Webpage webpage, final int numTimesPolled,
                                      final LinkThumbnailUtilListener cb) {
        // check if we've polled enough
        if (numTimesPolled == MAX_POLL_COUNT) {
            cb.onWebpageFetchFailure(webpage);
            return;
        }

        // new Handler() binds to the calling thread's Looper. This method therefore has to run on
        // a thread that has one, such as the thread that delivers the network callbacks.
        Handler handler = new Handler();
        handler.postDelayed(
                () -> {
                    GetWebpageRequest request = new GetWebpageRequest(webpage.getId(),
                            new NetworkCallback<Webpage>() {
                                @Override
                                public void onSuccess(Webpage newWebpage) {
                                    if (Check.isNullOrEmpty(newWebpage.getTitle())
                                            || Check.isNullOrEmpty(newWebpage.getImage())) {
                                        pollWebpage(newWebpage, numTimesPolled + 1, cb);
                                    } else {
                                        cb.onWebpageFetchSuccess(newWebpage);
                                    }
                                }

                                @Override
                                public void onError(NetworkError error) {
                                    LogUtil.e(error, () -> "Error getting webpage.");
                                    // An error counts against the poll limit and retries with the
                                    // previous webpage, so a run of errors still ends in
                                    // onWebpageFetchFailure.
                                    pollWebpage(webpage, numTimesPolled + 1, cb);
                                }
                            });
                    request.addToQueue();
                }, POLL_DELAY_MS);
    }

    public interface LinkThumbnailUtilListener {
        /**
         * Called when we successfully create a webpage and just need to poll it until fetching completes.
         *
         * @param webpage the created webpage.
         */
        void onWebpageCreated(Webpage webpage);

        /**
         * Called with the last webpage known when polling runs out.
         */
        void onWebpageFetchFailure(Webpage webpage);

        void onWebpageFetchSuccess(Webpage webpage);
    }
}
