package com.edmodo.androidlibrary.discover2.detail.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.androidlibrary.BaseActivity;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.base.ActivityExtension;

public class CollectionDetailListActivity extends BaseActivity {
    private long mCollectionId;

    public static Intent createIntent(Context context, long collectionId) {
        Intent intent = new Intent(context, CollectionDetailListActivity.class);
        // The key must match the one read in createMainContentFragment.
        intent.putExtra("collection_id", collectionId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is cleared because the collection header row in the list shows the name.
        setTitle("");
        ActivityExtension.showBackButton(this, R.drawable.baseline_close_black_24);
    }

    @Override
    protected Fragment createMainContentFragment() {
        // The id is read here instead of in onCreate, since this runs when the fragment is built;
        // a missing extra gives 0.
        mCollectionId = getIntent().getLongExtra("collection_id", 0L);
        return CollectionDetailListFragment.newInstance(mCollectionId);
    }

    @Override
    public String getPath() {
        String path;
        // 0 means no id was passed, so no path is given instead of "discover/collections/0".
        if (mCollectionId != 0L) {
            path = "discover/collections/" + mCollectionId;
        } else {
            path = null;
        }

        return path;
    }
}
