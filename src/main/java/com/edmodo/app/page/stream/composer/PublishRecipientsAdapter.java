/*
 * Shows sharing options as radio rows in a RecyclerView, built on BaseRecyclerAdapter, which
 * supplies the items through getItem. Each row asks the listener whether its option is selected
 * and styles itself to match. Both a row tap and a radio tap report the bound option back through
 * onItemClick.
 */
package com.edmodo.app.page.stream.composer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

class PublishRecipientsAdapter extends BaseRecyclerAdapter<PopupOption> {
    interface PublishRecipientsListener {
        void onItemClick(PopupOption popupOption);
        /**
         * Decides which row is checked; it is called on every bind, so the listener alone holds
         * the selection.
         */
        boolean isSelect(PopupOption popupOption);
    }

    private final PublishRecipientsListener mListener;

    PublishRecipientsAdapter(PublishRecipientsListener listener) {
        super();
        mListener = listener;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_item_publish_recipients, parent, false);
        return new PublishRecipientsViewHolder(rootView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PopupOption data = getItem(position);
        if (viewHolder instanceof PublishRecipientsViewHolder) {
            ((PublishRecipientsViewHolder) viewHolder).setShareOption(data);
        }
    }


    private class PublishRecipientsViewHolder extends RecyclerView.ViewHolder {
        private final ImageView IvAudience;
        private final TextView mTvName;
        private final RadioButton mRbSelect;
        /**
         * Set on each bind so the click listeners, created once per holder, always report the
         * option currently shown.
         */
        private PopupOption mPopupOption;
        private PublishRecipientsViewHolder(View view) {
            super(view);
            IvAudience = view.findViewById(R.id.iv_audience_icon);
            mTvName = view.findViewById(R.id.tv_name);
            mRbSelect = view.findViewById(R.id.rb_select);

            mRbSelect.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(mPopupOption);
                }
            });

            view.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(mPopupOption);
                }

            });
        }

        private void setShareOption(PopupOption option) {
            mPopupOption = option;
            // A null item leaves the views as the previous bind set them.
            if (option == null) {
                return;
            }
            IvAudience.setImageResource(option.getAudienceIcon());
            mTvName.setText(option.getName());
            // Without a listener every row is shown unselected.
            boolean isSelect = mListener != null && mListener.isSelect(option);
            mRbSelect.setChecked(isSelect);
            if (isSelect) {
                mTvName.setTextColor(mTvName.getResources().getColor(R.color.black));
                // A selected row is drawn in black and its row view disabled, so tapping the row
                // does not report it again; the radio button keeps its own click listener.
                itemView.setEnabled(false);
            } else {
                mTvName.setTextColor(mTvName.getResources().getColor(R.color.gray_content_text));
                itemView.setEnabled(true);
            }
        }
    }
}
