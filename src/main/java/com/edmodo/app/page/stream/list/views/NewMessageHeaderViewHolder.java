/*
 * Header row inviting the user to write a new post: tapping the row or its camera icon goes to
 * MessageStreamCallback, and setViews fills in the avatar and a prompt that depends on the user's
 * type.
 */
package com.edmodo.app.page.stream.list.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.page.stream.MessageStreamCallback;
import com.edmodo.app.util.Check;
import com.edmodo.library.ui.util.ImageUtil;

public class NewMessageHeaderViewHolder
    extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID =
        R.layout.stream_new_message_header_item;

    private final ImageView mAvatarImageView;
    private final TextView mNewMessageTextView;

    public NewMessageHeaderViewHolder(View itemView,
                                      MessageStreamCallback callback) {
        super(itemView);

        // The whole row and the camera icon have separate handlers; the callback must be non-null
        // because both call it directly.
        itemView.setOnClickListener(view ->
                                         callback.onNewMessageHeaderClick());
        mAvatarImageView =
            itemView.findViewById(R.id.image_view_avatar);
        mNewMessageTextView =
            itemView.findViewById(R.id.text_view_new_message);
        itemView.findViewById(R.id.image_view_take_picture)
                .setOnClickListener(clickedView ->
                                         callback.onNewMessageHeaderTakePhotoClick());
    }

    public void setViews(String avatarUrl) {
        // A null or empty avatar URL hides the image.
        if (Check.isNullOrEmpty(avatarUrl)) {
            mAvatarImageView.setVisibility(View.GONE);
        } else {
            mAvatarImageView.setVisibility(View.VISIBLE);
            ImageUtil.loadUserAvatarImage(mAvatarImageView.getContext(),
                                          avatarUrl,
                                          mAvatarImageView);
        }

        // Students get the question prompt; every other user type, teachers included, gets the
        // sharing prompt.
        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            mNewMessageTextView.setText(R.string.ask_a_question_or_start_a_discussion);
        } else {
            mNewMessageTextView.setText(R.string.share_a_resource_photo_or_article);
        }
    }
}
