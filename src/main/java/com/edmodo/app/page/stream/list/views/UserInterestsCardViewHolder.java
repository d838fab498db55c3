/*
 * Shows a stream card with one button asking the user to add interests; the button forwards taps
 * to a listener supplied through setData.
 */
package com.edmodo.app.page.stream.list.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;

public class UserInterestsCardViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.user_interests_card_on_stream;

    private UserInterestsCardViewListener mListener;

    public UserInterestsCardViewHolder(View itemView) {
        super(itemView);
        // Until setData supplies a listener, taps on the button are ignored.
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
