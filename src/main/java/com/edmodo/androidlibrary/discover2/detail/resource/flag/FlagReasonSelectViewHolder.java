/*
 * Row for one flag reason, showing a checkbox, the reason text and its examples. Taps on the row
 * or on the checkbox both report the position last given to setItem to the listener from the
 * adapter. A selected row has its checkbox and the row itself disabled, so tapping the current
 * choice again does not fire the listener.
 */
package com.edmodo.androidlibrary.discover2.detail.resource.flag;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.flag.FlagReason;
import com.edmodo.androidlibrary.util.ViewUtil;

class FlagReasonSelectViewHolder extends RecyclerView.ViewHolder {
    private TextView mTvReason;
    private TextView mTvExample;
    private CheckBox mCbSelect;

    private onItemClickViewHolderListener mViewHolderListener;

    /**
     * This is the position passed at bind time; clicks report it, not a position looked up when
     * the click happens.
     */
    private int mPosition;

    private FlagReasonSelectViewHolder(View itemView, onItemClickViewHolderListener viewHolderListener) {
        super(itemView);

        mViewHolderListener = viewHolderListener;

        initView(itemView);
    }

    static FlagReasonSelectViewHolder create(ViewGroup parent, onItemClickViewHolderListener viewHolderListener) {
        return new FlagReasonSelectViewHolder(ViewUtil.inflateView(R.layout.list_item_discover_resource_flag_reason, parent), viewHolderListener);
    }

    private void initView(View view) {
        mCbSelect = view.findViewById(R.id.cb_select);
        mTvReason = view.findViewById(R.id.tv_reason);
        mTvExample = view.findViewById(R.id.tv_example);

        view.setOnClickListener(v -> {
            if (mViewHolderListener != null) {
                mViewHolderListener.onItemClick(mPosition);
            }
        });

        mCbSelect.setOnClickListener(v -> {
            if (mViewHolderListener != null) {
                mViewHolderListener.onItemClick(mPosition);
            }
        });
    }

    public void setItem(int position, FlagReason flagReason) {
        // The position is saved before the null check, so a row bound to a null item still reports
        // its position when tapped.
        mPosition = position;
        if (flagReason == null) {
            return;
        }
        // The checkbox mirrors the model's isSelect flag, which onItemClick in the select sheet
        // changes before it notifies the row.
        mCbSelect.setChecked(flagReason.isSelect());
        mCbSelect.setEnabled(!flagReason.isSelect());
        itemView.setEnabled(!flagReason.isSelect());
        mTvReason.setText(flagReason.getReasonTranslationFallback());
        mTvExample.setText(flagReason.getReasonExamplesTranslationFallback());
    }

    interface onItemClickViewHolderListener {
        void onItemClick(int position);
    }
}
