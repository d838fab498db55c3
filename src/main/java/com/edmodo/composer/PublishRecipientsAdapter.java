/*
 * Binds the audience options of the recipients screen, one radio-button row per PopupOption. Each
 * row's holder keeps the option it last bound, and clicks on the row or its radio button hand that
 * option to the listener. On every bind the listener's isSelect decides the radio state, the text
 * colour and whether the row stays enabled.
 */
package com.edmodo.composer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

/**
 * Description : 分享对象适配器
 */
class PublishRecipientsAdapter extends BaseRecyclerAdapter<PopupOption> {

    private final PublishRecipientsListener mListener;

    PublishRecipientsAdapter(PublishRecipientsListener listener) {
        mListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(PublishRecipientsViewHolder.LAYOUT_ID, parent, false);
        return new PublishRecipientsViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        PopupOption shareOption = getItem(position);

        if (holder instanceof PublishRecipientsViewHolder) {
            PublishRecipientsViewHolder viewHolder = (PublishRecipientsViewHolder) holder;
            viewHolder.setShareOption(shareOption);
        }
    }

    /**
     * An inner, not static, class so its click handlers and bind step can reach the adapter's
     * listener.
     */
    private class PublishRecipientsViewHolder extends RecyclerView.ViewHolder {

        private static final int LAYOUT_ID = com.seltadex.edmodo.R.layout.list_item_publish_recipients;

        private final ImageView IvAudience;
        private final TextView mTvName;
        private final RadioButton mRbSelect;
        /**
         * Replaced on each bind, so a recycled holder's click handlers report the option currently
         * shown, not the one it was created with.
         */
        private PopupOption mPopupOption;

        private PublishRecipientsViewHolder(View view) {
            super(view);

            IvAudience = view.findViewById(com.seltadex.edmodo.R.id.iv_audience_icon);
            mTvName = view.findViewById(com.seltadex.edmodo.R.id.tv_name);
            mRbSelect = view.findViewById(com.seltadex.edmodo.R.id.rb_select);

            // The radio button gets its own listener as well as the row, because a clickable child
            // takes the taps that land on it and the row's listener would not see them.
            mRbSelect.setOnClickListener(v -> {
                if (null != mListener) {
                    mListener.onItemClick(mPopupOption);
                }
            });


            view.setOnClickListener(v -> {
                if (null != mListener) {
                    mListener.onItemClick(mPopupOption);
                }
            });
        }

        private void setShareOption(@NonNull final PopupOption popupOption) {
            mPopupOption = popupOption;

            // A null option is still stored before returning, so later clicks pass null, which the
            // fragment's listener ignores; the views keep what they showed before.
            if (null == mPopupOption) {
                return;
            }

            //Audience
            IvAudience.setImageResource(mPopupOption.getAudienceIcon());

            //Name
            mTvName.setText(mPopupOption.getName());

            //Check
            boolean selected = mListener != null && mListener.isSelect(mPopupOption);
            // Without a listener no row counts as selected. A selected row is drawn in black and
            // disabled, so the row itself stops reacting to taps; the other rows are gray and
            // enabled.
            mRbSelect.setChecked(selected);
            if (selected) {
                mTvName.setTextColor(mTvName.getResources().getColor(com.seltadex.edmodo.R.color.black));
                itemView.setEnabled(false);
            } else {
                mTvName.setTextColor(mTvName.getResources().getColor(com.seltadex.edmodo.R.color.gray_content_text));
                itemView.setEnabled(true);
            }
        }
    }

    interface PublishRecipientsListener {

        /**
         * 条目点击回调
         */
        void onItemClick(PopupOption popupOption);

        /**
         * 是否为选中对象
         */
        boolean isSelect(PopupOption popupOption);
    }
}
