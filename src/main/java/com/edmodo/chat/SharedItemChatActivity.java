package com.edmodo.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.chat.ChatPreviewFragment;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.util.ModelBridge;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.page.stream.recipients.interfaces.SelectRecipientsListener;

import java.util.List;

public class SharedItemChatActivity extends BaseActivity
        implements SelectRecipientsListener, ChatPreviewFragment.ChatPreviewFragmentListener {

    /**
     * The attachable is stored under the fragment's ARG_ATTACHMENT key, the same key
     * createMainContentFragment reads it back from.
     */
    // The key of the shared item, as the older SharedItemChatFragment of this package named it.
    private static final String ARG_ATTACHMENT = "attachment";

    public static Intent createIntent(Context context, Attachable attachable) {
        Intent intent = new Intent(context, SharedItemChatActivity.class);
        intent.putExtra(ARG_ATTACHMENT, attachable);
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
        // The app's SharedItemChatFragment posts it (the older copy of this package stays out).
        Attachable attachable = getIntent().getParcelableExtra(ARG_ATTACHMENT);
        return com.edmodo.app.page.chat.SharedItemChatFragment.newInstance(
                ModelBridge.toAppAttachable(attachable));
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
