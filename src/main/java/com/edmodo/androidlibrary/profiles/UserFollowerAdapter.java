/*
 * Builds one flat row list for a user's followers or followees. Pending follow requests go in a
 * collapsible section at the top: a header, up to 3 requests (or up to 50 when expanded), a show
 * more or show less footer, and a followers header. Every call to setList, setCollapsableItems,
 * updateCollapsableItems or a footer click runs resetCollapsableItems. That method strips the
 * leading non-follower rows from getList(), prepends freshly built section rows, and redraws
 * everything. Each row's UserFollower content type picks its view type, holder and binding.
 */
package com.edmodo.androidlibrary.profiles;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.datastructure.profile.UserFollower;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.androidlibrary.views.SectionHeaderViewHolder;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for showing the followers and followees list in a user's profile page.
 */

public class UserFollowerAdapter extends BaseRecyclerAdapter<UserFollower> implements UserFollowRequestMoreViewHolder.OnFollowRequestMoreListener {
    /**
     * Row view types that getItemViewType, onCreateItemViewHolder and onBindItemViewHolder all
     * switch on, so they must stay distinct from each other and from the base adapter's types.
     */
    private static final int TYPE_UNKNOWN = 2405;
    private static final int TYPE_FOLLOW_REQUEST_HEADER = 2002;
    private static final int TYPE_FOLLOW_REQUEST_ITEM = 2003;
    private static final int TYPE_FOLLOW_REQUEST_FOOTER = 2004;
    private static final int TYPE_FOLLOW_REQUEST_BLANK = 2005;
    private static final int TYPE_USER_FOLLOWER_HEADER = 2006;
    private static final int TYPE_USER_FOLLOWER_ITEM = 2007;

    /**
     * Passed to each follower row holder; the section headers always read follow request and
     * followers either way.
     */
    private final boolean isFollowees;
    /**
     * The full set of pending requests; only a prefix of it is ever inserted into the visible
     * list.
     */
    private final List<UserFollower> mCollapsableItems;
    /**
     * Chooses the 3-row or 50-row limit in resetCollapsableItems and the footer label;
     * setCollapsableItems resets it to false.
     */
    private boolean isExpanded = false;
    private UserFollowerAdapterListener mListener;

    /**
     * @param isFollowees true for the followees list, false to show the followers list
     */
    public UserFollowerAdapter(boolean isFollowees, UserFollowerAdapterListener listener) {
        this.isFollowees = isFollowees;
        mListener = listener;
        mCollapsableItems = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Types other than TYPE_NORMAL from the base adapter are returned unchanged.
        int viewType = super.getItemViewType(position);

        // 2001 is the base adapter's view type for regular list items
        if (viewType == TYPE_NORMAL) {
            UserFollower userFollower = getItem(position);
            // A null item keeps TYPE_NORMAL, which onCreateItemViewHolder does not match, so it
            // falls to UnknownTypeViewHolder.
            if (userFollower != null) {
                // The section header and footer types are the synthetic rows built in
                // resetCollapsableItems.
                switch (userFollower.getContentType()) {
                    case ApiTypes.COLLAPSABLE_SECTION_HEADER:
                        viewType = TYPE_FOLLOW_REQUEST_HEADER;
                        break;
                    case ApiTypes.USER_FOLLOW_REQUEST_ITEM:
                        viewType = TYPE_FOLLOW_REQUEST_ITEM;
                        break;
                    case ApiTypes.COLLAPSABLE_SECTION_FOOTER:
                        viewType = TYPE_FOLLOW_REQUEST_FOOTER;
                        break;
                    case ApiTypes.NONCOLLAPSABLE_SECTION_HEADER:
                        viewType = TYPE_USER_FOLLOWER_HEADER;
                        break;
                    case ApiTypes.USER_FOLLOWER_ITEM:
                        viewType = TYPE_USER_FOLLOWER_ITEM;
                        break;
                    default:
                        // Any other content type gets an UnknownTypeViewHolder and is left unbound
                        // below.
                        viewType = TYPE_UNKNOWN;
                }
            }
        }

        return viewType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Both header types share one holder class; onBindItemViewHolder gives them different
        // titles.
        switch (viewType) {
            case TYPE_FOLLOW_REQUEST_HEADER:
            case TYPE_USER_FOLLOWER_HEADER:
                viewHolder = new SectionHeaderViewHolder(ViewUtil.inflateView(SectionHeaderViewHolder.LAYOUT_ID, parent));
                break;
            case TYPE_FOLLOW_REQUEST_ITEM:
                viewHolder = new UserFollowRequestViewHolder(parent, mListener);
                break;
            case TYPE_FOLLOW_REQUEST_FOOTER:
                // The adapter itself receives footer clicks so it can toggle isExpanded.
                viewHolder = new UserFollowRequestMoreViewHolder(parent, this);
                break;
            case TYPE_USER_FOLLOWER_ITEM:
                viewHolder = new UserFollowerViewHolder(parent, isFollowees, mListener);
                break;
            default:
                viewHolder = new UnknownTypeViewHolder(parent);
        }

        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputed from the item so binding always matches the holder chosen in
        // onCreateItemViewHolder.
        int viewType = getItemViewType(position);

        UserFollower userFollower = getItem(position);

        switch (viewType) {
            case TYPE_FOLLOW_REQUEST_HEADER:
                ((SectionHeaderViewHolder) holder).setData(holder.itemView.getResources()
                        .getString(R.string.follow_request));
                break;
            case TYPE_FOLLOW_REQUEST_ITEM:
                if (userFollower != null) {
                    ((UserFollowRequestViewHolder) holder).setData(userFollower);
                }

                break;
            case TYPE_FOLLOW_REQUEST_FOOTER:
                // The label follows the current state, so after a toggle the full rebind in
                // resetCollapsableItems flips it.
                if (isExpanded) {
                    ((UserFollowRequestMoreViewHolder) holder).setData(R.string.show_less);
                } else {
                    ((UserFollowRequestMoreViewHolder) holder).setData(R.string.show_more);
                }

                break;
            case TYPE_USER_FOLLOWER_HEADER:
                ((SectionHeaderViewHolder) holder).setData(
                        holder.itemView.getResources().getString(R.string.followers));
                break;
            case TYPE_USER_FOLLOWER_ITEM:
                if (userFollower != null) {
                    ((UserFollowerViewHolder) holder).setData(getItem(position));
                }

                break;
        }
    }

    @Override
    public void onFollowRequestMoreClick(UserFollowRequestMoreViewHolder viewHolder) {
        // Toggles and rebuilds. With 10 requests, the section grows from 3 shown rows to all 10,
        // and shrinks back on the next click.
        isExpanded = !isExpanded;
        resetCollapsableItems();
    }

    /**
     * Rebinds a single row so its holder redraws from the current item.
     */
    public void updateFollowButton(int position) {
        notifyItemChanged(position);
    }

    /**
     * The position is an adapter position, so header rows count. The matching item is removed from
     * the request set by equality; if it is not a request, the set stays the same and the section
     * is still rebuilt. The expanded state is kept.
     */
    public void updateCollapsableItems(int position) {
        UserFollower userFollower = getItem(position);
        mCollapsableItems.remove(userFollower);
        resetCollapsableItems();
    }

    /**
     * A new request set always starts collapsed.
     */
    public void setCollapsableItems(List<UserFollower> list) {
        isExpanded = false;
        mCollapsableItems.clear();
        mCollapsableItems.addAll(list);
        resetCollapsableItems();
    }

    /**
     * Sets the list, then updates the collapsable items.
     */
    @Override
    public void setList(List<? extends UserFollower> list) {
        // Order matters: the base list is replaced first, then the request section is rebuilt on
        // top of it. Any leading non-follower rows in the incoming list are stripped.
        super.setList(list);
        resetCollapsableItems();
    }

    private void resetCollapsableItems() {
        // We clear out the current request items first.
        List<UserFollower> userFollowerList = getList();
        // Removes rows from the front until the first USER_FOLLOWER_ITEM. This deletes the
        // previous headers, requests and footer, but stops at the first follower, so rows after it
        // are kept.
        while (!userFollowerList.isEmpty()) {
            UserFollower item = userFollowerList.get(0);
            if (item.getContentType() != ApiTypes.USER_FOLLOWER_ITEM) {
                userFollowerList.remove(0);
            } else {
                break;
            }
        }

        List<UserFollower> collapsableItemsToShow = new ArrayList<>();

        // With no requests there is no header, no items and no footer, so the list holds just the
        // followers.
        if (!mCollapsableItems.isEmpty()) {
            // We only have header if we have something to show.
            UserFollower followRequestHeader = new UserFollower(ApiTypes.COLLAPSABLE_SECTION_HEADER);
            collapsableItemsToShow.add(followRequestHeader);
        }

        int itemsToShow;

        if (isExpanded) {
            // Examples: 60 requests expanded show 50; 5 collapsed show 3.
            itemsToShow = Math.min(mCollapsableItems.size(), 50);
        } else {
            itemsToShow = Math.min(mCollapsableItems.size(), 3);
        }

        for (int i = 0; i < itemsToShow; i++) {
            collapsableItemsToShow.add(mCollapsableItems.get(i));
        }

        // The footer depends only on the total count, not on the expanded state. For example, 4
        // requests always get a footer, while 3 never do.
        if (mCollapsableItems.size() > 3) {
            // We only show footer if we have more items than the initial intended display amount
            UserFollower followRequestFooter = new UserFollower(ApiTypes.COLLAPSABLE_SECTION_FOOTER);
            collapsableItemsToShow.add(followRequestFooter);
        }

        // If we have request items and other users, add the followers header to separate them.
        if (!mCollapsableItems.isEmpty() && (getList().size() > 0)) {
            // For example, 2 requests plus any followers gives header, 2 requests, followers
            // header. With no followers, only header and 2 requests remain.
            UserFollower followersHeader = new UserFollower(ApiTypes.NONCOLLAPSABLE_SECTION_HEADER);
            collapsableItemsToShow.add(followersHeader);
        }

        // Finally, we add the items to beginning of all the content.
        userFollowerList.addAll(0, collapsableItemsToShow);
        // A full refresh is used because rows both before and after the insertion point may have
        // changed.
        notifyDataSetChanged();
    }

    /**
     * Combines the request and follower row callbacks, so one object passed to the constructor
     * serves both holder kinds.
     */
    public interface UserFollowerAdapterListener extends UserFollowRequestViewHolder.UserFollowRequestListener, UserFollowerViewHolder.OnUserFollowerViewHolderClickListener {

    }
}
