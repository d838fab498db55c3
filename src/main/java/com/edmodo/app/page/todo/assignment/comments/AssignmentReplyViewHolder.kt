/*
 * A reply row for assignment comments that inflates its own layout and passes 0 as the type to the
 * shared reply view holder. After the base class binds a reply, setReply overwrites the timestamp
 * with only the time of day, and the adjustForType override restyles the row.
 */
package com.edmodo.app.page.todo.assignment.comments

import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.page.stream.detail.views.ReplyViewHolder
import com.edmodo.app.util.DateUtil
import com.edmodo.library.core.kotlin.inflate

class AssignmentReplyViewHolder(parent: ViewGroup,
                                replyViewHolderListener: ReplyViewHolder.ReplyViewHolderListener?,
                                mediaItemViewHolderListener: MediaItemViewHolder.MediaItemViewHolderListener?)
    : ReplyViewHolder(parent.inflate(R.layout.assignment_reply_item), 0, replyViewHolderListener, mediaItemViewHolderListener) {

    override fun setReply(reply: Reply?, isLastItem: Boolean, canEdit: Boolean, hideFeedbackLayout: Boolean) {
        super.setReply(reply, isLastItem, canEdit, hideFeedbackLayout)

        // Runs after super.setReply so this time-only text replaces the timestamp the base class
        // wrote; with the 12-hour pattern "h:mm a", a reply created at 14:05 shows as 2:05 PM.
        mTimestampTextView.text = DateUtil.getDateByFormat(reply?.creationDate, "h:mm a")
    }

    /**
     * Ignores type, so every call applies the same avatar size, hidden comment button and padding,
     * all read from dimension resources.
     */
    override fun adjustForType(type: Int) {
        val resources = itemView.resources
        val horizontalSpacingDim = resources.getDimensionPixelSize(R.dimen.guide_spacing_12)
        val verticalSpacingDim = resources.getDimensionPixelSize(R.dimen.guide_spacing_10)
        val avatarImageDim = resources.getDimensionPixelSize(R.dimen.guide_image_32)

        // Changes the existing layout params in place, with the same pixel size on both sides so
        // the avatar stays square.
        mAvatarImageView.layoutParams.width = avatarImageDim
        mAvatarImageView.layoutParams.height = avatarImageDim

        mCommentButton.visibility = View.GONE
        // Relative padding, so the horizontal values follow start and end in right-to-left
        // layouts.
        mRootView.setPaddingRelative(horizontalSpacingDim, verticalSpacingDim, horizontalSpacingDim, verticalSpacingDim)
    }
}
