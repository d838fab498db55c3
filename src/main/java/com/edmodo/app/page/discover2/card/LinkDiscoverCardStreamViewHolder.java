package com.edmodo.app.page.discover2.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.page.discover.DiscoverStreamCardCache;
import com.edmodo.app.page.discover2.DiscoverShareHelper;
import com.edmodo.app.page.stream.views.DiscoverStreamCardViewHolderWrapper;
import com.edmodo.app.util.ViewUtil;

/**
 * Preview of a discover resource or collection link (e.g. in the composer): the card is loaded for
 * the link's resource or collection id and shown in the container. The card takes no clicks.
 */
public class LinkDiscoverCardStreamViewHolder extends RecyclerView.ViewHolder {

    private final ViewGroup mParent;
    private final FrameLayout mFlDiscoverCard;
    private final DiscoverStreamCardViewHolderWrapper mCardViewHolderWrapper;

    private Link mLink;

    public static LinkDiscoverCardStreamViewHolder create(ViewGroup parent) {
        return new LinkDiscoverCardStreamViewHolder(
                ViewUtil.inflateView(R.layout.lib_stream_layout_discover_card, parent), parent);
    }

    private LinkDiscoverCardStreamViewHolder(View itemView, ViewGroup parent) {
        super(itemView);
        mParent = parent;
        mFlDiscoverCard = itemView.findViewById(R.id.fl_discover_card_container);
        mCardViewHolderWrapper = new DiscoverStreamCardViewHolderWrapper(new OnClickCardListener() {
            @Override
            public void onTypeIconClick(DiscoverSingleResource card) {
            }

            @Override
            public void onThumbnailClick(DiscoverSingleResource card) {
            }

            @Override
            public void onItemClick(IDiscoverCard card) {
            }

            @Override
            public void onMoreClick(IDiscoverCard card) {
            }
        });
    }

    public void setLink(Link link) {
        // A rebound holder drops the card of its previous link.
        if (mLink != link) {
            mFlDiscoverCard.removeAllViews();
        }
        mLink = link;

        LifecycleOwner lifecycleOwner = null;
        if (mFlDiscoverCard.getContext() instanceof LifecycleOwner) {
            lifecycleOwner = (LifecycleOwner) mFlDiscoverCard.getContext();
        }

        // A single resource id takes precedence over a collection id; nothing loads when neither
        // is positive.
        long resourceId = DiscoverShareHelper.INSTANCE.getDiscoverSingleResourceId(link);
        if (resourceId > 0) {
            DiscoverStreamCardCache.getInstance().getDiscoverSingleResource(resourceId,
                    new NetworkCallback<DiscoverSingleResource>() {
                        @Override
                        public void onSuccess(DiscoverSingleResource resource) {
                            if (resource == null) {
                                return;
                            }
                            // The cached resource is copied before the link is set on it, so the
                            // shared cache entry is not changed.
                            DiscoverSingleResource copy = resource.javaCopy();
                            copy.setTargetLink(link);
                            showCard(link, copy);
                        }

                        @Override
                        public void onError(NetworkError error) {
                        }
                    }, lifecycleOwner);
        } else {
            long collectionId = DiscoverShareHelper.INSTANCE.getDiscoverCollectionId(link);
            if (collectionId > 0) {
                DiscoverStreamCardCache.getInstance().getDiscoverCollection(collectionId,
                        new NetworkCallback<DiscoverCollection>() {
                            @Override
                            public void onSuccess(DiscoverCollection collection) {
                                if (collection != null) {
                                    showCard(link, collection);
                                }
                            }

                            @Override
                            public void onError(NetworkError error) {
                            }
                        }, lifecycleOwner);
            }
        }
    }

    private void showCard(Link targetedLink, IDiscoverCard card) {
        // A late result for a link the holder no longer shows is dropped.
        if (mLink != targetedLink) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = mCardViewHolderWrapper.getViewHolder(mParent, card);
        mFlDiscoverCard.removeAllViews();
        mFlDiscoverCard.addView(viewHolder.itemView);
        mCardViewHolderWrapper.onBindViewHolder(viewHolder);
    }
}
