/*
 * Stream row that shows a message's body with a Discover card, loaded asynchronously, in a
 * container. Each bind clears the container, takes the single-resource id or else the collection
 * id from the message, and requests that object from DiscoverStreamCardCache. On success, the
 * wrapper creates a card view holder whose view is added to the container. A bind counter shared
 * by setItem and the callbacks discards results from earlier binds. Card clicks become link
 * callbacks when the shared attachable is a Link.
 */
package com.edmodo.androidlibrary.stream.list.views;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.discover2.DiscoverShareHelper;
import com.edmodo.androidlibrary.discover2.card.OnClickCardListener;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.stream.DiscoverStreamCardCache;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.androidlibrary.util.ViewUtil;

public class DiscoverCardStreamViewHolder extends BaseMessageViewHolder {
    public static final int LAYOUT_ID = R.layout.lib_stream_layout_discover_card;

    private FrameLayout mFlDiscoverCard;
    private DiscoverStreamCardViewHolderWrapper mDiscoverStreamCardViewHolderWrapper;
    /**
     * The parent given at construction, reused later as the parent when the wrapper creates card
     * view holders.
     */
    private ViewGroup mParent;
    /**
     * Incremented on every setItem, and each request captures its value. For example, bind A sets
     * 1 and requests; bind B sets 2; A's late result sees 1 != 2 and is discarded.
     */
    private int mBindGeneration;

    public DiscoverCardStreamViewHolder(
            ViewGroup parent, MessageCallback callback, int viewStatus) {
        // The base constructor runs the contains hooks and builds the sub-holders before mParent
        // and the card fields below are assigned.
        super(ViewUtil.inflateView(LAYOUT_ID, parent), callback, viewStatus);

        mParent = parent;

        mFlDiscoverCard = itemView.findViewById(R.id.fl_discover_card_container);
        // Every event is ignored when callback is null, and onMoreClick does nothing.
        OnClickCardListener listener = new OnClickCardListener() {
            @Override
            public void onItemClick(IDiscoverCard discoverCard) {
                if (callback != null) {
                    onCardItemClick(discoverCard, callback);
                }
            }

            @Override
            public void onTypeIconClick(DiscoverSingleResource discoverSingleResource) {
                if (callback != null) {
                    onCardTypeIconClick(discoverSingleResource, callback);
                }
            }

            // A thumbnail click goes to the same path as a whole-card click, not to the type-icon
            // path.
            @Override
            public void onThumbnailClick(DiscoverSingleResource discoverSingleResource) {
                if (callback != null) {
                    onCardItemClick(discoverSingleResource, callback);
                }
            }

            @Override
            public void onMoreClick(IDiscoverCard discoverCard) {
            }
        };

        mDiscoverStreamCardViewHolderWrapper = new DiscoverStreamCardViewHolderWrapper(listener);
    }

    public void onCardItemClick(IDiscoverCard discoverCard, MessageCallback callback) {
        // Any attachable that is not a Link, including null, is ignored because instanceof is
        // false for it.
        Attachable attachable = DiscoverShareHelper.INSTANCE.getShareAttachable(discoverCard);

        if (attachable instanceof Link) {
            Link link = (Link) attachable;
            callback.onLinkContentClick(link);
        }
    }

    public void onCardTypeIconClick(IDiscoverCard discoverCard, MessageCallback callback) {
        // Resolves the attachable the same way as onCardItemClick but reports onLinkBrandClick.
        Attachable attachable = DiscoverShareHelper.INSTANCE.getShareAttachable(discoverCard);

        if (attachable instanceof Link) {
            Link link = (Link) attachable;
            callback.onLinkBrandClick(link);
        }
    }

    @Override
    protected boolean containsBodyText() {
        return true;
    }

    @Override
    protected boolean containsImagePreview() {
        return false;
    }

    @Override
    protected boolean containsAttachments() {
        return false;
    }

    /**
     * A resource id wins over a collection id. The card container is cleared on every bind, so it
     * stays empty when neither is positive.
     */
    @Override
    public void setItem(final Message message) {
        super.setItem(message);
        // Incrementing before any new request invalidates whatever request the previous bind left
        // pending.
        mBindGeneration++;
        // Clearing now keeps a recycled holder from showing the previous message's card while the
        // new one loads.
        mFlDiscoverCard.removeAllViews();

        LifecycleOwner lifecycleOwner = null;
        // When the context is not a LifecycleOwner, the cache is called with a null owner.
        if (mFlDiscoverCard.getContext() instanceof LifecycleOwner) {
            lifecycleOwner = (LifecycleOwner) mFlDiscoverCard.getContext();
        }

        long discoverResourceId = DiscoverShareHelper.INSTANCE.getDiscoverSingleResourceId(message);
        // Ids of zero or below count as absent. A positive resource id means the collection id is
        // never read.
        if (discoverResourceId > 0) {
            getDiscoverSingleResource(discoverResourceId, lifecycleOwner);
        } else {
            long discoverCollectionId = DiscoverShareHelper.INSTANCE.getDiscoverCollectionId(message);
            if (discoverCollectionId > 0) {
                getDiscoverCollection(discoverCollectionId, lifecycleOwner);
            }
        }
    }

    /**
     * A result that arrives after the holder has been rebound to another message is dropped.
     * Errors leave the container as it was.
     */
    private void getDiscoverSingleResource(long discoverResourceId, LifecycleOwner lifecycleOwner) {
        // The generation captured here is compared when the result arrives.
        final int bindGeneration = mBindGeneration;
        DiscoverStreamCardCache.getInstance().getDiscoverSingleResource(discoverResourceId,
                new NetworkCallback<DiscoverSingleResource>() {
            @Override
            public void onSuccess(DiscoverSingleResource discoverSingleResource) {
                if (bindGeneration != mBindGeneration) {
                    return;
                }
                RecyclerView.ViewHolder discoverStreamItemViewHolder =
                        mDiscoverStreamCardViewHolderWrapper.getViewHolder(mParent,
                                discoverSingleResource);

                // Emptying first keeps the container at a single card, even if a view was added
                // after setItem cleared it.
                if (mFlDiscoverCard.getChildCount() > 0) {
                    mFlDiscoverCard.removeAllViews();
                }
                // The card view is attached to the container before the wrapper binds the data
                // into it.
                mFlDiscoverCard.addView(discoverStreamItemViewHolder.itemView);
                mDiscoverStreamCardViewHolderWrapper.onBindViewHolder(discoverStreamItemViewHolder);
            }

            @Override
            public void onError(NetworkError error) {
            }
        }, lifecycleOwner);
    }

    /**
     * Same flow as getDiscoverSingleResource, fetching a collection; setItem passes the collection
     * id in this parameter.
     */
    private void getDiscoverCollection(long discoverResourceId, LifecycleOwner lifecycleOwner) {
        final int bindGeneration = mBindGeneration;
        DiscoverStreamCardCache.getInstance().getDiscoverCollection(discoverResourceId,
                new NetworkCallback<DiscoverCollection>() {
                    @Override
                    public void onSuccess(DiscoverCollection discoverCollection) {
                        // Discards a collection that arrives after the holder was rebound, just as
                        // the resource path does.
                        if (bindGeneration != mBindGeneration) {
                            return;
                        }
                        RecyclerView.ViewHolder discoverStreamItemViewHolder =
                                mDiscoverStreamCardViewHolderWrapper.getViewHolder(mParent,
                                        discoverCollection);

                        if (mFlDiscoverCard.getChildCount() > 0) {
                            mFlDiscoverCard.removeAllViews();
                        }
                        mFlDiscoverCard.addView(discoverStreamItemViewHolder.itemView);
                        mDiscoverStreamCardViewHolderWrapper.onBindViewHolder(discoverStreamItemViewHolder);
                    }

                    @Override
                    public void onError(NetworkError error) {
                    }
                }, lifecycleOwner);
    }
}
