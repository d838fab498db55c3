/*
 * Stream message holder that shows the message body plus a Discover card for the link in the
 * message. setItem binds the base parts, clears the card container, records the message's Discover
 * link and asks DiscoverStreamCardCache for a single resource or else a collection. The
 * asynchronous reply builds a card view through DiscoverStreamCardViewHolderWrapper and places it
 * in the container. The stored link serves as a token, so replies meant for a message that is no
 * longer bound are dropped.
 */
package com.edmodo.app.page.stream.views;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.model.datastructure.discover.DiscoverCollection;
import com.edmodo.app.model.datastructure.discover.DiscoverSingleResource;
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.page.discover.DiscoverStreamCardCache;
import com.edmodo.app.page.discover2.DiscoverShareHelper;
import com.edmodo.app.page.discover2.card.OnClickCardListener;
import com.edmodo.app.page.stream.detail.MessageCallback;
import com.edmodo.app.util.ViewUtil;

public class DiscoverCardStreamViewHolder extends BaseMessageViewHolder {
    public static final int LAYOUT_ID = R.layout.lib_stream_layout_discover_card;
    /**
     * The parent group is kept so that card views are created with the same parent this holder was
     * inflated into.
     */
    private ViewGroup mParent;
    private FrameLayout mFlDiscoverCard;
    private DiscoverStreamCardViewHolderWrapper mDiscoverStreamCardViewHolderWrapper;

    /**
     * Link of the message currently bound. setItem replaces it on every call, and the network
     * callbacks compare it by reference.
     */
    private Link link;

    public DiscoverCardStreamViewHolder(ViewGroup parent, MessageCallback callback, int viewStatus) {
        super(ViewUtil.inflateView(LAYOUT_ID, parent), callback, viewStatus);

        mParent = parent;
        mFlDiscoverCard = itemView.findViewById(R.id.fl_discover_card_container);

        // One wrapper, with its adapter, is reused for every card this holder shows. The click
        // handlers do nothing when no callback was given, and the more-options click is ignored.
        mDiscoverStreamCardViewHolderWrapper = new DiscoverStreamCardViewHolderWrapper(
                new OnClickCardListener() {
                    @Override
                    public void onThumbnailClick(DiscoverSingleResource discoverSingleResource) {
                        if (callback != null) {
                            onCardThumbnailClick(discoverSingleResource, callback);
                        }
                    }

                    @Override
                    public void onTitleClick(IDiscoverCard iDiscoverCard) {
                        if (callback != null) {
                            onCardItemClick(iDiscoverCard, callback);
                        }
                    }

                    @Override
                    public void onItemClick(IDiscoverCard iDiscoverCard) {
                        if (callback != null) {
                            onCardItemClick(iDiscoverCard, callback);
                        }
                    }

                    @Override
                    public void onMoreClick(IDiscoverCard iDiscoverCard) {

                    }

                    @Override
                    public void onTypeIconClick(DiscoverSingleResource discoverSingleResource) {
                        if (callback != null) {
                            onCardTypeIconClick(discoverSingleResource, callback);
                        }
                    }
                }
        );
    }

    /**
     * Forwards the click only when the share helper yields a Link for the card; any other
     * attachable type, or null, is ignored.
     */
    public void onCardThumbnailClick(IDiscoverCard card, MessageCallback callback) {
        Attachable shareAttachable = DiscoverShareHelper.INSTANCE.getShareAttachable(card);
        if (shareAttachable instanceof Link) {
            callback.onLinkContentClick((Link) shareAttachable);
        }
    }

    /**
     * Title clicks and item clicks both land here. A collection is opened through its share link,
     * like a thumbnail click; any other card goes to onDiscoverItemClick.
     */
    public void onCardItemClick(IDiscoverCard card, MessageCallback callback) {
        if (card instanceof DiscoverCollection) {
            onCardThumbnailClick(card, callback);
        } else {
            callback.onDiscoverItemClick(card);
        }
    }

    /**
     * Uses the same lookup as the thumbnail click, but reports it as a brand click.
     */
    public void onCardTypeIconClick(IDiscoverCard card, MessageCallback callback) {
        Attachable shareAttachable = DiscoverShareHelper.INSTANCE.getShareAttachable(card);
        if (shareAttachable instanceof Link) {
            callback.onLinkBrandClick((Link) shareAttachable);
        }
    }

    @Override
    public void setItem(Message message) {
        super.setItem(message);

        // The holder is recycled, so the previous message's card is removed before a new one is
        // requested; if no reply arrives, the container stays empty.
        if (mFlDiscoverCard.getChildCount() > 0) {
            mFlDiscoverCard.removeAllViews();
        }

        LifecycleOwner lifecycleOwner = null;
        if (mFlDiscoverCard.getContext() instanceof LifecycleOwner) {
            lifecycleOwner = (LifecycleOwner) mFlDiscoverCard.getContext();
        }

        // The link is stored before the request so the callback can tell whether this holder has
        // since been rebound.
        this.link = DiscoverShareHelper.INSTANCE.getDiscoverLink(message);

        long discoverResourceId = DiscoverShareHelper.INSTANCE.getDiscoverSingleResourceId(link);

        // A positive single-resource id wins. The collection id is tried only when that id is zero
        // or less, and when both ids are non-positive no card is requested.
        if(discoverResourceId > 0) {
            getDiscoverSingleResource(discoverResourceId, this.link, lifecycleOwner);
        } else {
            discoverResourceId = DiscoverShareHelper.INSTANCE.getDiscoverCollectionId(link);
            if(discoverResourceId > 0){
                getDiscoverCollection(discoverResourceId, this.link, lifecycleOwner);
            }
        }
    }

    private void getDiscoverSingleResource(long discoverResourceId, Link targetedLink, LifecycleOwner owner) {
        DiscoverStreamCardCache.getInstance().getDiscoverSingleResource(discoverResourceId,
                new NetworkCallback<DiscoverSingleResource>() {

                    @Override
                    public void onSuccess(DiscoverSingleResource discoverResources) {
                        // This is a reference comparison: if setItem ran again after this request,
                        // link points to another object and this late reply is discarded instead
                        // of drawing another message's card.
                        if (DiscoverCardStreamViewHolder.this.link != targetedLink) {
                            return;
                        }

                        // The target link is set on the object returned by javaCopy, not on the
                        // one the cache delivered; a null response passes null on to the wrapper.
                        DiscoverSingleResource copy = null;
                        if (discoverResources != null) {
                            copy = discoverResources.javaCopy();
                        }

                        if (copy != null) {
                            copy.setTargetLink(targetedLink);
                        }

                        RecyclerView.ViewHolder viewHolder = mDiscoverStreamCardViewHolderWrapper.getViewHolder(mParent, copy);

                        // The container is cleared again because another reply may have filled it
                        // after setItem; this keeps at most one card view.
                        if (mFlDiscoverCard.getChildCount() > 0) {
                            mFlDiscoverCard.removeAllViews();
                        }
                        mFlDiscoverCard.addView(viewHolder.itemView);
                        // Binding happens after the view is attached. The wrapper binds only when
                        // its adapter holds the card set in getViewHolder.
                        mDiscoverStreamCardViewHolderWrapper.onBindViewHolder(viewHolder);
                    }

                    @Override
                    public void onError(NetworkError error) {}
                },owner);
    }

    private void getDiscoverCollection(long discoverResourceId, Link targetedLink, LifecycleOwner owner) {
        DiscoverStreamCardCache.getInstance().getDiscoverCollection(discoverResourceId,
                new NetworkCallback<DiscoverCollection>() {

                    @Override
                    public void onSuccess(DiscoverCollection discoverResources) {
                        if (DiscoverCardStreamViewHolder.this.link != targetedLink) {
                            return;
                        }

                        // Unlike the single-resource path, the collection is passed on as
                        // delivered, without a copy or a target link.
                        RecyclerView.ViewHolder viewHolder = mDiscoverStreamCardViewHolderWrapper.getViewHolder(mParent, discoverResources);

                        if (mFlDiscoverCard.getChildCount() > 0) {
                            mFlDiscoverCard.removeAllViews();
                        }
                        mFlDiscoverCard.addView(viewHolder.itemView);
                        mDiscoverStreamCardViewHolderWrapper.onBindViewHolder(viewHolder);
                    }

                    @Override
                    public void onError(NetworkError error) {}
                },owner);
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
}
