/*
 * Renders one tappable action row (an icon and a label) in the resource's more-actions list and
 * reports taps back by action type. The adapter builds the row through create and then binds it
 * with setItem. The click handler is installed once at construction and reads the type and
 * clickable flag stored by the latest setItem, so a recycled row reports its current binding
 * rather than an old one.
 */
package com.edmodo.androidlibrary.discover2.detail.resource.more;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.util.ViewUtil;

/**
 * Share in a post | Share in ... | Report content
 */
class ResourceActionViewHolder extends RecyclerView.ViewHolder {
    private ActionViewHolderListener mViewHolderListener;
    private ImageView mIvActionIcon;
    private TextView mTvActionName;

    /**
     * Type code handed to the listener on tap; it stays 0 until setItem runs.
     */
    private int mActionType;
    /**
     * Stays false until setItem runs, so an unbound row ignores taps; the four-argument setItem
     * can keep it false to show a row that does nothing when tapped.
     */
    private boolean mItemCanClick;

    private ResourceActionViewHolder(View itemView,
                                     ActionViewHolderListener viewHolderListener) {
        super(itemView);
        mViewHolderListener = viewHolderListener;
        initView(itemView);
    }

    public interface ActionViewHolderListener {
        void onClickActionItem(int type);
    }

    static ResourceActionViewHolder create(ViewGroup parent,
                                           ActionViewHolderListener viewHolderListener) {
        return new ResourceActionViewHolder(ViewUtil.inflateView(
                R.layout.list_item_discover_resource_detail_share,
                parent),
                viewHolderListener);
    }

    private void initView(View itemView) {
        mIvActionIcon = (ImageView) itemView.findViewById(R.id.iv_action_icon);
        mTvActionName = (TextView) itemView.findViewById(R.id.tv_action_name);

        // The listener reads the fields at click time, so rebinding the row never needs a new
        // listener.
        itemView.setOnClickListener(v -> {
            if (mViewHolderListener != null
                    && mItemCanClick) {
                mViewHolderListener.onClickActionItem(mActionType);
            }
        });
    }

    /**
     * Binds a clickable row by delegating with itemCanClick set to true.
     */
    public void setItem(int actionType, @DrawableRes int res,
                        @StringRes int name) {
        setItem(actionType, true, res, name);
    }

    public void setItem(int actionType, boolean itemCanClick,
                        @DrawableRes int res,
                        @StringRes int name) {
        // store data
        mActionType = actionType;
        mItemCanClick = itemCanClick;

        // set icon
        mIvActionIcon.setImageResource(res);

        // set name
        if (name != 0) {
            // A zero name id skips setText, so a recycled row would keep the previous item's
            // label.
            mTvActionName.setText(name);
        }
    }
}
