/*
 * Bridge whose annotated methods web-page JavaScript can call to share, close the page, send
 * analytics or open a link in an external browser. The title, resource id and publisher id given
 * at construction are reused by each call. The title and publisher id go into the share link, and
 * the resource id goes into analytics. Sharing is limited to teacher sessions, parses a JSON
 * parameter and opens the share sheet only when the parsed URL is non-empty.
 */
package com.edmodo.discover;

import com.edmodo.app.page.discover.publisher.PublisherWebViewActivity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.Session;
import com.edmodo.app.model.datastructure.JsShareParam;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.app.util.BrowserUtil;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.track.TrackDiscover;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.util.JsonUtil;
import com.edmodo.util.MessageUtil;

import java.util.List;

public class DiscoverResourceJsInterface {
    protected Context mContext;
    protected String mShareTitle;
    protected long mResourceId;
    protected long mPublisherId;

    public DiscoverResourceJsInterface(Context context, String title, long id, long publisherId) {
        mContext = context;
        mShareTitle = title;
        mResourceId = id;
        mPublisherId = publisherId;
    }

    @JavascriptInterface
    public void edmodo_mobile_share(String jsonString) {
        // Non-teacher calls are logged and ignored.
        if (!Session.isTeacher()) {
            LogUtil.e(() -> "Current user hasn't permission share hnp");
            return;
        }

        JsShareParam shareParam = JsonUtil.fromJson(jsonString, JsShareParam.class);
        // JSON that does not parse into JsShareParam stops here without feedback.
        if (shareParam == null) {
            return;
        }

        openShareSheet(shareParam);
    }

    @JavascriptInterface
    public void edmodo_mobile_close_web_view() {
        // Closing works only when the context is a FragmentActivity; otherwise the call does
        // nothing.
        if (mContext instanceof FragmentActivity) {
            ((FragmentActivity) mContext).finish();
        }
    }

    @JavascriptInterface
    public void sendAnalyticsEvent(String eventString) {
        // A resource id of 0 or an empty event string drops the event.
        if (mResourceId == 0 || Check.isNullOrEmpty(eventString)) {
            return;
        }

        TrackDiscover.sendPageEvent(mResourceId, eventString);
    }

    @JavascriptInterface
    public void edmodo_mobile_open_external_browser(String hyperLink) {
        LogUtil.d(() -> hyperLink);
        BrowserUtil.launchToExternalBrowser(mContext, hyperLink);
    }

    private void openShareSheet(JsShareParam shareData) {
        // Without a URL nothing is shared.
        if (!Check.isNullOrEmpty(shareData.getUrl())) {
            // The link's title is the constructor title, and the page-supplied title becomes its
            // description.
            Link link = new Link(mShareTitle, shareData.getUrl(), shareData.getThumbnailUrl(), false);
            link.setDescription(shareData.getTitle());

            if (mContext instanceof FragmentActivity) {
                List recipients = null;

                // Recipients stay null unless the host is a PublisherWebViewActivity, which
                // supplies its own list.
                if (mContext instanceof PublisherWebViewActivity) {
                    PublisherWebViewActivity webViewActivity = (PublisherWebViewActivity) mContext;
                    recipients = webViewActivity.getRecipients();
                }

                MessageUtil.onAttachableShareButtonClick((FragmentActivity) mContext, link, mPublisherId, recipients);
            }
        }
    }
}
