/*
 * A stream card that forwards taps on its button to a listener supplied through setData.
 */
package com.edmodo.stream.list.views;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.seltadex.edmodo.R;

public class UserInterestsCardViewHolder extends RecyclerView.ViewHolder {

    public static final @LayoutRes int LAYOUT_ID
            = R.layout.user_interests_card_on_stream;

    private UserInterestsCardViewListener mListener;

    public UserInterestsCardViewHolder(View itemView) {
        super(itemView);

        // The listener is read at click time, so a tap before setData, or with a null listener,
        // does nothing.
        itemView.findViewById(R.id.button).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAddInterestsClicked();
            }
        });
    }

    public void setData(UserInterestsCardViewListener listener) {
        mListener = listener;
    }

    public interface UserInterestsCardViewListener {
        void onAddInterestsClicked();
    }

}
