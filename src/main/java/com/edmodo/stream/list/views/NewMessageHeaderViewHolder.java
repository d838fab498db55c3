/*
 * Binds the header row used to start a new message. The whole row and the camera icon each forward
 * to a different callback method. setViews shows the current user's avatar and a prompt chosen by
 * the user type from the session.
 */
package com.edmodo.stream.list.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.stream.list.MessageStreamCallback;
import com.edmodo.app.util.Check;
import com.edmodo.library.ui.util.ImageUtil;
import com.seltadex.edmodo.R;

public class NewMessageHeaderViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.stream_new_message_header_item;

    private final ImageView mAvatarImageView;
    private final TextView mNewMessageTextView;

    public NewMessageHeaderViewHolder(View itemView, MessageStreamCallback callback) {
        super(itemView);

        itemView.setOnClickListener(v -> callback.onNewMessageHeaderClick());

        mAvatarImageView = itemView.findViewById(R.id.image_view_avatar);
        mNewMessageTextView = itemView.findViewById(R.id.text_view_new_message);

        itemView.findViewById(R.id.image_view_take_picture)
                .setOnClickListener(v -> callback.onNewMessageHeaderTakePhotoClick());
    }

    public void setViews(String avatarUrl) {
        // A null or empty avatar URL hides the avatar rather than loading a placeholder. The other
        // branch sets VISIBLE again because a recycled row may have been hidden by an earlier
        // bind.
        if (Check.isNullOrEmpty(avatarUrl)) {
            mAvatarImageView.setVisibility(View.GONE);
        } else {
            mAvatarImageView.setVisibility(View.VISIBLE);

            ImageUtil.loadUserAvatarImage(mAvatarImageView.getContext(), avatarUrl,
                    mAvatarImageView);
        }

        // Only student accounts get the question prompt; every other user type gets the sharing
        // prompt.
        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
          mNewMessageTextView.setText(R.string.ask_a_question_or_start_a_discussion);
        } else {
          mNewMessageTextView.setText(R.string.share_a_resource_photo_or_article);
        }
    }
}
