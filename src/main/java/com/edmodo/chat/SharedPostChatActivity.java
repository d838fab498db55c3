/*
 * Hosts the recipient picker for sharing a stream message into chat. The message arrives as an
 * intent extra from createIntent, or from saved state after the activity is recreated. It is
 * passed to SharedPostChatFragment when the base activity asks for its main content fragment.
 * mMessage is read before super.onCreate runs, so any fragment created during that call already
 * sees it.
 */
package com.edmodo.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.page.stream.recipients.interfaces.SelectRecipientsListener;

import java.util.List;

public class SharedPostChatActivity extends BaseActivity implements SelectRecipientsListener {
    private Message mMessage;

    /**
     * Builds the launch intent. The "message" key must match the key that onCreate reads and
     * onSaveInstanceState writes.
     */
    public static Intent createIntent(Context context, Message message) {
        Intent intentPostDetailActivity = new Intent(context, SharedPostChatActivity.class);

        intentPostDetailActivity.putExtra("message", message);

        return intentPostDetailActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = getIntent();

            mMessage = intent.getParcelableExtra("message");
        }
        else {
            mMessage = savedInstanceState.getParcelable("message");
        }

        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(this);
    }

    @Override
    public void onRecipientsChanged(List<BaseRecipient> recipientList) {
        // Nothing to do.
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets the else branch in onCreate restore the same message after the activity is
        // recreated.
        outState.putParcelable("message", mMessage);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // The message is written in both overloads, so it is saved whichever variant the system
        // calls.
        outState.putParcelable("message", mMessage);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected Fragment createMainContentFragment() {
        // The fragment gets the message through its own arguments, so it does not depend on this
        // activity's field once it exists.
        return SharedPostChatFragment.newInstance(mMessage);
    }
}
