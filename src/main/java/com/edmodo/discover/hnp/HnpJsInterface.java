/*
 * Exposes methods to JavaScript in the HNP web page, adding close, analytics, fullscreen and share
 * calls to the shared discover resource bridge. shareHNP checks the user's share permission and
 * parses the JSON into a JsShareParam. It then sends the content either to the system share sheet
 * or to an in-app share to classes and groups. The external path reports success with an
 * HnpShareSuccess event. On Android 5.1 and later it is sent by HnpExternalShareReceiver once a
 * target is picked; on older versions it is posted right after the chooser opens.
 */
package com.edmodo.discover.hnp;

import com.edmodo.app.page.discover.hnp.HnpExternalShareReceiver;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.app.model.datastructure.JsShareParam;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.androidlibrary.util.UserPermissionUtil;
import com.edmodo.androidlibrary.util.track.TrackDiscover;
import com.edmodo.discover.DiscoverResourceJsInterface;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.util.JsonUtil;
import com.edmodo.util.MessageUtil;

public class HnpJsInterface extends DiscoverResourceJsInterface {

    /**
     * Lets the host screen react when the page asks for fullscreen; the message string is passed
     * on without being parsed.
     */
    public interface HnpJsInterfaceListener {
        void onHnpFullScreen(String message);
    }

    /**
     * May be null, in which case setFullscreen does nothing.
     */
    private HnpJsInterfaceListener mListener;

    public HnpJsInterface(final Context context, final String shareTitle,
                  final long creatorUserId, final long streamPublisherUserId, final HnpJsInterfaceListener listener) {
        super(context, shareTitle, creatorUserId, streamPublisherUserId);
        mListener = listener;
    }

    @JavascriptInterface
    public void closeExperience() {
        ((Activity) mContext).finish();
    }

    @Override
    @JavascriptInterface
    public void sendAnalyticsEvent(final String valueString) {
        if (!Check.isNullOrEmpty(valueString)) {
            // Null or empty payloads are dropped; otherwise the fixed id 23L is sent together with
            // the raw string.
            TrackDiscover.sendPageEvent(23L,
                    valueString);
        }
    }

    @JavascriptInterface
    public void setFullscreen(final String message){
        if (mListener != null) {
            mListener.onHnpFullScreen(message);
        }
    }

    @JavascriptInterface
    public void shareHNP(final String json){
        // Without share permission the call only logs an error and returns, so the page gets no
        // feedback.
        if(!UserPermissionUtil.hasHnpShare()){
            LogUtil.e(() -> "Current user hasn't permission share hnp");
            return;
        }

        JsShareParam shareParam = JsonUtil.fromJson(json, JsShareParam.class);

        // Malformed or missing JSON yields no share param, and then nothing is shared.
        if (shareParam == null) {
            return;
        }

        // "vibe" content is shared outside the app, everything else to classes and groups
        if ("vibe".equals(shareParam.getType())) {
            externalShare(shareParam);
        } else {
            internalShare(shareParam);
        }
    }

    /**
     * Builds the HNP deep link plus a query of the form type=value. For example, type "lesson" and
     * value "42" give the base link followed by "?lesson=42", and an empty type leaves the bare
     * link. The share opens only when the context is a FragmentActivity; otherwise it silently
     * does nothing.
     */
    private void internalShare(final JsShareParam shareParam) {
        final StringBuilder builder = new StringBuilder();
        builder.append(AppSettings.getHnpDeepLink());

        if (!Check.isNullOrEmpty(shareParam.getType())) {
            builder.append("?");
            builder.append(shareParam.getType());
            builder.append("=");
            builder.append(shareParam.getValue());
        }

        if (mContext instanceof FragmentActivity) {
            // The link uses the bridge's share title as its name, the deep link as its URL and the
            // thumbnail as its image, and the param's title becomes the description.
            final Link previewAttachable = new Link(mShareTitle, builder.toString(),
                    shareParam.getThumbnailUrl(), false);
            previewAttachable.setDescription(shareParam.getTitle());

            MessageUtil.onAttachableShareButtonClick((FragmentActivity) mContext,
                    previewAttachable, mPublisherId, null);
        }
    }


    private void externalShare(final JsShareParam shareParam) {
        // The shared text is the thumbnail URL; the subject is the generic share string.
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        share.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.share));
        share.putExtra(Intent.EXTRA_TEXT, shareParam.getThumbnailUrl());
        final String shareVia = mContext.getString(com.seltadex.edmodo.R.string.share_via);

        // From API 22, createChooser accepts an IntentSender that fires only when a target is
        // chosen. Earlier versions post success straight after the chooser opens, even if the user
        // cancels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            final Intent intent = new Intent(mContext, HnpExternalShareReceiver.class);
            intent.putExtra("hnp_share_type", shareParam.getType());
            // With request code 0 and FLAG_UPDATE_CURRENT, the same pending intent is reused, and
            // its share type extra is replaced by the latest value.
            final PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mContext.startActivity(Intent.createChooser(share, shareVia,
                    pendingIntent.getIntentSender()));
        } else {
            mContext.startActivity(Intent.createChooser(share, shareVia));
            EventBusUtil.post(new SubscribeEvent.HnpShareSuccess(shareParam.getType()));
        }
    }
}
