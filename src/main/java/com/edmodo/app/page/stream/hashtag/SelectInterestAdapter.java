/*
 * Displays a list of user interests as toggle buttons that record the choice in each item. Each
 * button click flips the item's on-page selection flag and the button's selected look together. A
 * rebind restores both the label and the selection from the item, so recycled rows match their
 * data. No listener is involved; callers read the choices back from the UserInterest objects.
 */
package com.edmodo.app.page.stream.hashtag;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.topics.UserInterest;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

public class SelectInterestAdapter extends BaseRecyclerAdapter<UserInterest> {

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new SelectInterestViewHolder(ViewUtil.inflateView(SelectInterestViewHolder.LAYOUT_ID, parent));
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SelectInterestViewHolder) holder).setData(getItem(position));
    }

    static class SelectInterestViewHolder extends RecyclerView.ViewHolder {

        public static final int LAYOUT_ID = R.layout.select_interest_item;

        private final Button mButton;
        private UserInterest mUserInterest;

        public SelectInterestViewHolder(View itemView) {
            super(itemView);

            mButton = itemView.findViewById(R.id.button);
            // The model is updated first and the button mirrors it, so the choice survives
            // recycling because setData reads it back.
            mButton.setOnClickListener(view -> {
                final boolean selected = !mUserInterest.isSelectedOnPage();
                mUserInterest.setSelectedOnPage(selected);
                mButton.setSelected(selected);
            });

        }

        public void setData(UserInterest userInterest) {
            // A null item is skipped, leaving the holder bound to its previous interest.
            if (userInterest != null) {
                mUserInterest = userInterest;
                if (userInterest.getCategoryName() != null) {
                    mButton.setText(userInterest.getCategoryName());
                } else {
                    // The text is cleared so a recycled button never keeps a previous category's
                    // label.
                    mButton.setText("");
                }
                mButton.setSelected(userInterest.isSelectedOnPage());
            }
        }
    }
}
