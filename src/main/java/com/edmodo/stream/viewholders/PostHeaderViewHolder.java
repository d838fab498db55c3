package com.edmodo.stream.viewholders;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.app.model.datastructure.recipients.RecipientList;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.androidlibrary.util.ImageUtil;
import com.edmodo.util.net.LinkUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.Date;
import java.util.List;

/**
 * View holder for the views containing avatar, sender, recipient and date in a post header
 */
public class PostHeaderViewHolder {

    /**
     * Binds avatar, "sender to recipients" text and relative creation time.
     */
    public static final int LAYOUT_ID = R.layout.post_header;

    // ==================================== Fields =================================================

    private ImageView mProfilePicImageView;
    private TextView mSenderAndRecipientTextView;
    private TextView mDateCreatedTextView;

    private PostHeaderViewHolderListener mCallback;

    // ==================================== Interface ================================================

    public interface PostHeaderViewHolderListener {

        /**
         * A user has clicked on the avatar of a message
         *
         * @param user creator of the message
         */
        void onAvatarClick(User user);
    }

    // ==================================== Constructor ==============================================

    public PostHeaderViewHolder(View postHeaderView, PostHeaderViewHolderListener callback) {
        mProfilePicImageView = (ImageView) postHeaderView.findViewById(R.id.imageview_profile_pic);
        mSenderAndRecipientTextView = (TextView) postHeaderView.findViewById(R.id.textview_sender_and_recipient);
        mDateCreatedTextView = (TextView) postHeaderView.findViewById(R.id.textview_date_created);
        mCallback = callback;
    }

    // ==================================== View Controller =====================================


    /**
     * Sets up header for a message.
     *
     * @param message The message the post is associated with
     */
    public void setMessage(Message message) {
        // Loads and sets up avatar
        // The message names its creator as a recipient; the header reads it as the same user.
        setAvatar(com.edmodo.androidlibrary.util.ModelBridge.convert(message.getCreator(), User.class));

        // Sets up sender and receiver text.
        setSenderAndReceiverText(message);

        // Sets up time sent or posted.
        setDateCreatedText(message);
    }

    /**
     * Sets the avatar
     *
     * @param creator creator of the message
     */
    private void setAvatar(final User creator) {
        int userType = creator.getUserType();
        // Only user types 1 and 2 get a clickable avatar
        if (userType == 1 || userType == 2) {
            mProfilePicImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onAvatarClick(creator);
                }
            });
        } else {
            mProfilePicImageView.setOnClickListener(null);
        }
        String url;
        // xhdpi and denser screens load the large avatar; others load the small one. The default
        // profile picture is the placeholder.
        if (DeviceUtil.isDisplayXhdpiOrGreater()) {
            url = creator.getLargeAvatar();
        } else {
            url = creator.getSmallAvatar();
        }
        ImageUtil.loadImageWithPicasso(
                url, com.edmodo.androidlibrary.R.drawable.default_profile_pic,
                mProfilePicImageView, Edmodo.getInstance());
    }

    /**
     * Sets up sender and receiver text, showing only the sender when the current user
     * posted to themselves.
     *
     * @param message The message the post is associated with
     */
    private void setSenderAndReceiverText(Message message) {
        long currentUserId = Session.getCurrentUserId();
        long authorId = message.getCreator().getId();

        RecipientList recipientList = message.getRecipients();
        List<com.edmodo.app.model.datastructure.recipients.User> recipientUsers = recipientList.getUsers();

        boolean isSingleUserRecipientListAndAuthor = false;
        // The single-recipient check needs a total size of 1 and that entry to be a user whose id
        // matches the author's; a lone group recipient fails it.
        if (recipientList.getAllRecipients().size() == 1 && recipientUsers.size() > 0
                && recipientUsers.get(0).getId() == authorId) {
            isSingleUserRecipientListAndAuthor = true;
        }

        boolean isCurrentUserAuthor = (authorId == currentUserId);

        String me = Edmodo.getStringById(R.string.me);
        // The current user is shown as the localized "me" string, and that same text is the part
        // turned into a link below.
        String authorName = isCurrentUserAuthor ? me : message.getCreator().getName();

        // If the current user is the author and the only recipient of the post,
        // display only the author.
        String displayString;
        // The name is shown alone only when the current user posted solely to themselves; another
        // author posting to themselves still shows "X to Y".
        if (isCurrentUserAuthor && isSingleUserRecipientListAndAuthor) {
            displayString = authorName;
        } else {
            displayString = Edmodo.getStringById(
                    R.string.sender_to_receiver,
                    authorName,
                    recipientList.toString());
        }

        SpannableString spannable = new SpannableString(displayString);
        // Links the occurrence of authorName in the display string to the author's id.
        LinkUtil.linkifyUser(spannable, authorName, (int) authorId);
        mSenderAndRecipientTextView.setText(spannable);
    }


    /**
     * Sets up the 'x hours ago' text.
     *
     * @param message The message the post is associated with
     */
    private void setDateCreatedText(Message message) {
        Date dateSent;

        // Stream item will use the dates posted or sent.
        dateSent = message.getCreatedAt();

        mDateCreatedTextView.setText(DateUtil.getTimeSinceString(dateSent, false));
    }
}
