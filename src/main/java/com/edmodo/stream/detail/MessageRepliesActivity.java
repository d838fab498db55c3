/*
 * Hosts the thread of replies under one comment. createIntent packs the comment and its reply and
 * gif options into extras, and createMainContentFragment copies the same keys into a
 * MessageRepliesFragment. Bottom-sheet choices are forwarded to that fragment once it exists.
 */
package com.edmodo.stream.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.app.widget.bottomsheet.BottomSheetOption;
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment;

public class MessageRepliesActivity extends BaseActivity
        implements ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {
    /**
     * The keys written here must match those read in createMainContentFragment. A null fromPage is
     * stored as null and passed on as null, and the fragment then falls back to "" through its
     * getString default.
     */
    @NonNull
    public static Intent createIntent(
            @NonNull Context context,
            @NonNull Reply comment,
            boolean canReply,
            boolean replyButtonClicked,
            @Nullable String fromPage,
            boolean enableGiphyAttachment,
            boolean enableGiphyEntrance) {
        Intent intent = new Intent(context, MessageRepliesActivity.class);
        intent.putExtra("reply", comment);
        intent.putExtra("replyable", canReply);
        intent.putExtra("reply_button_clicked", replyButtonClicked);
        intent.putExtra("gif_from_page", fromPage);
        intent.putExtra("giphy_attachment", enableGiphyAttachment);
        intent.putExtra("giphy_entrance", enableGiphyEntrance);
        return intent;
    }

    @Override
    public void onBottomSheetOptionSelected(BottomSheetOption option) {
        // Selections that arrive while there is no content fragment are ignored.
        if (getMainContentFragment() == null) {
            return;
        }

        ((BaseRepliesFragment) getMainContentFragment()).onBottomSheetOptionClick(option);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        Intent intent = getIntent();
        // Each boolean falls back to false if its extra is absent; createIntent always writes all
        // six keys.
        return MessageRepliesFragment.newInstance(intent.getParcelableExtra("reply"),
                intent.getBooleanExtra("replyable", false),
                intent.getBooleanExtra("reply_button_clicked", false),
                intent.getStringExtra("gif_from_page"),
                intent.getBooleanExtra("giphy_attachment", false),
                intent.getBooleanExtra("giphy_entrance", false));
    }
}
