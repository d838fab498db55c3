/*
 * Hosts the detail screen of one stream post. It builds launch intents, works out which post to
 * show from whatever the intent carries, and hands it to a MessageDetailFragment as the main
 * content. createMainContentFragment reads the extras in a fixed order of preference. Bottom-sheet
 * selections made later are routed to that same content fragment.
 */
package com.edmodo.stream.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.page.stream.detail.BaseRepliesFragment;
import com.edmodo.app.page.stream.detail.MessageDetailFragment;
import com.edmodo.androidlibrary.datastructure.stream.BaseMessage;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.util.Util;
import com.edmodo.app.widget.bottomsheet.BottomSheetOption;
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment;

public class MessageDetailActivity extends BaseActivity
        implements ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    /**
     * Overload that passes an empty source page, so the fragment receives "" rather than null for
     * the page read from "gif_from_page".
     */
    public static Intent createIntent(Context context, BaseMessage item,
            boolean replyButtonClicked) {
        return createIntent(context, item, replyButtonClicked, "");
    }

    public static Intent createIntent(Context context, BaseMessage item,
            boolean replyButtonClicked, String fromPage) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("message", item);
        intent.putExtra("reply_button_clicked", replyButtonClicked);
        intent.putExtra("gif_from_page", fromPage);
        return intent;
    }

    /**
     * Used when only a post id is known; with no "message" extra, createMainContentFragment falls
     * through to the "id" branch.
     */
    public static Intent createIntent(Context context, long postId) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("id", postId);
        return intent;
    }

    @Override
    public void onBottomSheetOptionSelected(BottomSheetOption option) {
        // The sheet can report a choice when no content fragment exists, and the selection is then
        // dropped.
        if (getMainContentFragment() == null) {
            return;
        }

        ((BaseRepliesFragment) getMainContentFragment()).onBottomSheetOptionSelected(option);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        Intent intent = getIntent();
        MessageDetailFragment fragment;
        // Preference order is a full message extra first, then an explicit "id" extra, then an id
        // parsed from the intent's data URI.
        if (intent.hasExtra("message")) {
            Message message = intent.getParcelableExtra("message");
            String fromPage = intent.getStringExtra("gif_from_page");
            // The app's message detail screen loads the message by its id (it works on the app's
            // own message model).
            fragment = MessageDetailFragment.newInstance(message.getId(), fromPage);
        } else {
            // Stays -1 when there is neither an id extra nor a data URI, so the fragment is
            // created with -1 as its post id.
            long postId = -1;
            if (intent.hasExtra("id")) {
                postId = intent.getLongExtra("id", -1);
            } else {
                Uri uri = intent.getData();
                if (uri != null) {
                    postId = Util.getEdmodoPostIdFromLink(uri.toString());
                }
            }
            fragment = MessageDetailFragment.newInstance(postId, "");
        }
        return fragment;
    }
}
