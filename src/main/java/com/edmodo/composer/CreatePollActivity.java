/*
 * Shows the poll editor as its main content, passing the Poll carried in the launching Intent to
 * CreatePollFragment, with the back button shown in the action bar.
 */
package com.edmodo.composer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.model.datastructure.stream.Poll;

public class CreatePollActivity extends BaseActivity {

    @NonNull
    public static Intent createIntent(Context context, @NonNull Poll poll) {
        Intent intent = new Intent(context, CreatePollActivity.class);
        intent.putExtra("poll", poll);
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
        // Reads the extra under the same "poll" key createIntent writes; CreatePollFragment treats
        // a null poll as a new poll with two blank answers.
        return CreatePollFragment.newInstance((Poll) getIntent().getParcelableExtra("poll"));
    }
}
