package com.edmodo.postsstream;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edmodo.EventBus;
import com.edmodo.datastructures.EdmodoFile;
import com.edmodo.datastructures.Embed;
import com.edmodo.datastructures.Link;
import com.edmodo.datastructures.postsstream.Post;
import com.edmodo.datastructures.postsstream.Reply;
import com.edmodo.util.log.LogUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import it.sephiroth.android.library.widget.HListView;

/**
 * The concrete implementation of {@link AbsPostItemViewHolder} for items inside
 * the posts stream. Provides the footer and reply/comment view for the items
 * in the stream.
 *
 */
public class PostsStreamItemViewHolder extends AbsPostItemViewHolder {

  /** The view containing the replies of the post associated with this item. */
  private View repliesView;

  public PostsStreamItemViewHolder(View rootView) {
    super(rootView);
  }

  @Override
  protected void initViews(View rootView) {
    // The replies holder must exist before createFooterViewHolder and setViewWithPost read it back
    // from the view's tag; both cast the tag without a null check.
    repliesView = rootView.findViewById(R.id.item_replies_root_view);
    initRepliesView();
  }

  @Override
  protected void setViewWithPost(Post post, PostReplyInputViewHolder.PostReplyListener replyListener) {
    // The holder is kept in the view's tag rather than a field, so a recycled root view reuses the
    // one built the first time it was bound.
    RepliesViewHolder repliesViewHolder = (RepliesViewHolder) repliesView.getTag();
    repliesViewHolder.setRepliesView(post, replyListener);
  }

  @Override
  protected AbsPostAttachmentsViewHolder createAttachmentsViewHolder(HListView imagesListView,
      ViewGroup nonImageAttachmentsView) {
    return new AttachmentsViewHolder(imagesListView, nonImageAttachmentsView);
  }

  @Override
  protected AbsPostPollViewHolder createPollViewHolder(View pollRootView) {
    return new PostStreamPollViewHolder(pollRootView);
  }

  @Override
  protected PostFooterViewHolder createFooterViewHolder(View footerRootView) {
    RepliesViewHolder repliesViewHolder = (RepliesViewHolder) repliesView.getTag();
    return new FooterViewHolder(footerRootView, repliesViewHolder);
  }

  /**
   * Initializes the {@link RepliesViewHolder} stored as the tag of
   * {@link #repliesView}.
   */
  private void initRepliesView() {
    // Init the replies view holder in case it hasn't been initialized.
    if (repliesView.getTag() == null) {
      RepliesViewHolder repliesViewHolder = new RepliesViewHolder(repliesView);
      repliesView.setTag(repliesViewHolder);
    }
  }

  /**
   * View holder class for the view containing the replies of the post
   * associated with this item.
   */
  private static class RepliesViewHolder {

    private ViewGroup repliesRootView;

    private TextView moreRepliesView;

    /**
     * The first reply item. It shows the second to last in-line reply of the
     * post, whilst the second reply item shows the last in-line reply.
     */
    private View replyView1;

    private View replyView2;

    private View replyInputRootView;

    public RepliesViewHolder(View repliesRootView) {
      // This looks up the same id that was used to find the view passed in, so the argument is
      // expected to contain a child with that id; if it is absent the lookup returns null and
      // later visibility calls throw.
      this.repliesRootView = (ViewGroup) repliesRootView.findViewById(R.id.item_replies_root_view);
      this.moreRepliesView = (TextView) repliesRootView.findViewById(R.id.more_replies_text_view);

      this.replyView1 = repliesRootView.findViewById(R.id.reply_item_1);
      // Init the tag of the view if it has never been initialized.
      if (replyView1.getTag() == null) {
        ReplyViewHolder reply1ViewHolder = new ReplyViewHolder(replyView1);
        replyView1.setTag(reply1ViewHolder);
      }

      this.replyView2 = repliesRootView.findViewById(R.id.reply_item_2);
      // Init the tag of the view if it has never been initialized.
      if (replyView2.getTag() == null) {
        ReplyViewHolder reply2ViewHolder = new ReplyViewHolder(replyView2);
        replyView2.setTag(reply2ViewHolder);
      }

      this.replyInputRootView = repliesRootView.findViewById(R.id.reply_input_root_view);
      // Unlike the reply items, this tag is replaced on every construction, so the input holder
      // always points back to this replies holder.
      ReplyInputViewHolder replyInputViewHolder = new ReplyInputViewHolder(replyInputRootView,
          this);
      replyInputRootView.setTag(replyInputViewHolder);
    }

    /**
     * Shows the input for replying to the post.
     *
     * @param post The post that the user will be replying to.
     * @param shouldAnimate Whether showing the reply input should be animated.
     * @param replyListener The callback that will be notified whenever user
     *   inputs a reply.
     */
    public void showReplyInput(Post post, boolean shouldAnimate,
        PostReplyInputViewHolder.PostReplyListener replyListener) {
      PostReplyInputViewHolder replyInputViewHolder = (PostReplyInputViewHolder)
          replyInputRootView.getTag();
      replyInputViewHolder.showReplyInput(post, shouldAnimate, replyListener);
    }

    /** Hides the reply input view. */
    public void hideReplyInput() {
      // Only the input row is hidden; the replies container stays visible because replies exist
      // whenever this is reached from setRepliesView.
      replyInputRootView.setVisibility(View.GONE);
    }

    /**
     * Displays the replies of the given post. Note that there will be at most
     * two visible reply items, showing the last two in-line replies of the
     * given post.
     * Also note that if the post doesn't have any replies, this method will
     * hide the entire {@link #repliesRootView}.
     *
     * @param post The post whose replies will be shown.
     * @param replyListener The callback that will be notified whenever user
     *   inputs a reply. This will be passed to this
     *   {@link PostsStreamItemViewHolder}'s {@link ReplyInputViewHolder} so
     *   that the reply input will be able to notify the callback whenever the
     *   user inputs a reply.
     */
    public void setRepliesView(Post post, PostReplyInputViewHolder.PostReplyListener replyListener) {
      if (post == null) {
        LogUtil.d(PostsStreamItemViewHolder.class, "Post can not be null");
        return;
      }

      int replyCount = post.getReplyCount();
      Reply reply1, reply2;
      // With no replies the container and every child are hidden, so a recycled view shows nothing
      // left over from a previous post.
      if (replyCount == 0) {
        // If replyCount is 0, we can just hide the entire replies view.
        repliesRootView.setVisibility(View.GONE);
        hideAllChildViews();
      } else {
        repliesRootView.setVisibility(View.VISIBLE);

        Reply[] inLineReplies = post.getInLineReplies();
        // The more replies text view only will be displayed if the number of
        // replies to this post is greater than the two shown in line.
        int numRepliesHidden = replyCount - 2;
        if (numRepliesHidden > 0) {
          moreRepliesView.setVisibility(View.VISIBLE);
          String moreRepliesText = Edmodo.getStringById(
              R.string.view_more_replies, numRepliesHidden);
          moreRepliesView.setText(moreRepliesText);
        } else {
          moreRepliesView.setVisibility(View.GONE);
        }

        if (inLineReplies == null) {
          reply1 = null;
          reply2 = null;
        } else {
          int length = inLineReplies.length;

          // reply1 is the second to last in-line reply and reply2 is the last
          // one; either is null if there are not enough in-line replies.
          reply1 = (length < 2) ? null : inLineReplies[length - 2];
          // With one in-line reply the first item is hidden and the second shows it, so the single
          // reply sits in the lower slot.
          reply2 = (length < 1) ? null : inLineReplies[length - 1];
        }

        ReplyViewHolder reply1ViewHolder = (ReplyViewHolder) replyView1.getTag();
        reply1ViewHolder.setReply(reply1);
        ReplyViewHolder reply2ViewHolder = (ReplyViewHolder) replyView2.getTag();
        reply2ViewHolder.setReply(reply2);

        // Without reply rights the input is hidden; when shown here it is not animated, since this
        // runs while binding rather than on a tap.
        if (!post.hasReplyRights()) {
          hideReplyInput();
        } else {
          showReplyInput(post, false, replyListener);
        }
      }
    }

    /** Hides all the child views of {@link #repliesRootView}. */
    private void hideAllChildViews() {
      final int numSubViews = repliesRootView.getChildCount();
      for (int i = 0; i < numSubViews; i++) {
        repliesRootView.getChildAt(i).setVisibility(View.GONE);
      }
    }
  }

  /**
   * View holder class for the view used to input a reply to a post.
   */
  private static final class ReplyInputViewHolder extends PostReplyInputViewHolder {

    private RepliesViewHolder mRepliesViewHolder;

    public ReplyInputViewHolder(View replyInputRootView,
        RepliesViewHolder repliesViewHolder) {
      super(replyInputRootView);
      mRepliesViewHolder = repliesViewHolder;
    }

    @Override
    protected void onShowReplyInput(Post post, PostReplyInputViewHolder.PostReplyListener replyListener) {
      super.onShowReplyInput(post, replyListener);
      // The container is made visible here because a post with no replies has it hidden, and
      // replying from the footer must still reveal the input.
      mRepliesViewHolder.repliesRootView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * View holder class for the footer associated with the parent
   * {@link PostsStreamItemViewHolder}.
   */
  private static class FooterViewHolder extends PostFooterViewHolder {

    private RepliesViewHolder mRepliesViewHolder;

    public FooterViewHolder(View footerViewGroup,
        RepliesViewHolder repliesViewHolder) {
      super(footerViewGroup);

      mRepliesViewHolder = repliesViewHolder;
    }

    @Override
    protected View.OnClickListener getReplyViewClickListener(final Post post,
        final PostReplyInputViewHolder.PostReplyListener postReplyListener) {
      View.OnClickListener replyViewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // Note that mRepliesViewHolder.showReplyInput() will make the
          // replies view visible regardless of whether there are replies
          // to the post.
          mRepliesViewHolder.showReplyInput(post, true, postReplyListener);
        }
      };
      return replyViewClickListener;
    }
  }

  private static class AttachmentsViewHolder
      extends AbsPostAttachmentsViewHolder {

    private static final int MAX_ATTACHMENTS_DISPLAYED_COUNT = 2;

    private TextView showAllAttachmentsTextView;

    public AttachmentsViewHolder(HListView attachmentHListView,
        ViewGroup nonImageAttachmentsViewGroup) {
      super(attachmentHListView, nonImageAttachmentsViewGroup);

      showAllAttachmentsTextView = (TextView) nonImageAttachmentsViewGroup
          .findViewById(R.id.show_all_attachments_text_view);
      View attachment1View = nonImageAttachmentsViewGroup.findViewById(R.id.attachment_1);
      View attachment2View = nonImageAttachmentsViewGroup.findViewById(R.id.attachment_2);
      initAttachmentView(attachment1View);
      initAttachmentView(attachment2View);
    }

    @Override
    protected void initNonImageAttachmentsView(ViewGroup nonImageAttachmentsViewGroup,
        Link[] links, Embed[] embeds, EdmodoFile[] othersFiles) {
      // None of the three arrays may be null; their combined length decides both what is shown and
      // whether the "show all" text appears.
      int numAttachments = links.length + embeds.length + othersFiles.length;
      if (numAttachments == 0) {
        nonImageAttachmentsViewGroup.setVisibility(View.GONE);
        return;
      }

      nonImageAttachmentsViewGroup.setVisibility(View.VISIBLE);

      // The number of attachments that the initialization process have already
      // handled and that are showing in nonImageAttachmentsViewGroup.
      int numAttachmentsDisplayed = 0;

      // Links fill the slots first, then embeds, then other files, so with two links no embed or
      // file is shown in line.
      for (Link link : links) {
        if (numAttachmentsDisplayed >= MAX_ATTACHMENTS_DISPLAYED_COUNT) {
          break;
        }

        View attachmentView = nonImageAttachmentsViewGroup
            .getChildAt(numAttachmentsDisplayed++);
        attachmentView.setVisibility(View.VISIBLE);
        AttachmentViewHolder attachmentViewHolder = (AttachmentViewHolder)
            attachmentView.getTag();
        attachmentViewHolder.setAttachment(link);
      }

      for (Embed embed : embeds) {
        if (numAttachmentsDisplayed >= MAX_ATTACHMENTS_DISPLAYED_COUNT) {
          break;
        }

        View attachmentView = nonImageAttachmentsViewGroup
            .getChildAt(numAttachmentsDisplayed++);
        attachmentView.setVisibility(View.VISIBLE);
        AttachmentViewHolder attachmentViewHolder = (AttachmentViewHolder)
            attachmentView.getTag();
        attachmentViewHolder.setAttachment(embed);
      }

      for (EdmodoFile file : othersFiles) {
        if (numAttachmentsDisplayed >= MAX_ATTACHMENTS_DISPLAYED_COUNT) {
          break;
        }

        View attachmentView = nonImageAttachmentsViewGroup
            .getChildAt(numAttachmentsDisplayed++);
        attachmentView.setVisibility(View.VISIBLE);
        AttachmentViewHolder attachmentViewHolder = (AttachmentViewHolder)
            attachmentView.getTag();
        attachmentViewHolder.setAttachment(file);
      }

      // If there are fewer than 2 (the max number of non image attachments)
      // attachments, hide the remaining non image attachment views.
      for (int i = numAttachmentsDisplayed;
          i < MAX_ATTACHMENTS_DISPLAYED_COUNT;
          i++) {
        View attachmentView = nonImageAttachmentsViewGroup.getChildAt(i);
        attachmentView.setVisibility(View.GONE);
      }

      // If the post is supposed to have more than two (the max number of non
      // image attachments) attachments, show the "Show all attachments" text
      // view.
      showAllAttachmentsTextView.setVisibility(
          (numAttachments > MAX_ATTACHMENTS_DISPLAYED_COUNT) ? View.VISIBLE : View.GONE);
    }

    /**
     * Initializes the given attachment view if it hasn't been initialized yet.
     *
     * @param attachmentView The view whose tag will be initialized to contain
     *   a {@link AttachmentViewHolder}.
     */
    private void initAttachmentView(View attachmentView) {
      // Specify the on click listener if the given attachment view hasn't been
      // initialized yet.
      if (attachmentView.getTag() == null) {
        AttachmentViewHolder attachmentViewHolder =
            new AttachmentViewHolder((TextView) attachmentView);
        attachmentView.setTag(attachmentViewHolder);

        View.OnClickListener attachmentOnClickListener = new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            // The holder is read from the tag at click time, so the click reports whatever
            // attachment was bound last.
            AttachmentViewHolder attachmentViewHolder = (AttachmentViewHolder)
                v.getTag();

            // Once the user has clicked on the attachment, notify the
            // subscribers that the attachment has been clicked on.
            EventBus.post(new AttachmentViewHolder.PostAttachmentClickEvent(
                attachmentViewHolder.attachment));
          }
        };
        attachmentView.setOnClickListener(attachmentOnClickListener);
      }
    }

  }

}
