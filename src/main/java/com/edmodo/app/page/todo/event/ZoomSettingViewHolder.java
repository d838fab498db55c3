package com.edmodo.app.page.todo.event;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.planner.EventOptionItem;
import com.edmodo.app.util.ViewUtil;

/**
 * A view holder shows a zoom setting list item.
 */
class ZoomSettingViewHolder extends RecyclerView.ViewHolder {

    /* Views */
    private TextView mTvItemName;

    private CheckBox mCbSelect;

    private onItemClickViewHolderListener mViewHolderListener;

    /**
     * Position recorded by the last setItem call, so both click listeners report the row currently
     * bound rather than the one first created.
     */
    private int mPosition;

    /**
     * ZoomSettingViewHolder constructor
     *
     * @param itemView (View)
     * @param listener (onItemClickViewHolderListener)
     */
    private ZoomSettingViewHolder(View itemView, onItemClickViewHolderListener listener) {
        super(itemView);
        mViewHolderListener = listener;
        initView(itemView);
    }

    /**
     * Create ZoomSettingViewHolder
     *
     * @param parent   (ViewGroup)
     * @param listener (onItemClickViewHolderListener)
     * @return (ZoomSettingViewHolder) the created ZoomSettingViewHolder
     */
    static ZoomSettingViewHolder create(ViewGroup parent,
            onItemClickViewHolderListener listener) {
        View itemView = ViewUtil.inflateView(R.layout.zoom_setting_list_item, parent);
        return new ZoomSettingViewHolder(itemView, listener);
    }

    /**
     * Init view
     *
     * @param view      (View) the root view
     */
    private void initView(View view) {
        mTvItemName = view.findViewById(R.id.tv_item_name);
        mCbSelect = view.findViewById(R.id.cb_select);
        // Init listener
        view.setOnClickListener(v -> {
            if (mViewHolderListener != null) {
                mViewHolderListener.onItemClick(mPosition);
            }
        });
        // The checkbox consumes its own clicks, so it needs its own listener to reach the
        // callback.
        mCbSelect.setOnClickListener(v -> {
            if (mViewHolderListener != null) {
                mViewHolderListener.onItemClick(mPosition);
            }
        });
    }

    /**
     * Set options item
     *
     * @param position (int) the item position
     * @param item     (EventOptionItem) the data of setting option
     */
    public void setItem(int position, EventOptionItem item) {
        // The position is stored before the null check, so clicks still report the right row even
        // when no data is shown.
        mPosition = position;
        // Check if the data is null
        if (item == null) {
            // A null item leaves the previous checkbox state and text in place on a recycled view.
            return;
        }
        // Set select state
        mCbSelect.setChecked(item.isSelect());
        // Load item name
        mTvItemName.setText(item.getValue());
    }

    /**
     * onItemClickViewHolderListener
     */
    interface onItemClickViewHolderListener {

        void onItemClick(int position);
    }
}
