/*
 * Turns a share intent from another app into Attachable items and passes them to a listener.
 * handleShareIntent picks the single or the multiple path by action. Plain or HTML text becomes a
 * Link, while stream URIs are passed to PermissionsUtil.grantUriPermission and then copied through
 * AttachmentsUtil.createLocalFile. If reading throws a SecurityException, a toast is shown; in the
 * single case the listener then gets null, and in the multiple case that file is dropped from the
 * list.
 */
package com.edmodo.app.page.launch.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.util.AttachmentsUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.PermissionsUtil;
import com.edmodo.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareIntentManager {

    private final static String TYPE_TEXT_PLAIN = "text/plain";
    private final static String TYPE_TEXT_HTML = "text/html";

    /**
     * Each handled intent leads to at most one call on this listener.
     */
    public interface ShareIntentManagerListener {
        /**
         * Called with the item shared from another app, or with null if the shared
         * file could not be read.
         */
        void onSharedFromOtherApp(Attachable attachable);

        /**
         * Called with the items shared from another app that could be read.
         */
        void onSharedMultipleFromOtherApp(List<Attachable> attachables);
    }

    private final ShareIntentManagerListener mListener;
    private final Context mContext;

    public ShareIntentManager(Context context, ShareIntentManagerListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void handleShareIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // Check.orElse replaces a null action, since a switch on a null String would throw; any
        // action other than the two send actions is ignored.
        String action = Check.orElse(intent.getAction(), "");
        switch (action) {
            case Intent.ACTION_SEND:
                handleSend(intent);
                break;
            case Intent.ACTION_SEND_MULTIPLE:
                handleSendMultiple(intent);
                break;
        }
    }

    private void handleSend(Intent intent) {
        if (intent == null || intent.getType() == null) {
            return;
        }

        switch (intent.getType()) {
            case TYPE_TEXT_PLAIN:
            case TYPE_TEXT_HTML: {
                // The same text is used for both Link arguments; empty or missing text leads to no
                // callback.
                String sharedString = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (!Check.isNullOrEmpty(sharedString)) {
                    mListener.onSharedFromOtherApp(new Link(sharedString, sharedString));
                }
                break;
            }
            default:
                // Any other MIME type is read as a file from EXTRA_STREAM; if there is no URI, no
                // callback is made.
                Uri contentUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (contentUri != null) {
                    PermissionsUtil.grantUriPermission(mContext, contentUri);
                    try {
                        Attachable attachable = AttachmentsUtil.createLocalFile(mContext, contentUri, true);
                        mListener.onSharedFromOtherApp(attachable);
                    } catch (SecurityException se) {
                        ToastUtil.showLong(R.string.share_failed_error_tip);
                        mListener.onSharedFromOtherApp(null);
                    }
                }
                break;
        }
    }

    private void handleSendMultiple(Intent intent) {
        // A missing list is treated as empty, and an empty list leads to no callback.
        List<Uri> contentUriList = Check.orEmpty(intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        List<Attachable> attachableList = new ArrayList<>(contentUriList.size());

        if (!contentUriList.isEmpty()) {
            for (Uri contentUri : contentUriList) {
                PermissionsUtil.grantUriPermission(mContext, contentUri);
                try {
                    Attachable attachable = AttachmentsUtil.createLocalFile(mContext, contentUri, true);
                    attachableList.add(attachable);
                } catch (SecurityException se) {
                    // skip files that can't be read; reported by the toast below
                }
            }

            // Example: with three URIs of which one fails, the list holds two attachables, so the
            // toast shows and the listener still gets those two; if all three fail, it gets an
            // empty list.
            if (attachableList.size() < contentUriList.size()) {
                ToastUtil.showLong(R.string.share_failed_error_tip);
            }

            mListener.onSharedMultipleFromOtherApp(attachableList);
        }
    }
}
