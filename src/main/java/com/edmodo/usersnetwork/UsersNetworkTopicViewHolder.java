/*
 * Read-only topic row: setData stores the topic and shows its name with a pluralised follower
 * count, and a row tap passes the stored topic to the optional listener.
 */
package com.edmodo.usersnetwork;

import android.view.View;

import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.views.EdmodoViewHoldable;
import com.edmodo.androidlibrary.views.TextDescriptionViewHolder;
import com.seltadex.edmodo.R;

public class UsersNetworkTopicViewHolder extends TextDescriptionViewHolder
        implements EdmodoViewHoldable<Topic> {

    private final OnClickListener mListener;

    private Topic mData;

    public UsersNetworkTopicViewHolder(View itemView, OnClickListener listener) {
        super(itemView);

        mListener = listener;

        // The listener is checked here, so a null listener makes taps do nothing.
        itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(mData);
            }
        });
    }

    @Override
    public void setData(Topic topic) {
        mData = topic;

        int followerCount = topic.getFollowerCount();

        // followerCount both picks the plural form and fills the format argument, so a count of 3
        // shows the plural text with 3 in it.
        setText(topic.getName(), mDescriptionTextView.getContext()
                .getResources()
                .getQuantityString(R.plurals.x_follower_plural, followerCount, followerCount));
    }

    public interface OnClickListener {
        void onClick(Topic topic);
    }
}
