/*
 * Renders one row of a resource's action list as an icon and a label, and forwards taps to a
 * listener as the bound action type. setItem stores the type and a clickable flag, and the click
 * handler reads both. A row bound as not clickable therefore ignores taps, even though its view is
 * never disabled.
 */
package com.edmodo.app.page.discover2.detail.resource.more;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.ViewUtil;

class ResourceActionViewHolder extends RecyclerView.ViewHolder {

    private ActionViewHolderListener mViewHolderListener;

    private int mActionType;
    /**
     * When false, the click handler swallows taps instead of reporting them.
     */
    private boolean mItemCanClick;
    private ImageView mIvActionIcon;
    private TextView mTvActionName;

    private ResourceActionViewHolder(View itemView, ActionViewHolderListener listener) {
        super(itemView);
        this.mViewHolderListener = listener;
        initView(itemView);
    }

    static ResourceActionViewHolder create(ViewGroup parent, ActionViewHolderListener listener) {
        return new ResourceActionViewHolder(ViewUtil.inflateView(R.layout.list_item_discover_resource_detail_share, parent), listener);
    }

    private void initView(View itemView) {
        mIvActionIcon = itemView.findViewById(R.id.iv_action_icon);
        mTvActionName = itemView.findViewById(R.id.tv_action_name);

        itemView.setOnClickListener(v -> {
            if (mViewHolderListener != null && mItemCanClick) {
                mViewHolderListener.onClickActionItem(mActionType);
            }
        });
    }

    /**
     * Convenience form for ordinary actions, which are always bound as clickable.
     */
    public void setItem(int type, int iconId, int textId) {
        setItem(type, true, iconId, textId);
    }

    public void setItem(int type, boolean itemCanClick, int iconId, int textId) {
        this.mActionType = type;
        this.mItemCanClick = itemCanClick;
        mIvActionIcon.setImageResource(iconId);
        // A text id of 0 leaves the label untouched, so a recycled holder keeps the text from its
        // previous binding.
        if (textId != 0) {
            mTvActionName.setText(textId);
        }
    }

    public interface ActionViewHolderListener {
        void onClickActionItem(int actionType);
    }
}
