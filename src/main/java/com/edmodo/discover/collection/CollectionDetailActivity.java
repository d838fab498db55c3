/*
 * Hosts the collection detail screen. Callers build the intent with createIntent. onCreate clears
 * the title, shows a close icon as the back button and logs the optional deep-link path.
 * createMainContentFragment reads the collection id, builds the fragment from it and keeps the id
 * for getPath.
 */
package com.edmodo.discover.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.util.track.TrackDiscover;

public class CollectionDetailActivity extends BaseActivity {

    private long mCollectionId;

    /**
     * Entry point without a deep link; the null extra is what CollectionDetailEvent then receives.
     */
    public static Intent createIntent(Context context, long collectionId) {
        return createIntent(context, collectionId, null);
    }

    public static Intent createIntent(Context context, long collectionId, String deepLinkPath) {
        Intent intent = new Intent(context, CollectionDetailActivity.class);
        intent.putExtra("collection_id", collectionId);
        intent.putExtra("deep_link_url", deepLinkPath);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        ActivityExtension.showBackButton(this, com.seltadex.edmodo.R.drawable.baseline_close_black_24);
        String deepLink = getIntent().getStringExtra("deep_link_url");
        new TrackDiscover.CollectionDetailEvent().send(deepLink);
    }

    @Override
    protected Fragment createMainContentFragment() {
        // Defaults to 0 when the extra is missing. getPath treats 0 as no id and returns null
        // instead of "discover/collections/0".
        mCollectionId = getIntent().getLongExtra("collection_id", 0);
        return CollectionDetailFragment.newInstance(mCollectionId);
    }

    @Override
    public String getPath() {
        if (mCollectionId == 0) {
            return null;
        }

        return "discover/collections/" + mCollectionId;
    }
}
