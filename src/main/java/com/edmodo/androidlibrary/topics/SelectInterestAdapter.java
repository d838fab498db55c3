/*
 * Shows each UserInterest as a toggle button in a list. Tapping a button flips the interest's
 * on-page selected flag, mirrors it in the button's selected state and then calls the listener
 * given to the adapter. The selected flags on the items are the only record of the user's choices,
 * and the owning screen reads them back from the list.
 */
package com.edmodo.androidlibrary.topics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.topics.UserInterest;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class SelectInterestAdapter extends BaseRecyclerAdapter<UserInterest> {
    private final View.OnClickListener mOnInterestSelectListener;

    public SelectInterestAdapter(View.OnClickListener onInterestSelectListener) {
        mOnInterestSelectListener = onInterestSelectListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new SelectInterestViewHolder(
                ViewUtil.inflateView(SelectInterestViewHolder.LAYOUT_ID, parent),
                mOnInterestSelectListener);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SelectInterestViewHolder holder = (SelectInterestViewHolder) viewHolder;
        holder.setData(getItem(position));
    }

    static class SelectInterestViewHolder extends RecyclerView.ViewHolder {
        public static final int LAYOUT_ID = R.layout.select_interest_item;
        private final Button mButton;
        private UserInterest mUserInterest;

        public SelectInterestViewHolder(View itemView, View.OnClickListener onInterestSelectListener) {
            super(itemView);
            mButton = itemView.findViewById(R.id.button);

            mButton.setOnClickListener(v -> {
                // The model is flipped first and the button follows it, so the list data and the
                // view stay in step for later binding and reading.
                boolean newSelected = !mUserInterest.isSelectedOnPage();
                mUserInterest.setSelectedOnPage(newSelected);

                mButton.setSelected(newSelected);

                // Called after the state change, so the listener sees the updated flag.
                onInterestSelectListener.onClick(v);
            });
        }

        public void setData(UserInterest userInterest) {
            // A null item keeps the previous binding; the holder still refers to the last interest
            // it was given.
            if (userInterest == null) {
                return;
            }
            mUserInterest = userInterest;

            if (userInterest.getCategoryName() != null) {
                mButton.setText(userInterest.getCategoryName());
            } else {
                // Cleared explicitly so a recycled button never keeps another item's name.
                mButton.setText("");
            }

            mButton.setSelected(userInterest.isSelectedOnPage());
        }
    }
}
