/*
 * Handles the broadcast sent after the user picks an app from a share chooser and logs a tracking
 * event when that app is Facebook or Twitter. The event carries the message id and hashtags from
 * the same intent. Shares to any other app, or broadcasts without a message id, send nothing.
 */
package com.edmodo.androidlibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.edmodo.androidlibrary.util.track.TrackShare;

import java.util.ArrayList;

public class ShareSelectionReceiver extends BroadcastReceiver{

    /**
     * This key string is the platform's standard extra for the component chosen in a share
     * chooser.
     */
    private static final String KEY_EXTERNAL_APP = "android.intent.extra.CHOSEN_COMPONENT";

    private static final String FACEBOOK = "facebook";
    private static final String TWITTER = "twitter";

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getExtras() != null) {

            // Gets the message id from the intent; a missing id (0) is not tracked.
            long messageId = intent.hasExtra("message_id") ? intent.getLongExtra("message_id", 0) : 0;

            if (messageId == 0) return;

            // Gets the hashtags from the intent.
            ArrayList<String> hashTags = intent.hasExtra("hashtags") ? intent.getStringArrayListExtra("hashtags") : null;

            // Any exception, such as a ClassCastException when the extra is not a ComponentName,
            // is printed and dropped, so a failure here never sends an event.
            try {
                // Gets the component name corresponding to the selected app.
                ComponentName component = ((ComponentName) intent.getExtras().get(KEY_EXTERNAL_APP));

                // A missing component becomes an empty package name, which matches neither branch,
                // so nothing is tracked.
                String packageName = component != null ? component.getPackageName() : "";

                // The match is on a substring, so any package name containing "facebook" counts.
                // Facebook is checked before Twitter.
                if (packageName.contains(FACEBOOK)) {
                    new TrackShare.SharePostToFacebookButtonClick().send(messageId, hashTags);
                } else if (packageName.contains(TWITTER)) {
                    new TrackShare.SharePostToTwitterButtonClick().send(messageId, hashTags);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
