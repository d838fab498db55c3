/*
 * Displays a list of Reply items as comment rows. newView inflates each row and stores a
 * ViewHolder in the row's tag, and bindView reads that tag back, so bindView depends on newView
 * having run for the view it gets. bindView fills the cached child views from the reply, then
 * picks a background drawable from the row's position so the rows draw as one grouped block. The
 * four drawable constants are the only shared state.
 */
package com.edmodo.progress;

import com.edmodo.androidlibrary.util.ModelBridge;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.androidlibrary.AttachmentsLinearLayout;
import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.app.util.DateUtil;
import com.edmodo.util.android.ViewUtil;
import com.edmodo.widget.ListAdapter;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;
import com.squareup.picasso.Picasso;

public class AssignmentSubmissionReplyAdapter extends ListAdapter<Reply> {

    private static final int BG_REPLY_SINGLE = R.drawable.postdetail_background_comment_single;
    private static final int BG_REPLY_TOP = R.drawable.postdetail_background_comment_top;
    private static final int BG_REPLY_MID = R.drawable.postdetail_background_comment_middle;
    private static final int BG_REPLY_BOTTOM = R.drawable.postdetail_background_comment_bottom;

    /**
     * Stores the holder in the view's tag so that later binds reuse the looked-up child views
     * instead of searching the row again.
     */
    @Override
    protected View newView(ViewGroup parent, int position) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(ViewHolder.LAYOUT_LIST_ITEM_ID, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        v.setTag(viewHolder);
        return v;
    }

    @Override
    protected void bindView(View view, int position) {
        Reply comment = getItem(position);
        // This cast works only for views created by newView, because newView is where the tag is
        // set.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.init(comment);
        // The background is applied after the content because it depends on the row's position and
        // the total count, not on the reply.
        setBackgroundAndDivider(view, position);
    }

    /**
     * For count 3, position 0 gets the top drawable, 1 gets the middle drawable and 2 gets the
     * bottom drawable. For count 1, position 0 gets the single drawable.
     */
    private void setBackgroundAndDivider(View view, int position) {
        final int count = getCount();

        // The divider is hidden only for the first row, so the block has no divider above its
        // first comment.
        if (position == 0) {
            view.findViewById(R.id.gray_divider_view).setVisibility(View.GONE);
        }

        // This test must come before the bottom test. With one item, position 0 also equals count
        // - 1 and would otherwise get the bottom drawable.
        if (position == 0 && count == 1) {
            ViewUtil.setBackgroundResourceWithRetainedPadding(view, BG_REPLY_SINGLE);
        } else if (position == 0) {
            ViewUtil.setBackgroundResourceWithRetainedPadding(view, BG_REPLY_TOP);
        } else if (position == count - 1) {
            ViewUtil.setBackgroundResourceWithRetainedPadding(view, BG_REPLY_BOTTOM);
        } else {
            ViewUtil.setBackgroundResourceWithRetainedPadding(view, BG_REPLY_MID);
        }
    }

    /**
     * Caches the row's child views, found once in the constructor and rewritten on each bind.
     */
    private static class ViewHolder {

        private static final int LAYOUT_LIST_ITEM_ID =
                R.layout.submission_comment_list_item;

        private final ImageView mSenderAvatarImageView;
        private final TextView mSenderNameTextView;
        private final TextView mCommentTextView;
        private final TextView mDateTextView;
        private AttachmentsLinearLayout mAssignmentAttachmentsLinearLayout;

        private ViewHolder(View v) {
            mSenderAvatarImageView = (ImageView) v.findViewById(R.id.imageview_sender_avatar);
            mSenderNameTextView = (TextView) v.findViewById(R.id.textview_sender_name);
            mCommentTextView = (TextView) v.findViewById(R.id.textview_comment);
            mDateTextView = (TextView) v.findViewById(R.id.textview_date_created);
            mAssignmentAttachmentsLinearLayout = (AttachmentsLinearLayout) v.findViewById(
                    R.id.submission_comment_attachments);
        }

        /**
         * The creator is converted to User before the avatar and formal name are read from it.
         */
        private void init(Reply comment) {
            User creator = ModelBridge.convert(comment.getCreator(), User.class);
            setSenderAvatarImageView(creator.getLargeAvatar());
            setSenderNameTextView(creator.getFormalName());
            setDateTextView(DateUtil.getDateTimeString(comment.getCreatedAt()));
            setCommentTextView(comment.getText());
            setAttachmentsView(comment.getAttachments());
        }

        /**
         * Picasso loads the image asynchronously and sets it on the view when it is ready. The
         * application instance is used as the context, not the row's context.
         */
        private void setSenderAvatarImageView(String url) {
            Picasso.with(Edmodo.getInstance())
                    .load(url)
                    .into(mSenderAvatarImageView);
        }

        private void setSenderNameTextView(String name) {
            mSenderNameTextView.setText(name);
        }

        private void setDateTextView(String date) {
            mDateTextView.setText(date);
        }

        private void setCommentTextView(String comment) {
            mCommentTextView.setText(comment);
        }

        private void setAttachmentsView(AttachmentsSet attachments) {
            mAssignmentAttachmentsLinearLayout.init(attachments, true);
        }

    }
}
