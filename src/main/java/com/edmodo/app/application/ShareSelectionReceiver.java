/*
 * Records analytics for shares made through the system app chooser. It reads the chooser's
 * chosen-component extra to learn which app the user picked, then sends one tracking event. A
 * nonzero resource_id sends the intent down the resource path, which reports any pick with an
 * upper-cased target name. Anything else goes down the message path, which needs a nonzero
 * message_id and reports only matched apps.
 */
package com.edmodo.app.application;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.edmodo.app.track.TrackDiscoverResourceDetailsPage;
import com.edmodo.app.track.TrackShare;

import java.util.ArrayList;
import java.util.Locale;

public class ShareSelectionReceiver extends BroadcastReceiver {

    private static final String FACEBOOK = "facebook";
    private static final String TWITTER = "twitter";
    private static final String PINTEREST = "pinterest";
    /**
     * The key under which the system chooser reports the ComponentName of the app the user picked.
     */
    private static final String KEY_EXTERNAL_APP = "android.intent.extra.CHOSEN_COMPONENT";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() != null) {
            // A missing resource_id reads as 0, so intents without it fall through to message
            // tracking.
            if (intent.getLongExtra("resource_id", 0) != 0) {
                trackResource(intent);
            } else {
                // Otherwise treat it as a message share
                trackMessage(intent);
            }
        }
    }

    private void trackResource(Intent intent) {
        if (intent.getExtras() != null) {
            long id = intent.getLongExtra("resource_id", 0);
            String type = intent.getStringExtra("resource_type");
            boolean isPrivate = intent.getBooleanExtra("is_private", false);
            try {
                ComponentName targetApp = (ComponentName) intent.getExtras().get(KEY_EXTERNAL_APP);
                // With no chosen component the package name is empty, and it matches none of the
                // targets below.
                String appName = targetApp != null ? targetApp.getPackageName() : "";

                String targetName;
                // Matching is by substring of the package name, checked in this order. A package
                // containing both facebook and twitter counts as facebook, and an unmatched app
                // still sends an event with an empty target.
                if (appName.contains(FACEBOOK)) {
                    targetName = FACEBOOK;
                } else if (appName.contains(TWITTER)) {
                    targetName = TWITTER;
                } else if (appName.contains(PINTEREST)) {
                    targetName = PINTEREST;
                } else {
                    targetName = "";
                }

                TrackDiscoverResourceDetailsPage.DiscoverResourceDetailsShareSocialMediaClick action
                        = new TrackDiscoverResourceDetailsPage.DiscoverResourceDetailsShareSocialMediaClick();
                // Locale.US keeps the upper-casing independent of the device locale, so letters
                // such as the i in twitter don't change under locale-specific case rules.
                action.send(isPrivate, id, type, targetName.toUpperCase(Locale.US));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void trackMessage(Intent intent) {
        if (intent.getExtras() != null) {
            long id = intent.hasExtra("message_id")
                    ? intent.getLongExtra("message_id", 0)
                    : 0;
            if (id == 0) {
                return;
            }

            // Hashtags are optional and are passed on as null when absent.
            ArrayList<String> hashtagsArray = intent.hasExtra("hashtags")
                    ? intent.getStringArrayListExtra("hashtags")
                    : null;
            try {
                ComponentName targetApp = (ComponentName) intent.getExtras().get(KEY_EXTERNAL_APP);
                String appName = targetApp != null ? targetApp.getPackageName() : "";

                // Only two targets are tracked for messages; a pinterest or unmatched pick sends
                // nothing.
                if (appName.contains(FACEBOOK)) {
                    TrackShare.SharePostToFacebookButtonClick shareAction = new TrackShare.SharePostToFacebookButtonClick();
                    shareAction.send(id, hashtagsArray);
                } else if (appName.contains(TWITTER)) {
                    TrackShare.SharePostToTwitterButtonClick shareAction = new TrackShare.SharePostToTwitterButtonClick();
                    shareAction.send(id, hashtagsArray);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
