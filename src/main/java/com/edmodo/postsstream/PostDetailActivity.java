/*
 * Hosts one post's detail screen inside the drill-down drawer and works out which post to show
 * from how the activity was started. createMainContentFragment checks an explicit post id extra
 * first, then a push payload, then a post link in the intent data. It then hands the id to the
 * message detail fragment. Attachment clicks that arrive on the bus open the item or an image
 * preview.
 */
package com.edmodo.postsstream;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.fragment.app.Fragment;

import com.edmodo.DrillDownDrawerActivity;
import com.edmodo.datastructures.EdmodoFile;
import com.edmodo.datastructures.EdmodoItem;
import com.edmodo.datastructures.notifications.push.ParsePushNotification;
import com.edmodo.navpane.NavPaneFragment;
import com.edmodo.network.parsers.notifications.push.ParsePushNotificationParser;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.util.edmodo.EdmodoItemUtil;
import com.edmodo.util.edmodo.EdmodoLinkEmbedUtil;
import com.parse.ParseAnalytics;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailActivity extends DrillDownDrawerActivity {
    /**
     * Intent extra key under which a push delivers its JSON payload as a string.
     */
    private static final String EXTRA_PARSE_DATA = "com.parse.Data";
    private static final String EXTRA_POST_ID = "post_id";

    @Override
    protected boolean isPullToRefreshSupported() {
        return true;
    }

    @Override
    protected NavPaneFragment createNavPaneFragment() {
        return new PostDetailNavPaneFragment();
    }

    @Override
    protected Fragment createMainContentFragment() {
        Intent intent = this.getIntent();
        int postId;

        if (intent.hasExtra(EXTRA_POST_ID)) {
            // -1 is returned only if the extra is present but isn't an int.
            postId = intent.getIntExtra(EXTRA_POST_ID, -1);
        } else if (intent.hasExtra(EXTRA_PARSE_DATA)) {
            // Intent from push.
            String parseData = intent.getStringExtra(EXTRA_PARSE_DATA);
            ParsePushNotification pushNotification;

            try {
                // Malformed JSON ends the launch with an IllegalStateException, since no post id
                // can be recovered.
                pushNotification = new ParsePushNotificationParser().parse(
                        new JSONObject(parseData));

                // Send to Parse Analytics.
                postId = pushNotification.getResourceId();
                ParseAnalytics.trackAppOpened(intent);
            } catch (JSONException e) {
                throw new IllegalStateException("Post id is required");
            }
        } else {
            // Post detail links.
            Uri uri = this.getIntent().getData();
            // Reached only when neither extra is present; the post id is parsed out of the link's
            // string form.
            postId = EdmodoLinkEmbedUtil.getEdmodoPostIdFromLink(uri.toString());
        }

        // The post is shown by the app's message detail screen, which loads it by its id (the
        // older PostDetailFragment stays out).
        return com.edmodo.app.page.stream.detail.MessageDetailFragment.newInstance(postId, "");
    }

    /**
     * Starts this screen for a known post; the id goes under EXTRA_POST_ID, the first source
     * createMainContentFragment checks.
     */
    public static void launch(Context context, int postId) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra(EXTRA_POST_ID, postId);
        ActivityUtil.startActivity(context, intent);
    }

    @Subscribe @Override
    public void onPostAttachmentClickEvent(AttachmentViewHolder.PostAttachmentClickEvent event) {
        EdmodoItem item = event.getAttachment();
        EdmodoItemUtil.show(this, item);
    }

    @Subscribe @Override
    public void onPostImageAttachmentClickEvent(PostImageAttachmentClickEvent event) {
        ArrayList<EdmodoFile> items = event.getImageAttachments();
        int selectedPosition = event.getSelectedPosition();

        // The preview receives the whole image list plus the tapped index, under the keys items
        // and selectedPosition.
        Intent intent = new Intent().setClass(this, ImageAttachmentPreviewActivity.class);

        intent.putExtra("items", items);
        intent.putExtra("selectedPosition", selectedPosition);

        ActivityUtil.startActivity(this, intent);
    }
}
