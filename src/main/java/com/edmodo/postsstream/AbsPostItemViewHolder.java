/*
 * Binds a Post to one post row. The header (profile picture, sender-to-recipient line and post
 * text) is filled here. Snapshot, attachments, poll, assignment and footer are each handled by a
 * sub-holder stored as the tag of its view. The constructor calls the initViews hook, looks up the
 * views and creates each sub-holder only when its view has no tag yet, so a row view reused with a
 * tag keeps its existing holders. setPost fills the header, then each sub-holder in turn, and
 * finally the subclass hook setViewWithPost.
 */
package com.edmodo.postsstream;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.edmodo.Session;
import com.edmodo.datastructures.User;
import com.edmodo.datastructures.postsstream.Post;
import com.edmodo.datastructures.postsstream.PostRecipient;
import com.edmodo.network.VolleyManager;
import com.edmodo.app.page.profile.ProfileActivity;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.util.net.LinkUtil;
import com.edmodo.util.system.DeviceUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import it.sephiroth.android.library.widget.HListView;

import java.util.Iterator;
import java.util.List;

/**
 * The base ViewHolder for a post item.
 */
public abstract class AbsPostItemViewHolder {
    /**
     * Resolved once when the class loads, as are the density flag below, so neither follows a
     * later change of locale or display.
     */
    protected static final String ME = Edmodo.getStringById(R.string.me);

    private static final boolean IS_XHDPI_OR_GREATER = DeviceUtil.isDisplayXhdpiOrGreater();

    // The Post that is attached to the view.
    private Post mPost;

    // The holder views for the PostItemViewHolder.
    private NetworkImageView mProfileImageView;
    private TextView mSenderAndRecipientTextView;
    private TextView mPostsTextView;

    // Image attachments list.
    private HListView mImagesListView;

    // Post Snapshot.
    private View mSnapshotView;

    // Post Attachments. The attachments view holder itself is in control of displaying image
    // attachments and non-image attachments. See the AbsPostAttachmentsViewHolder class for
    // more details.
    private ViewGroup mAttachmentsView;

    // Post Poll.
    private View mPollView;

    // Post Assignment.
    private View mAssignmentView;

    // Post Footer.
    private View mFooterView;

    public AbsPostItemViewHolder(View postView) {
        // initViews runs before this class assigns its view fields and before the subclass's own
        // field initializers run, so an override must not rely on those, and any subclass field it
        // sets that also has an initializer gets overwritten afterwards.
        initViews(postView);

        mProfileImageView = (NetworkImageView) postView.findViewById(R.id.profile_image_view);
        mSenderAndRecipientTextView = (TextView) postView.findViewById(R.id.sender_and_recipient_text_view);
        mPostsTextView = (TextView) postView.findViewById(R.id.post_text);

        mImagesListView = (HListView) postView.findViewById(R.id.image_attachments_list_view);

        mSnapshotView = postView.findViewById(R.id.post_snapshot);
        initSnapshotView();

        mAttachmentsView = (ViewGroup) postView.findViewById(R.id.post_attachments_root_view);
        initAttachmentsView();

        mPollView = postView.findViewById(R.id.post_poll_root_view);
        initPollView();

        mAssignmentView = postView.findViewById(R.id.post_assignment_root_view);
        initAssignmentView();

        mFooterView = postView.findViewById(R.id.post_footer_view);
        initFooterView();
    }

    protected abstract void initViews(View postView);

    protected abstract void setViewWithPost(Post post, PostReplyInputViewHolder.PostReplyListener listener);

    protected abstract PostFooterViewHolder createFooterViewHolder(View footerView);

    protected abstract AbsPostAttachmentsViewHolder createAttachmentsViewHolder(HListView imagesListView, ViewGroup attachmentsView);

    protected abstract AbsPostPollViewHolder createPollViewHolder(View pollView);

    /**
     * Sets the post to the attached views.
     *
     * @param post     The Post to display.
     * @param listener The PostReplyListener passed to the footer and the subclass.
     */
    public void setPost(Post post, PostReplyInputViewHolder.PostReplyListener listener) {
        mPost = post;

        setPostHeader(mPost);

        // The tag casts depend on the init methods in the constructor having tagged these views
        // with holders of the matching types.
        PostSnapshotViewHolder snapshotViewHolder = (PostSnapshotViewHolder) mSnapshotView.getTag();
        snapshotViewHolder.setSnapshotView(post, mPostsTextView);

        AbsPostAttachmentsViewHolder attachmentsViewHolder = (AbsPostAttachmentsViewHolder) mAttachmentsView.getTag();
        attachmentsViewHolder.setAttachmentsViewForPost(post);

        AbsPostPollViewHolder pollViewHolder = (AbsPostPollViewHolder) mPollView.getTag();
        pollViewHolder.setPollView(post);

        PostAssignmentViewHolder assignmentViewHolder = (PostAssignmentViewHolder) mAssignmentView.getTag();
        assignmentViewHolder.setAssignmentView(mPost);

        PostFooterViewHolder footerViewHolder = (PostFooterViewHolder) mFooterView.getTag();
        footerViewHolder.setFooterView(post, listener);

        // The subclass hook runs last, after the header and all shared sub-holders are filled for
        // this post.
        setViewWithPost(mPost, listener);
    }

    public Post getPost() {
        return mPost;
    }

    public View getFooterMenuView() {
        PostFooterViewHolder footerViewHolder = (PostFooterViewHolder) mFooterView.getTag();
        return footerViewHolder.getMenuView();
    }

    private void setPostHeader(Post post) {
        User u = post.getUser();
        String imageUrl;
        // The density flag picks between the user's avatar URL and profile image URL; the same
        // default drawable is shown while loading and on error.
        if (IS_XHDPI_OR_GREATER) {
            imageUrl = u.getAvatarImageUrl();
        } else {
            imageUrl = u.getProfileImageUrl();
        }
        mProfileImageView.setDefaultImageResId(R.drawable.default_profile_pic);
        mProfileImageView.setErrorImageResId(R.drawable.default_profile_pic);
        mProfileImageView.setImageUrl(imageUrl, VolleyManager.getImageLoader());
        // The click listener captures this post's user, so after a rebind, a tap opens the newly
        // bound user's profile.
        mProfileImageView.setOnClickListener(v -> ActivityUtil.startActivity(v.getContext(), ProfileActivity.createIntent(u.getId())));

        setSenderAndReceiverText(post);

        int postTextTypeFace = Typeface.NORMAL;
        // Only alert and assignment posts get bold post text; every other type is set back to
        // normal, which a reused row needs.
        if (post.getType() == Post.PostType.ALERT || post.getType() == Post.PostType.ASSIGNMENT) {
            postTextTypeFace = Typeface.BOLD;
        }
        mPostsTextView.setTypeface(null, postTextTypeFace);
        mPostsTextView.setText(post.getText());
    }

    private void initSnapshotView() {
        if (mSnapshotView.getTag() == null) {
            PostSnapshotViewHolder holder = new PostSnapshotViewHolder(mSnapshotView);
            mSnapshotView.setTag(holder);
        }
    }

    private void initPollView() {
        if (mPollView.getTag() == null) {
            AbsPostPollViewHolder pollViewHolder = createPollViewHolder(mPollView);
            mPollView.setTag(pollViewHolder);
        }
    }

    private void initAssignmentView() {
        if (mAssignmentView.getTag() == null) {
            PostAssignmentViewHolder holder = new PostAssignmentViewHolder(mAssignmentView);
            mAssignmentView.setTag(holder);
        }
    }

    private void initFooterView() {
        if (mFooterView.getTag() == null) {
            PostFooterViewHolder holder = createFooterViewHolder(mFooterView);
            mFooterView.setTag(holder);
        }
    }

    private void initAttachmentsView() {
        if (mAttachmentsView.getTag() == null) {
            AbsPostAttachmentsViewHolder holder = createAttachmentsViewHolder(mImagesListView, mAttachmentsView);
            // The same attachments holder is tagged on both the image list view and the
            // attachments root, so it can be reached from either.
            mImagesListView.setTag(holder);
            mAttachmentsView.setTag(holder);
        }
    }

    private void setSenderAndReceiverText(Post post) {
        int myId = (int) Session.getCurrentUserId();
        int senderId = post.getUser().getId();

        boolean isSenderMe;
        boolean isPostToMeOnly;

        List<PostRecipient> recipients = post.getRecipients();
        // isPostToMeOnly is true when the single recipient's id equals the sender's id; combined
        // with isSenderMe this means the current user posted only to themselves.
        isPostToMeOnly = recipients.size() == 1 && recipients.get(0).getId() == senderId;
        isSenderMe = senderId == myId;

        String sender;
        if (isSenderMe) {
            sender = ME;
        } else {
            sender = post.getUser().getFormalName();
        }

        String text;
        // In that case the line is just ME. Otherwise, for a sender who is not the current user,
        // with formal name S and recipients A and B, the sender_to_receiver string is filled with
        // S and "A, B". An empty recipient list gives an empty second argument.
        if (isSenderMe && isPostToMeOnly) {
            text = sender;
        } else {
            StringBuilder recipientsSb = new StringBuilder();
            Iterator<PostRecipient> iter = recipients.iterator();
            while (iter.hasNext()) {
                PostRecipient recipient = iter.next();
                recipientsSb.append(recipient.getName());
                if (iter.hasNext()) {
                    recipientsSb.append(", ");
                }
            }
            text = Edmodo.getStringById(R.string.sender_to_receiver, sender, recipientsSb.toString());
        }
        SpannableString spannable = new SpannableString(text);
        // linkifyUser gets the same sender string that was put into the text, with the sender's
        // id, so it works on that part of the line.
        LinkUtil.linkifyUser(spannable, sender, senderId);

        mSenderAndRecipientTextView.setText(spannable);
    }
}
