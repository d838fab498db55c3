/*
 * Hosts RecentHashtagPostFragment for a list of hashtag names passed in the "topics" extra.
 * onCreate stores that list in mTopics before calling super.onCreate. createMainContentFragment
 * then builds the fragment from mTopics, so the field already holds the list when the base class
 * asks for the fragment.
 */
package com.edmodo.hashtag.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;

public class RecentHashtagPostActivity extends BaseActivity {

    public ArrayList<String> mTopics;

    public static Intent createIntent(Context context, List<String> topics) {
        Intent intent = new Intent(context, RecentHashtagPostActivity.class);
        // When topics is null, no extra is written, and mTopics later reads back as null.
        if (topics != null) {
            // The list is wrapped in a new ArrayList because putStringArrayListExtra accepts only
            // an ArrayList.
            intent.putStringArrayListExtra("topics", new ArrayList<>(topics));
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mTopics = getIntent().getStringArrayListExtra("topics");
        super.onCreate(savedInstanceState);

        setTitle(R.string.recent_hashtag_posts);
        // The back button uses a specific left-arrow drawable instead of the default icon.
        ActivityExtension.showBackButton(this, R.drawable.svg_ic_left_arrow_2_black);
    }

    @Override
    protected Fragment createMainContentFragment() {
        return RecentHashtagPostFragment.newInstance(mTopics);
    }
}
