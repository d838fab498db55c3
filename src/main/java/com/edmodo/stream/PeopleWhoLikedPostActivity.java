/*
 * Hosts a PeopleWhoLikedPostFragment for one post, with an up button in the action bar:
 * createIntent stores the Message under POST, and createMainContentFragment reads it back and
 * passes it to the fragment.
 */
package com.edmodo.stream;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.edmodo.SingleFragmentActivity;
import com.edmodo.androidlibrary.datastructure.stream.Message;

public class PeopleWhoLikedPostActivity extends SingleFragmentActivity {

    public static final String POST = "post";

    public static Intent createIntent(Context context, Message post) {
        Intent intent = new Intent(context, PeopleWhoLikedPostActivity.class);
        intent.putExtra(POST, post);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected Fragment createMainContentFragment() {
        Message post = getIntent().getParcelableExtra(POST);
        return PeopleWhoLikedPostFragment.newInstance(post);
    }

}
