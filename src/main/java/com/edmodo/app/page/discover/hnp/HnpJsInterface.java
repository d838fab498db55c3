/*
 * Exposes methods that JavaScript in a web page can call to send analytics, toggle fullscreen,
 * close the hosting activity and share content. The context, share title and publisher id come
 * from the base class. Fullscreen requests go to a listener supplied at construction. Sharing
 * first checks permission and parses a JSON payload, then takes one of two paths. Type "vibe"
 * opens the system share chooser, and any other type builds a deep link and hands it to the in-app
 * share flow.
 */
package com.edmodo.app.page.discover.hnp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.application.env.AppSettings;
import com.edmodo.app.model.datastructure.JsShareParam;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.page.discover.DiscoverResourceJsInterface;
import com.edmodo.app.track.TrackDiscover;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.EventBusUtil;
import com.edmodo.app.util.MessageUtil;
import com.edmodo.app.util.UserPermissionUtil;
import com.edmodo.app.util.event.SubscribeEvent;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.util.JsonUtil;

public class HnpJsInterface extends DiscoverResourceJsInterface {

    /**
     * Optional listener; when it is null, setFullscreen calls are dropped.
     */
    private HnpJsInterfaceListener mListener;

    public HnpJsInterface(Context context, String shareTitle, long publisherId, long hnpId, HnpJsInterfaceListener listener) {
        super(context, shareTitle, publisherId, hnpId);

        mListener = listener;
    }

    @Override
    @JavascriptInterface
    public void sendAnalyticsEvent(String event) {
        // Null or empty event names are dropped instead of being tracked.
        if (!Check.isNullOrEmpty(event)) {
            TrackDiscover.sendPageEvent(23L, event);
        }
    }

    @JavascriptInterface
    public void setFullscreen(String isfullscreen) {
        if (mListener != null) {
            // The raw string from JavaScript is passed through unparsed, so interpreting it is
            // left to the listener.
            mListener.onHnpFullScreen(isfullscreen);
        }
    }

    @JavascriptInterface
    public void closeExperience() {
        // The cast requires the context given at construction to be an Activity; any other context
        // throws ClassCastException here.
        Activity activity = (Activity) mContext;
        activity.finish();
    }

    @JavascriptInterface
    public void shareHNP(String jsParam) {
        // Permission is checked before parsing, so a user without share rights never reaches
        // either share path.
        if (!UserPermissionUtil.hasHnpShare()) {
            LogUtil.e(() -> "Current user hasn't permission share hnp");
            return;
        }

        JsShareParam param = JsonUtil.fromJson(jsParam, JsShareParam.class);
        // If JsonUtil yields no param, the share request is silently dropped.
        if(null == param) {
            return;
        }

        if ("vibe".equals(param.getType())) {
            externalShare(param);
        } else {
            internalShare(param);
        }
    }

    private void internalShare(JsShareParam param) {
        StringBuilder builder = new StringBuilder();
        builder.append(AppSettings.current.getHnpDeepLink());

        // With base deep link D, type "class" and value "42", the shared URL becomes D?class=42.
        // With no type, the bare deep link is shared.
        if (!Check.isNullOrEmpty(param.getType())) {
            builder.append("?");
            builder.append(param.getType());
            builder.append("=");
            builder.append(param.getValue());
        }

        // In-app sharing needs a FragmentActivity. With any other context the URL is built but
        // nothing is shown.
        if (mContext instanceof FragmentActivity) {
            Link link = new Link(mShareTitle, builder.toString(), param.getThumbnailUrl(), false);
            link.setDescription(param.getTitle());
            MessageUtil.onAttachableShareButtonClick((FragmentActivity) mContext, link, mPublisherId, null);
        }
    }

    private void externalShare(JsShareParam param) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.share));
        // The thumbnail URL is what gets shared as the text of the message.
        sendIntent.putExtra(Intent.EXTRA_TEXT, param.getThumbnailUrl());

        String title = mContext.getString(R.string.share_via);

        // Can track which app user chose in API 22 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // The share type travels to HnpExternalShareReceiver in this extra, to be read when
            // the user picks a target app.
            Intent receiver = new Intent(mContext, HnpExternalShareReceiver.class);
            receiver.putExtra("hnp_share_type", param.getType());

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras with the latest share type.
            PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, receiver,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            mContext.startActivity(Intent.createChooser(sendIntent, title, pi.getIntentSender()));
        } else {
            // The chosen app can't be tracked here, so the share counts as a success
            // as soon as the chooser is opened.
            mContext.startActivity(Intent.createChooser(sendIntent, title));
            // Only on older API levels does this method post the success event, right after
            // opening the chooser.
            EventBusUtil.post(new SubscribeEvent.HnpShareSuccess(param.getType()));
        }
    }

    /**
     * Implemented by the WebView host to react to fullscreen requests coming from the page.
     */
    public interface HnpJsInterfaceListener {
        void onHnpFullScreen(String isFullscreen);
    }
}
