/*
 * Bridges JavaScript in a WebView page to native actions through methods marked
 * @JavascriptInterface. A share request is allowed only for teachers; its JSON is parsed, made
 * into a Link titled with the fixed share title, and sent to the share flow with the publisher id
 * and, when the host is a publisher page, its recipients. Other calls close the host activity,
 * send a page analytics event for the resource, or open a URL in an external browser. All state is
 * set in the constructor and only read afterwards.
 */
package com.edmodo.app.page.discover;

import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.JsShareParam;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.page.discover.publisher.PublisherWebViewActivity;
import com.edmodo.app.track.TrackDiscover;
import com.edmodo.app.util.BrowserUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.MessageUtil;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.util.JsonUtil;

import java.util.List;

public class DiscoverResourceJsInterface {

    protected long mResourceId;
    protected long mPublisherId;
    protected String mShareTitle;
    protected Context mContext;

    public DiscoverResourceJsInterface(Context context, String shareTitle, long resourceId, long publisherId) {
        mContext = context;
        mShareTitle = shareTitle;
        mResourceId = resourceId;
        mPublisherId = publisherId;
    }

    @JavascriptInterface
    public void edmodo_mobile_share(String param) {
        // The role is checked before the JSON is parsed, so a non-teacher's request does no more
        // work.
        if (!Session.isTeacher()) {
            LogUtil.e(() -> "Current user hasn't permission share hnp");
            return;
        }
        // Input that can't be parsed gives null and is ignored.
        JsShareParam shareParam = JsonUtil.fromJson(param, JsShareParam.class);
        if (shareParam == null) {
            return;
        }
        openShareSheet(shareParam);
    }

    @JavascriptInterface
    public void edmodo_mobile_close_web_view() {
        if (mContext instanceof FragmentActivity) {
            ((FragmentActivity) mContext).finish();
        }
    }

    @JavascriptInterface
    public void sendAnalyticsEvent(String eventCode) {
        // A resource id of 0 or an empty event code sends nothing.
        if (mResourceId == 0 || Check.isNullOrEmpty(eventCode)) {
            return;
        }

        TrackDiscover.sendPageEvent(mResourceId, eventCode);
    }

    @JavascriptInterface
    public void edmodo_mobile_open_external_browser(String url) {
        LogUtil.d(() -> url);
        BrowserUtil.launchToExternalBrowser(mContext, url);
    }

    private void openShareSheet(JsShareParam shareParam) {
        // A share with no url is dropped before any Link is built.
        if (Check.isNullOrEmpty(shareParam.getUrl())) {
            return;
        }

        // The link title is the share title given at construction; the page's own title goes into
        // the description.
        Link link = new Link(mShareTitle, shareParam.getUrl(), shareParam.getThumbnailUrl(), false);
        link.setDescription(shareParam.getTitle());

        if (mContext instanceof FragmentActivity) {

            List recipients = null;
            // Recipients are added only when the host is a PublisherWebViewActivity; otherwise
            // null is passed.
            if (mContext instanceof PublisherWebViewActivity) {
                recipients = ((PublisherWebViewActivity) mContext).getRecipients();
            }

            MessageUtil.onAttachableShareButtonClick((FragmentActivity) mContext, link, mPublisherId, recipients);
        }
    }
}
