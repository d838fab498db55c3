/*
 * Shows one flag reason as a checkbox row with reason and example text, and reports taps on the
 * row or its checkbox to a listener as the row position. The position is stored at bind time, so
 * the click lambdas created once in initView report the most recently bound index. A selected
 * reason is drawn checked, with both the checkbox and the row disabled.
 */
package com.edmodo.app.page.discover2.detail.resource.flag;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.flag.FlagReason;
import com.edmodo.app.util.ViewUtil;

class FlagReasonSelectViewHolder extends RecyclerView.ViewHolder {

    private onItemClickViewHolderListener mViewHolderListener;
    /**
     * Holds the position from the last setItem call. Both click handlers read it, so it must be
     * refreshed on every bind of a recycled holder.
     */
    private int mPosition;

    private CheckBox mCbSelect;
    private TextView mTvReason;
    private TextView mTvExample;

    private FlagReasonSelectViewHolder(View itemView, onItemClickViewHolderListener listener) {
        super(itemView);
        this.mViewHolderListener = listener;
        initView(itemView);
    }

    static FlagReasonSelectViewHolder create(ViewGroup parent, onItemClickViewHolderListener listener) {
        return new FlagReasonSelectViewHolder(ViewUtil.inflateView(R.layout.list_item_discover_resource_flag_reason, parent), listener);
    }

    private void initView(View itemView) {
        mCbSelect = itemView.findViewById(R.id.cb_select);
        mTvReason = itemView.findViewById(R.id.tv_reason);
        mTvExample = itemView.findViewById(R.id.tv_example);

        itemView.setOnClickListener(view -> {
            if (mViewHolderListener != null) {
                mViewHolderListener.onItemClick(mPosition);
            }
        });
        // Tapping the checkbox reports the same position as tapping the row. Its own toggled state
        // is not read here; the checked state is only set from the item in setItem.
        mCbSelect.setOnClickListener(view -> {
            if (mViewHolderListener != null) {
                mViewHolderListener.onItemClick(mPosition);
            }
        });
    }

    public void setItem(int position, FlagReason item) {
        this.mPosition = position;
        // For a null item the position is kept, so clicks still report it, but the views keep
        // whatever the previous bind left in them.
        if (item == null) {
            return;
        }
        mCbSelect.setChecked(item.isSelect());
        // Enabled is the inverse of selection: isSelect true gives a checked, disabled checkbox
        // and a disabled row.
        mCbSelect.setEnabled(!item.isSelect());
        itemView.setEnabled(!item.isSelect());
        mTvReason.setText(item.getReasonTranslationFallback());
        mTvExample.setText(item.getReasonExamplesTranslationFallback());
    }

    interface onItemClickViewHolderListener {
        void onItemClick(int position);
    }

}
