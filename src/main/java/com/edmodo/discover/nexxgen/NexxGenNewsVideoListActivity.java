/*
 * Hosts one publisher's news video list. createIntent packs a title and the publisher user id.
 * onCreate takes them back from saved state or the intent and uses them for the toolbar title and
 * the list fragment. onSaveInstanceState writes them out again.
 */
package com.edmodo.discover.nexxgen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;

public class NexxGenNewsVideoListActivity extends BaseActivity {
    private String mTitle;
    private long mPublisherUserId;

    public static Intent createIntent(final Context context, final String title, final long publisherUserId) {
        Intent intent = new Intent(context, NexxGenNewsVideoListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("publisher_user_id", publisherUserId);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Saved state wins over the intent. Both are read before super.onCreate, so the fields
        // already hold values for anything the base class does during that call.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString("title");
            mPublisherUserId = savedInstanceState.getLong("publisher_user_id");
        } else {
            mTitle = getIntent().getStringExtra("title");
            // A missing publisher id falls back to 0, which is still passed to the list fragment.
            mPublisherUserId = getIntent().getLongExtra("publisher_user_id", 0);
        }

        super.onCreate(savedInstanceState);

        // A null title keeps the activity's default title.
        if (mTitle != null) {
            setTitle(mTitle);
        }
        ActivityExtension.showBackButton(this, com.seltadex.edmodo.R.drawable.svg_ic_left_arrow_2_black);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Both values are saved, so recreation restores them from the bundle rather than from the
        // intent.
        outState.putString("title", mTitle);
        outState.putLong("publisher_user_id", mPublisherUserId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected Fragment createMainContentFragment() {
        // Builds the list for the stored publisher id.
        return NexxGenNewsVideoListFragment.newInstance(mPublisherUserId);
    }
}
