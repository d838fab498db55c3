/*
 * Shows the people who reacted to a stream message. createIntent stores the message under the
 * "message" extra, and createMainContentFragment reads it back to build a PeopleWhoLikeFragment,
 * so the activity should be started with that intent. onCreate only adds a back button.
 */
package com.edmodo.stream;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.stream.Message;

public class PeopleWhoLikeActivity extends BaseActivity {
    public static Intent createIntent(Context context, Message message) {
        Intent intent = new Intent(context, PeopleWhoLikeActivity.class);
        intent.putExtra("message", message);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(this);
    }

    @Override
    protected Fragment createMainContentFragment() {
        Message message = getIntent().getParcelableExtra("message");
        return PeopleWhoLikeFragment.newInstance(message);
    }
}
