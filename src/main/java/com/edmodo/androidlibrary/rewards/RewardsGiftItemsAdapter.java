/*
 * Feeds the rewards gift list. `BaseRecyclerAdapter` holds the gift items, plus header and footer
 * rows added with `addHeaderItem` and `addFooterItem`. `showGiftHeaderWidget` stores the user's
 * reward and adds it as the header row. The two footer methods add rows with no data.
 * `onCreateItemViewHolder` maps each extra view type to its holder and any other type to a gift
 * row. `onBindItemViewHolder` fills the header from its stored reward and gift rows from `getItem`
 * plus `mUserReward`. Gift rows therefore get points-away text only after the header call.
 */
package com.edmodo.androidlibrary.rewards;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.datastructure.rewards.RewardsGiftItem;
import com.edmodo.androidlibrary.datastructure.rewards.UserReward;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class RewardsGiftItemsAdapter extends BaseRecyclerAdapter<RewardsGiftItem> {

    /**
     * View types of the extra rows. Any other view type is treated as a gift row in both switches,
     * so a new row type needs a case in each.
     */
    private static final int TYPE_GIFT_HEADER = 2002;
    private static final int TYPE_MORE_POINTS = 2003;
    private static final int TYPE_DECLARATION = 2004;

    private final RewardsGiftItemViewHolder.RewardsGiftItemViewHolderListener mListener;

    /**
     * Null until `showGiftHeaderWidget` runs; it is then passed to every gift row bind.
     */
    private UserReward mUserReward;

    RewardsGiftItemsAdapter(RewardsGiftItemViewHolder.RewardsGiftItemViewHolderListener listener) {
        mListener = listener;
    }

    public void showGiftHeaderWidget(UserReward userReward) {
        mUserReward = userReward;
        addHeaderItem(TYPE_GIFT_HEADER, userReward);
        // Rebinds every row, so gift rows already on screen recompute their points-away label with
        // the new reward.
        notifyDataSetChanged();
    }

    public void showMorePointsWidget() {
        // Footer rows carry null data because their bind case does nothing.
        addFooterItem(TYPE_MORE_POINTS, null);
    }

    public void showDeclarationWidget() {
        addFooterItem(TYPE_DECLARATION, null);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_GIFT_HEADER:
                viewHolder = new RewardsGiftHeaderViewHolder(ViewUtil.inflateView(
                        RewardsGiftHeaderViewHolder.LAYOUT_ID, parent));
                break;

            case TYPE_MORE_POINTS:
                viewHolder = new RewardsMorePointsViewHolder(ViewUtil.inflateView(
                        RewardsMorePointsViewHolder.LAYOUT_ID, parent));
                break;

            case TYPE_DECLARATION:
                viewHolder = new RewardsDeclarationViewHolder(ViewUtil.inflateView(
                        RewardsDeclarationViewHolder.LAYOUT_ID, parent));
                break;

            // The gift row is inflated without attaching it, since `RecyclerView` attaches holders
            // itself. It is the only holder given the click listener.
            default:
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                viewHolder = new RewardsGiftItemViewHolder(inflater.inflate(
                        RewardsGiftItemViewHolder.LAYOUT_ID, parent, false), mListener);
                break;
        }
        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_GIFT_HEADER:
                RewardsGiftHeaderViewHolder headerViewHolder = (RewardsGiftHeaderViewHolder)
                        viewHolder;
                // The cast holds because `showGiftHeaderWidget` is the only caller that adds this
                // view type, always with a `UserReward`.
                headerViewHolder.initGiftHeaderItem((UserReward) getRealItem(position));
                break;

            case TYPE_MORE_POINTS:
            case TYPE_DECLARATION:
                break;

            default:
                final RewardsGiftItem item = getItem(position);
                // A null item leaves the recycled holder showing its previous content.
                if (item != null) {
                    RewardsGiftItemViewHolder itemViewHolder =
                            (RewardsGiftItemViewHolder) viewHolder;
                    itemViewHolder.initRewardsGiftItem(item, mUserReward);
                }
                break;
        }
    }
}
