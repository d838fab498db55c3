/*
 * RecyclerView adapter for the composer page that works out its rows from its
 * ComposerAdapterListener on each call and keeps no list of its own. With a poll there is an
 * optional message body row and then the poll row, and attachments are not shown. Without a poll
 * there is an optional body row, then one row for all media attachments if any exist, then one row
 * per non-media attachment. getItemCount, getItemViewType and getAdjustedAttachmentPosition must
 * agree on this order, and bind reads the listener's lists again, so they must not change between
 * a count and its binds without a notify.
 */
package com.edmodo.androidlibrary.composer;

import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.composer.view.AddedPollViewHolder;
import com.edmodo.androidlibrary.composer.view.MessageBodyViewHolder;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard;
import com.edmodo.app.model.datastructure.stream.Poll;
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia;
import com.edmodo.androidlibrary.discover2.card.DiscoverStreamCardAdapter;
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder;
import com.edmodo.androidlibrary.stream.AttachmentViewHolder;
import com.edmodo.androidlibrary.stream.LinkPreviewAttachmentViewHolder;
import com.edmodo.androidlibrary.stream.PublisherLinkViewHolder;
import com.edmodo.androidlibrary.stream.detail.views.MediaAttachmentsViewHolder;
import com.edmodo.androidlibrary.stream.detail.views.MediaItemViewHolder;
import com.edmodo.androidlibrary.stream.list.views.MessageGifViewHolder;
import com.edmodo.androidlibrary.stream.list.views.SharedPostViewHolder;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.ViewUtil;
import com.edmodo.app.page.stream.list.view.PollView;
import com.edmodo.app.widget.base.TextWatcherAdapter;

import java.util.Collections;
import java.util.List;

public final class ComposerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements MediaItemViewHolder.MediaItemViewHolderListener,
        AttachmentViewHolder.AttachmentViewHolderListener,
        PollView.PollViewListener,
        MessageGifViewHolder.MessageGifViewHolderListener {
    /**
     * Row counts and fixed positions used by getItemCount and getItemViewType; from position 2
     * onward every row is a non-media attachment.
     */
    private static final int BASE_ITEM_COUNT = 0;
    private static final int BASE_ITEM_COUNT_WITH_MESSAGE = 1;

    // Only one length 1 item  is available in composer page
    private static final int ITEM_COUNT_WITH_POLL = BASE_ITEM_COUNT + 1;
    private static final int ITEM_COUNT_WITH_POLL_AND_MESSAGE = ITEM_COUNT_WITH_POLL + 1;
    private static final int POSITION_MESSAGE_BODY_OR_NOT = 0;
    private static final int POSITION_VARIABLE_CONTENT = 1;

    /**
     * View types returned by getItemViewType; TYPE_EMPTY has no case in onCreateViewHolder and
     * would reach its default branch.
     */
    protected static final int TYPE_EMPTY = -1;
    protected static final int TYPE_MESSAGE_BODY = 0;
    protected static final int TYPE_POLL = 1;
    protected static final int TYPE_MEDIA_ATTACHMENTS = 2;
    protected static final int TYPE_NON_MEDIA_ATTACHMENT = 3;
    protected static final int TYPE_LINK_PREVIEW_ATTACHMENT = 4;
    protected static final int TYPE_SHARED_POST_ATTACHMENT = 5;
    protected static final int TYPE_PUBLISHER_LINK_ATTACHMENT = 6;
    protected static final int TYPE_MULTI_MEDIA_ATTACHMENT = 7;
    protected static final int TYPE_DISCOVER_CARD = 8;

    /**
     * Created the first time a discover card is classified, then reused to create and bind every
     * discover card row.
     */
    private DiscoverStreamCardAdapter mDiscoverStreamCardAdapter;

    protected final ComposerAdapterListener mListener;
    private boolean mFileDeletionAllowed;
    /**
     * Passed to the message body holder on each bind; stays true unless setFocusOnCreate changes
     * it.
     */
    private boolean mFocusOnCreate = true;

    /**
     * fileDeletionAllowed is handed to the media row's holder on every bind.
     */
    public ComposerAdapter(ComposerAdapterListener listener, boolean fileDeletionAllowed) {
        mListener = listener;
        mFileDeletionAllowed = fileDeletionAllowed;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_MESSAGE_BODY:
                return new MessageBodyViewHolder(
                        ViewUtil.inflateView(MessageBodyViewHolder.LAYOUT_ID, parent));
            case TYPE_POLL:
                return new AddedPollViewHolder(
                        ViewUtil.inflateView(AddedPollViewHolder.LAYOUT_ID, parent), this);
            case TYPE_MEDIA_ATTACHMENTS:
                return new MediaAttachmentsViewHolder(
                        ViewUtil.inflateView(MediaAttachmentsViewHolder.LAYOUT_ID, parent), this);
            case TYPE_NON_MEDIA_ATTACHMENT:
                // Non-media rows get side and bottom margins. For parent accounts the holder gets
                // a null listener instead of this adapter.
                final View contentView = ViewUtil.inflateView(AttachmentViewHolder.ITEM_LAYOUT_ID, parent);
                addBottomMarginToView(contentView);
                return Session.getCurrentUserType() == User.TYPE_PARENT
                        ? AttachmentViewHolder.newInstanceWithAttachmentViewHolderListener(contentView, null, 0)
                        : AttachmentViewHolder.newInstanceWithAttachmentViewHolderListener(contentView, this, 0);
            case TYPE_LINK_PREVIEW_ATTACHMENT:
                final View linkView = ViewUtil.inflateView(LinkPreviewAttachmentViewHolder.ITEM_LAYOUT_ID, parent);
                addBottomMarginToView(linkView);
                return Session.getCurrentUserType() == User.TYPE_PARENT
                        ? new LinkPreviewAttachmentViewHolder(linkView, null, 0, null)
                        : new LinkPreviewAttachmentViewHolder(linkView, this, 0, null);
            case TYPE_SHARED_POST_ATTACHMENT:
                final View sharedPostView = ViewUtil.inflateView(SharedPostViewHolder.LAYOUT_ID, parent);
                addBottomMarginToView(sharedPostView);
                return new SharedPostViewHolder(null, sharedPostView);
            case TYPE_PUBLISHER_LINK_ATTACHMENT:
                return PublisherLinkViewHolder.create(parent);
            case TYPE_MULTI_MEDIA_ATTACHMENT:
                return new MessageGifViewHolder(ViewUtil.inflateView(MessageGifViewHolder.LAYOUT_ID_REMOVABLE, parent), this);
            // Relies on getItemViewType having just loaded this row's card into the card adapter,
            // and uses that adapter's own view type for its single item.
            case TYPE_DISCOVER_CARD:
                if (mDiscoverStreamCardAdapter.getItemCount() > 0) {
                    return mDiscoverStreamCardAdapter.onCreateViewHolder(parent, mDiscoverStreamCardAdapter.getItemViewType(0));
                }
                break;
            default:
                ExceptionLogUtil.log(new IllegalArgumentException(
                        "onCreateViewHolder invalid view type: " + viewType));
                return new UnknownTypeViewHolder(parent);
        }
        // An empty discover card falls back to a shared post holder.
        final View sharedPostView = ViewUtil.inflateView(SharedPostViewHolder.LAYOUT_ID, parent);
        addBottomMarginToView(sharedPostView);
        return new SharedPostViewHolder(null, sharedPostView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Looking the type up again here also reloads a discover card into the card adapter before
        // it is bound.
        final int type = getItemViewType(position);
        switch (type) {
            // The watcher copies each edit back to the listener, and skips the call when the text
            // already equals the stored body.
            case TYPE_MESSAGE_BODY:
                ((MessageBodyViewHolder) holder).setBody(
                        mListener.getMessageBodyText(), mListener.getMessageBodyHint(), new TextWatcherAdapter() {
                            @Override
                            public void afterTextChanged(Editable s) {
                                // Update text if it has changed.
                                if (!s.toString().equals(mListener.getMessageBodyText())) {
                                    mListener.setMessageBodyText(s.toString());
                                }
                            }
                        },
                        mFocusOnCreate);
                break;
            case TYPE_POLL:
                ((AddedPollViewHolder) holder).setPoll(mListener.getPoll());
                break;
            case TYPE_MEDIA_ATTACHMENTS:
                MediaAttachmentsViewHolder mediaHolder = ((MediaAttachmentsViewHolder) holder);
                mediaHolder.setFileDeletionAllowed(mFileDeletionAllowed);
                mediaHolder.setAttachments(mListener.getMediaAttachments());
                break;
            // Only local files can still be uploading, and their id is the upload key; any other
            // attachment hides the loading container.
            case TYPE_NON_MEDIA_ATTACHMENT:
                Attachable attachment = mListener.getNonMediaAttachments()
                        .get(getAdjustedAttachmentPosition(position));
                AttachmentViewHolder attachmentHolder = ((AttachmentViewHolder) holder);
                attachmentHolder.setAttachment(attachment);
                if (attachment instanceof LocalFile) {
                    attachmentHolder.setLoadingContainerVisibility(mListener.isAttachmentUploading(
                            ((LocalFile) attachment).getId()));
                } else {
                    attachmentHolder.setLoadingContainerVisibility(false);
                }
                break;
            case TYPE_LINK_PREVIEW_ATTACHMENT:
                ((LinkPreviewAttachmentViewHolder) holder)
                        .setAttachment(mListener.getNonMediaAttachments()
                                .get(getAdjustedAttachmentPosition(position)));
                break;
            case TYPE_SHARED_POST_ATTACHMENT:
                ((SharedPostViewHolder) holder)
                        .setAttachment(mListener.getNonMediaAttachments()
                                .get(getAdjustedAttachmentPosition(position)));
                break;
            // Unlike the other rows, this one checks the list bounds and the types of both holder
            // and attachment. The holder is left unbound if any check fails.
            case TYPE_PUBLISHER_LINK_ATTACHMENT:
                {
                    int adjustedPosition = getAdjustedAttachmentPosition(position);
                    List<Attachable> attachments = mListener.getNonMediaAttachments();
                    if (attachments == null || attachments.size() <= adjustedPosition) {
                        break;
                    }
                    Attachable attachable = attachments.get(adjustedPosition);
                    if (holder instanceof PublisherLinkViewHolder && attachable instanceof Link) {
                        ((PublisherLinkViewHolder) holder).setLink((Link) attachable);
                    }
                }
                break;
            // getItemViewType picks this type only after the attachment tests as MultiMedia, so
            // the cast holds for rows it classified.
            case TYPE_MULTI_MEDIA_ATTACHMENT:
                ((MessageGifViewHolder) holder).setData(
                        (MultiMedia) (Object) mListener.getNonMediaAttachments().get(getAdjustedAttachmentPosition(position)),
                        true);
                break;
            // Binds the card that getItemViewType last stored in the card adapter, always at its
            // index 0.
            case TYPE_DISCOVER_CARD:
                if (mDiscoverStreamCardAdapter.getItemCount() > 0) {
                    mDiscoverStreamCardAdapter.onBindItemViewHolder(holder, 0);
                }
                break;
            default:
                ExceptionLogUtil.log(new IllegalArgumentException(
                        "onBindViewHolder invalid view type: " + type));
                break;
        }
    }

    /**
     * A poll hides all attachments, giving 2 rows with the body or 1 without. Otherwise, for
     * example, body shown with three media files and two non-media items gives 1 + 1 + 2 = 4 rows.
     */
    @Override
    public int getItemCount() {
        if (mListener.getPoll() != null) {
            return mListener.showMessageBody() ? ITEM_COUNT_WITH_POLL_AND_MESSAGE : ITEM_COUNT_WITH_POLL;
        } else {
            int itemCount = BASE_ITEM_COUNT;
            if (mListener.showMessageBody()) {
                ++itemCount;
            }
            if (mListener.getMediaAttachments().size() > 0) {
                ++itemCount;
            }
            itemCount += mListener.getNonMediaAttachments().size();
            return itemCount;
        }
    }

    /**
     * Positions 0 and 1 can hold the body, poll or media row. Example without a poll: with the
     * body shown and media present, position 1 is TYPE_MEDIA_ATTACHMENTS. With the body shown and
     * no media, position 1 is the first non-media attachment, at index 0.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        switch (position) {
            case POSITION_MESSAGE_BODY_OR_NOT:
                if (mListener.showMessageBody()) {
                    viewType = TYPE_MESSAGE_BODY;
                } else {
                    viewType = getNonMessageBodyType(position);
                }
                break;
            case POSITION_VARIABLE_CONTENT:
                if (mListener.showMessageBody()) {
                    viewType = getNonMessageBodyType(position);
                } else {
                    // Without the body, position 1 is always past the first row, so it is a
                    // non-media attachment; the type is refined below.
                    viewType = TYPE_NON_MEDIA_ATTACHMENT;
                }
                break;
            default:
                viewType = TYPE_NON_MEDIA_ATTACHMENT;
                break;
        }
        // Narrowing can load a discover card into the card adapter, so this must run for a row
        // before that row is created and bound.
        if (viewType == TYPE_NON_MEDIA_ATTACHMENT) {
            viewType = getCorrectNonMediaAttachmentType(position);
        }
        if (viewType == TYPE_NON_MEDIA_ATTACHMENT) {
            // A plain non-media type reached at positions 1 and up has been refined to shared
            // post, link or discover card above; MultiMedia is singled out here.
            Attachable attachable =
                    mListener.getNonMediaAttachments().get(getAdjustedAttachmentPosition(position));
            if (((Object) attachable) instanceof MultiMedia) {
                return TYPE_MULTI_MEDIA_ATTACHMENT;
            }
        }
        return viewType;
    }

    /**
     * These callbacks from the media, attachment, poll and GIF holders go straight to the
     * listener.
     */
    @Override
    public void onMediaItemSelected(int position, LocalFile file) {
        mListener.onMediaItemSelected(position, file);
    }

    @Override
    public void onMediaItemSelected(int position, File file) {
        mListener.onMediaItemSelected(position, file);
    }

    @Override
    public void onMediaItemRemoved(LocalFile file) {
        mListener.onRemoveAttachment(file);
    }

    @Override
    public void onMediaItemRemoved(File file) {
        mListener.onRemoveAttachment(file);
    }

    @Override
    public boolean isMediaItemUploading(LocalFile file) {
        // The file id is the upload key, the same check made when binding non-media local files.
        return mListener.isAttachmentUploading(file.getId());
    }

    @Override
    public void onRemoveAttachment(View view, Attachable attachable) {
        mListener.onRemoveAttachment(attachable);
    }

    @Override
    public void onLaunchSSOActivity(Attachable attachable) {
        mListener.onLaunchSSOActivity(attachable);
    }

    @Override
    public void onEditPollButtonClick(Poll poll) {
        mListener.onEditPollButtonClick(poll);
    }

    @Override
    public void onDeletePollButtonClick() {
        mListener.onDeletePollButtonClick();
    }

    /**
     * Maps an adapter position to a non-media list index by removing the body and media rows.
     * Example: with the body shown and media present, position 3 gives index 1; with neither,
     * position 3 stays 3.
     */
    protected int getAdjustedAttachmentPosition(int position) {
        int adjustedPosition = position;
        if (mListener.showMessageBody()) {
            --adjustedPosition;
        }
        if (mListener.getMediaAttachments().size() > 0) {
            --adjustedPosition;
        }
        return adjustedPosition;
    }

    /**
     * Returns the view type of the first item that is not the message body.
     */
    private int getNonMessageBodyType(int position) {
        int viewType;
        // The poll comes before media, and media before non-media; with none of them the result is
        // TYPE_EMPTY.
        if (mListener.getPoll() != null) {
            viewType = TYPE_POLL;
        } else if (mListener.getMediaAttachments().size() > 0) {
            viewType = TYPE_MEDIA_ATTACHMENTS;
        } else if (mListener.getNonMediaAttachments().size() > 0) {
            viewType = getCorrectNonMediaAttachmentType(position);
        } else {
            viewType = TYPE_EMPTY;
        }
        return viewType;
    }

    /**
     * If the specified position is {@link #TYPE_NON_MEDIA_ATTACHMENT}, return the more specific
     * viewType.
     */
    private int getCorrectNonMediaAttachmentType(int position) {
        int viewType;
        Attachable attachable = mListener.getNonMediaAttachments()
                .get(getAdjustedAttachmentPosition(position));
        // Shared posts are checked before links, so an attachment that matches both shows as a
        // shared post. isPublisherLink applies to every link row alike.
        if (SharedPostViewHolder.isSharedPostAttachment(attachable)) {
            viewType = TYPE_SHARED_POST_ATTACHMENT;
        } else if (attachable instanceof Link) {
            if (mListener.isPublisherLink()) {
                viewType = TYPE_PUBLISHER_LINK_ATTACHMENT;
            } else {
                viewType = TYPE_LINK_PREVIEW_ATTACHMENT;
            }
        } else if (attachable instanceof IDiscoverCard) {
            // The card adapter is built once and given the current discover card each time.
            if (mDiscoverStreamCardAdapter == null) {
                mDiscoverStreamCardAdapter = new DiscoverStreamCardAdapter(null);
            }
            // Classifying has a side effect here: calling getItemViewType for another discover row
            // replaces the card that create and bind will use.
            mDiscoverStreamCardAdapter.setList(Collections.singletonList((IDiscoverCard) attachable));
            viewType = TYPE_DISCOVER_CARD;
        } else {
            viewType = TYPE_NON_MEDIA_ATTACHMENT;
        }
        return viewType;
    }

    /**
     * Replaces the view's layout params with full width and wrapped height. The spacing dimension
     * is used as the margin on the left, right and bottom, with none on top.
     */
    private void addBottomMarginToView(final View contentView) {
        final FrameLayout.LayoutParams p =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        final int guide16 = (int) contentView.getContext().getResources().getDimension(R.dimen.guide_spacing_8);
        p.setMargins(guide16, 0, guide16, guide16);
        contentView.setLayoutParams(p);
    }

    /**
     * Returns this for chaining; takes effect the next time the message body row is bound.
     */
    public ComposerAdapter setFocusOnCreate(boolean focusOnCreate) {
        mFocusOnCreate = focusOnCreate;
        return this;
    }

    /**
     * Applies to the media row on its next bind; nothing is notified here.
     */
    public void setFileDeletionAllowed(boolean fileDeletionAllowed) {
        mFileDeletionAllowed = fileDeletionAllowed;
    }

    /**
     * Supplies the data and callbacks needed by the composer adapter.
     */
    public interface ComposerAdapterListener {
        String getMessageBodyText();

        void setMessageBodyText(String text);

        String getMessageBodyHint();

        /**
         * When true, position 0 is the body row and every attachment index drops by one.
         */
        boolean showMessageBody();

        /**
         * Should return null if there is no poll present.
         */
        Poll getPoll();

        /**
         * Both lists are read on every count, type and bind call and must not be null. A non-empty
         * media list adds a single row however many items it holds.
         */
        List<Attachable> getMediaAttachments();

        List<Attachable> getNonMediaAttachments();

        void onRemoveAttachment(Attachable attachment);

        void onMediaItemSelected(int position, LocalFile file);

        /**
         * Empty default, so only the LocalFile variant must be implemented.
         */
        default void onMediaItemSelected(int position, File file) {
        }

        /**
         * Called with a local file's id for both media rows and non-media rows.
         */
        boolean isAttachmentUploading(String key);

        void onEditPollButtonClick(Poll poll);

        void onDeletePollButtonClick();

        void onLaunchSSOActivity(Attachable attachable);

        /**
         * Decides whether Link attachments use the publisher link row or the link preview row.
         */
        boolean isPublisherLink();
    }
}
