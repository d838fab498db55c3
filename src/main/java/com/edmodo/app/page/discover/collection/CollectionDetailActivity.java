package com.edmodo.app.page.discover.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.track.TrackDiscover;

/**
 * Hosts a CollectionDetailFragment for one collection, identified by the "collection_id" extra.
 */
public class CollectionDetailActivity extends BaseActivity {

    private long mCollectionId;

    /**
     * Create an intent that will launch to CollectionDetailActivity
     *
     * @param context      Context.
     * @param collectionId The Collection ID.
     * @return CollectionDetailActivity intent.
     */
    public static Intent createIntent(Context context, long collectionId) {
        return createIntent(context, collectionId, null);
    }

    /**
     * Create Intent for CollectionDetailActivity with deep link data.
     *
     * @param context      Context.
     * @param collectionId The Collection ID.
     * @param deepLinkUrl  Deep link url if it is launched from deep link.
     * @return CollectionDetailActivity intent (with deep link url).
     */
    public static Intent createIntent(
            Context context,
            long collectionId,
            String deepLinkUrl) {

        Intent intent = new Intent(context, CollectionDetailActivity.class);
        intent.putExtra("collection_id", collectionId);
        intent.putExtra("deep_link_url", deepLinkUrl);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cleared so the toolbar shows no title text; the fragment supplies the collection
        // content.
        setTitle("");
        ActivityExtension.showBackButton(
                this, R.drawable.baseline_close_black_24);

        // To handle properly sending page view including deep link
        String deepLinkUrl = getIntent().getStringExtra("deep_link_url");
        // Sent on every onCreate, so a recreated activity sends the page view again; the deep link
        // url is null when launched through the two-argument createIntent.
        new TrackDiscover.CollectionDetailEvent().send(deepLinkUrl);
    }

    @Override
    protected Fragment createMainContentFragment() {
        // The id is read here rather than in onCreate, so it is set whenever the base class builds
        // the fragment; getPath depends on that having happened. A missing extra yields 0.
        mCollectionId = getIntent().getLongExtra("collection_id", 0);
        return CollectionDetailFragment.newInstance(mCollectionId);
    }

    @Override
    public String getPath() {
        // A zero id means no collection was passed, so no path is reported instead of
        // "discover/collections/0".
        return mCollectionId != 0
                ? "discover/collections/" + mCollectionId
                : null;
    }
}
