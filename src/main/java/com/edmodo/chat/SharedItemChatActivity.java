package com.edmodo.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.androidlibrary.BaseActivity;
import com.edmodo.androidlibrary.base.ActivityExtension;
import com.edmodo.androidlibrary.chat.ChatPreviewFragment;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.recipients.interfaces.SelectRecipientsListener;

import java.util.List;

public class SharedItemChatActivity extends BaseActivity
        implements SelectRecipientsListener, ChatPreviewFragment.ChatPreviewFragmentListener {

    /**
     * The attachable is stored under the fragment's ARG_ATTACHMENT key, the same key
     * createMainContentFragment reads it back from.
     */
    public static Intent createIntent(Context context, Attachable attachable) {
        Intent intent = new Intent(context, SharedItemChatActivity.class);
        intent.putExtra(SharedItemChatFragment.ARG_ATTACHMENT, attachable);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
        setClearHomeAsUpIndicator();
    }

    @Override
    protected Fragment createMainContentFragment() {
        // The attachable is read from the launch intent and handed to the fragment, which keeps
        // its own copy in arguments and saved state.
        Attachable attachable = getIntent().getParcelableExtra(SharedItemChatFragment.ARG_ATTACHMENT);
        return SharedItemChatFragment.newInstance(attachable);
    }

    @Override
    public void onRecipientsChanged(List<BaseRecipient> selectedRecipients) {

    }

    /**
     * Returns null, so callers must handle having no preselected recipient ids.
     */
    @Override
    public List<Long> getRecipientIds() {
        return null;
    }
}
