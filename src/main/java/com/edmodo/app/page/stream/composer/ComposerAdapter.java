/*
 * Presents a post composer as a RecyclerView list: an optional message body on top, then either
 * one poll row or a media group row followed by one row per non-media attachment. The adapter
 * keeps no list of its own. Every count, type lookup and bind reads the current content from the
 * ComposerAdapterListener, so the host must send the matching notify calls after changing that
 * content. getItemViewType maps a position to a row type, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder fetches the item through getAdjustedAttachmentPosition. Actions
 * raised by holders come back through the listener interfaces this class implements and are passed
 * on to mListener, while upload progress triggers partial rebinds.
 */
package com.edmodo.app.page.stream.composer;

import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.ActivityStudio;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.File;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.model.datastructure.LocalFile;
import com.edmodo.app.model.datastructure.assignments.Worksheet;
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.Poll;
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia;
import com.edmodo.app.page.attachment.AttachmentViewHolder;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.page.discover2.card.DiscoverStreamCardAdapter;
import com.edmodo.app.page.discover2.card.LinkDiscoverCardStreamViewHolder;
import com.edmodo.app.page.stream.ActivityStudioAttachmentViewHolder;
import com.edmodo.app.page.stream.PublisherLinkViewHolder;
import com.edmodo.app.page.stream.composer.view.AddedPollViewHolder;
import com.edmodo.app.page.stream.composer.view.MessageBodyViewHolder;
import com.edmodo.app.page.stream.detail.views.LinkPreviewAttachmentViewHolder;
import com.edmodo.app.page.stream.detail.views.MediaAttachmentsViewHolder;
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder;
import com.edmodo.app.page.stream.list.view.PollView;
import com.edmodo.app.page.stream.views.MessageGifViewHolder;
import com.edmodo.app.page.stream.views.SharedPostViewHolder;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.util.markdown.RichTextIndicator;
import com.edmodo.app.widget.base.TextWatcherAdapter;

import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Holders get this adapter as their listener, and it forwards their callbacks to mListener, in
 * some cases under a different method name or with the attachment id instead of the file.
 */
public final class ComposerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements MediaItemViewHolder.MediaItemViewHolderListener,
        AttachmentViewHolder.AttachmentViewHolderListener,
        PollView.PollViewListener,
        MessageGifViewHolder.MessageGifViewHolderListener {

    /**
     * Row type ids that getItemViewType returns and that onCreateViewHolder and onBindViewHolder
     * switch on; each value is distinct.
     */
    public static final int TYPE_MESSAGE_BODY = 0;
    protected static final int TYPE_POLL = 1;
    protected static final int TYPE_MEDIA_ATTACHMENTS = 2;
    protected static final int TYPE_NON_MEDIA_ATTACHMENT = 3;
    protected static final int TYPE_LINK_PREVIEW_ATTACHMENT = 4;
    protected static final int TYPE_SHARED_POST_ATTACHMENT = 5;
    protected static final int TYPE_PUBLISHER_LINK_ATTACHMENT = 6;
    protected static final int TYPE_MULTI_MEDIA_ATTACHMENT = 7;

    protected static final int TYPE_DISCOVER_CARD = 8;
    protected static final int TYPE_LINK_DISCOVER_CARD = 9;
    protected static final int TYPE_ACTIVITY_STUDIO_ATTACHMENT = 10;

    /**
     * Returned by getNonMessageBodyType when there is no poll and no attachment to show; with the
     * counts from getItemCount, no such slot is in the list.
     */
    protected static final int TYPE_EMPTY = -1;

    // Position of the message body, or of the first other item when no message body is shown
    public static final int POSITION_MESSAGE_BODY_OR_NOT = 0;
    /**
     * Position 1 holds the poll or media group when the body is shown, and otherwise holds a
     * non-media attachment.
     */
    private static final int POSITION_VARIABLE_CONTENT = 1;

    // Number of items before the attachments when no message body is shown.
    private static final int BASE_ITEM_COUNT = 0;
    // Number of items before the attachments when the message body is shown.
    private static final int BASE_ITEM_COUNT_WITH_MESSAGE = 1;
    // Total number of items when a poll is shown without the message body.
    private static final int ITEM_COUNT_WITH_POLL = 1;
    // Total number of items when both the poll and the message body are shown.
    private static final int ITEM_COUNT_WITH_POLL_AND_MESSAGE = 2;

    /**
     * Supplies all composer content and receives every action; it is queried again on each count,
     * type and bind call.
     */
    protected final ComposerAdapterListener mListener;


    /**
     * Passed to the message body holder on each bind, so changing it affects the body only when
     * that row is bound next.
     */
    private boolean mFocusOnCreate = true;
    /**
     * Both rich text settings are applied to the message body holder at bind time only; setting
     * them does not notify the list.
     */
    private boolean isRichTextEnable = false;
    private RichTextIndicator richTextIndicator =null;
    /**
     * Created lazily by getCorrectNonMediaAttachmentType and holding just one card, the one seen
     * by the latest type lookup. The discover card branches in create and bind dereference it, so
     * they depend on a type lookup for that position having run first.
     */
    private DiscoverStreamCardAdapter mDiscoverStreamCardAdapter;
    /**
     * Given to the media holder when it is created and again on each bind of the media row.
     */
    private boolean mFileDeletionAllowed = false;

    /**
     * Host contract: the content getters drive layout and binding, and the action methods receive
     * forwarded holder events. Default methods let a host skip optional hooks, which then behave
     * as no-ops or return fixed values.
     */
    public interface ComposerAdapterListener extends RichTextIndicator.RichTextIndicatorListener {
        /**
         * Decides whether position 0 is the message body; when true, every other row shifts down
         * by one.
         */
        boolean showMessageBody();

        String getMessageBodyText();

        String getMessageBodyHint();

        void setMessageBodyText(String text);

        Poll getPoll();

        /**
         * getItemCount and getItemViewType call size() on both lists without a null check, so
         * these must not return null. All media attachments share a single row.
         */
        List<Attachable> getMediaAttachments();

        List<Attachable> getNonMediaAttachments();

        /**
         * Queried with the attachment id both for non-media local files at bind time and for media
         * items through isMediaItemUploading.
         */
        boolean isAttachmentUploading(@NonNull String attachmentId);

        /**
         * Receives removals from the media holder (local or remote file) and from the non-media
         * attachment holders alike.
         */
        void onRemoveAttachment(Attachable attachable);

        void onMediaItemSelected(int position, LocalFile localFile);

        default void onMediaItemSelected(int position, File file) {
        }

        boolean isDiscoverCard();

        boolean isPublisherLink();

        default boolean isActivityStudio() {
            return false;
        }

        default boolean onInterceptNonMediaItemSelected(Attachable attachable, int position) {
            return false;
        }

        default boolean onInterceptMediaItemSelected(int position, List<Attachable> mediaAttachments) {
            return false;
        }

        default boolean onNeedShowDeleteIcon() {
            return true;
        }

        default boolean onNeedShowDeleteIconForWorksheet() {
            return false;
        }

        default String getWorksheetDescription(Worksheet worksheet) {
            return null;
        }

        void onEditPollButtonClick(Poll poll);

        void onDeletePollButtonClick();

        default boolean onNeedShowSwitchIcon(Attachable attachable){
            return false;
        }

        default void onSwitchIconClick(Attachable attachable) {
        }

        default boolean isZoomRecordingFile() {
            return false;
        }

        @Override
        default void onBoldClick(View view) {
        }

        @Override
        default void onHeaderClick(View view) {
        }

        @Override
        default void onItalicClick(View view) {
        }

        @Override
        default void onOrderedListClick(View view) {
        }

        @Override
        default void onUnOrderListClick(View view) {
        }
    }


    public ComposerAdapter(ComposerAdapterListener listener, boolean deletionAllowed) {
        mListener = listener;
        mFileDeletionAllowed = deletionAllowed;
    }

    /**
     * Returns this so calls can be chained after construction; it takes effect the next time the
     * body row is bound.
     */
    public ComposerAdapter setFocusOnCreate(boolean focusOnCreate) {
        mFocusOnCreate = focusOnCreate;
        return this;
    }

    /**
     * Does not notify; the media holder picks up the new value when the media row is bound again.
     */
    public void setFileDeletionAllowed(boolean fileDeletionAllowed) {
        this.mFileDeletionAllowed = fileDeletionAllowed;
    }

    public void setRichTextEnable(boolean isRichTextEnable) {
        this.isRichTextEnable = isRichTextEnable;
    }

    public void setRichTextIndicator(RichTextIndicator richTextIndicator) {
        this.richTextIndicator = richTextIndicator;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows for non-media, link preview, shared post, studio and the empty discover card
        // fallback get side and bottom margins through addBottomMarginToView.
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_MESSAGE_BODY:
                View messageBodyItemView =
                        ViewUtil.inflateView(MessageBodyViewHolder.LAYOUT_ID, parent);
                holder = new MessageBodyViewHolder(messageBodyItemView);
                break;
            case TYPE_POLL:
                View pollView = ViewUtil.inflateView(AddedPollViewHolder.LAYOUT_ID, parent);
                holder = new AddedPollViewHolder(pollView, this);
                break;
            case TYPE_MEDIA_ATTACHMENTS:
                View mediaAttachmentsView =
                        ViewUtil.inflateView(MediaAttachmentsViewHolder.LAYOUT_ID, parent);
                holder = new MediaAttachmentsViewHolder(mediaAttachmentsView,
                        this, true, mFileDeletionAllowed);
                break;
            case TYPE_NON_MEDIA_ATTACHMENT:
                View nonMediaAttachmentView =
                        ViewUtil.inflateView(AttachmentViewHolder.ITEM_LAYOUT_ID, parent);
                addBottomMarginToView(nonMediaAttachmentView);
                // For parent users the holder is built with a null listener, so none of its
                // callbacks reach this adapter or mListener.
                AttachmentViewHolder.AttachmentViewHolderListener listener = Session.getCurrentUserType() == User.TYPE_PARENT ? null : this;
                holder = new AttachmentViewHolder(nonMediaAttachmentView, listener, 0);
                break;
            case TYPE_LINK_PREVIEW_ATTACHMENT:
                View linkAttachmentView =
                        ViewUtil.inflateView(LinkPreviewAttachmentViewHolder.ITEM_LAYOUT_ID, parent);
                addBottomMarginToView(linkAttachmentView);
                LinkPreviewAttachmentViewHolder.AttachmentViewHolderListener linkListener = Session.getCurrentUserType() == User.TYPE_PARENT ? null : this;
                holder = new LinkPreviewAttachmentViewHolder(linkAttachmentView, linkListener, 0);
                break;
            case TYPE_SHARED_POST_ATTACHMENT:
                View sharedPostView = ViewUtil.inflateView(SharedPostViewHolder.LAYOUT_ID, parent);
                addBottomMarginToView(sharedPostView);
                holder = new SharedPostViewHolder(null, sharedPostView);
                break;
            case TYPE_PUBLISHER_LINK_ATTACHMENT:
                holder = PublisherLinkViewHolder.create(parent);
                break;
            case TYPE_DISCOVER_CARD:
                // The card adapter creates the holder for its first item's type, using the card
                // set during the type lookup for this position.
                if (mDiscoverStreamCardAdapter.getItemCount() > 0) {
                    holder = mDiscoverStreamCardAdapter.onCreateViewHolder(parent, mDiscoverStreamCardAdapter.getItemViewType(0));
                } else {
                    // Without a card to show, a shared post holder is used instead
                    View emptyDiscoverCardView = ViewUtil.inflateView(SharedPostViewHolder.LAYOUT_ID, parent);
                    addBottomMarginToView(emptyDiscoverCardView);
                    holder = new SharedPostViewHolder(null, emptyDiscoverCardView);
                }
                break;
            case TYPE_LINK_DISCOVER_CARD:
                holder = LinkDiscoverCardStreamViewHolder.create(parent);
                break;
            case TYPE_MULTI_MEDIA_ATTACHMENT:
                View multiMediaAttachmentView = ViewUtil.inflateView(MessageGifViewHolder.LAYOUT_ID_REMOVABLE, parent);
                holder = new MessageGifViewHolder(multiMediaAttachmentView, this);
                break;
            case TYPE_ACTIVITY_STUDIO_ATTACHMENT:
                View studioAttachmentView =
                        ViewUtil.inflateView(ActivityStudioAttachmentViewHolder.ITEM_LAYOUT_ID, parent);
                addBottomMarginToView(studioAttachmentView);
                ActivityStudioAttachmentViewHolder.AttachmentViewHolderListener activityStudioListener = Session.getCurrentUserType() == User.TYPE_PARENT ? null : this;
                holder = new ActivityStudioAttachmentViewHolder(studioAttachmentView, activityStudioListener, 0);
                break;
            // TYPE_EMPTY and any unknown id end here: the problem is logged and a placeholder
            // holder is returned instead of throwing.
            default:
                ExceptionLogUtil.log(new IllegalArgumentException(
                        "onCreateViewHolder invalid view type: " + viewType));
                holder = new UnknownTypeViewHolder(parent);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        int viewType = getItemViewType(position);
        // getOrNull yields null for an empty payload list, so a plain notifyItemChanged always
        // takes the full bind path.
        Object payload = CollectionsKt.getOrNull(payloads, 0);
        if (viewType == TYPE_MEDIA_ATTACHMENTS && payload instanceof LocalFile) {
            MediaAttachmentsViewHolder viewHolder = (MediaAttachmentsViewHolder) holder;
            viewHolder.onMediaAttachmentUploadPercentageUpdated((Attachable) payload);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_MESSAGE_BODY:
                MessageBodyViewHolder messageBodyViewHolder = (MessageBodyViewHolder) holder;
                messageBodyViewHolder.setBody(
                        mListener.getMessageBodyText(),
                        mListener.getMessageBodyHint(),
                        new TextWatcherAdapter() {
                            @Override
                            public void afterTextChanged(Editable editable) {
                                if (!editable.toString().equals(mListener.getMessageBodyText())) {
                                    mListener.setMessageBodyText(editable.toString());
                                }
                            }
                        }, mFocusOnCreate);
                messageBodyViewHolder.setRichTextEnable(isRichTextEnable);
                messageBodyViewHolder.bindRichTextIndicator(richTextIndicator);

                break;
            case TYPE_POLL:
                ((AddedPollViewHolder) holder).setPoll(mListener.getPoll());
                break;
            case TYPE_MEDIA_ATTACHMENTS:
                MediaAttachmentsViewHolder mediaAttachmentsViewHolder =
                        (MediaAttachmentsViewHolder) holder;
                mediaAttachmentsViewHolder.setFileDeletionAllowed(mFileDeletionAllowed);
                mediaAttachmentsViewHolder.setAttachments(mListener.getMediaAttachments());
                break;
            case TYPE_NON_MEDIA_ATTACHMENT:
                // Example: with the body shown and media present, position 3 maps to 3 - 1 - 1 =
                // 1, the second non-media attachment.
                Attachable nonMediaAttachment = mListener.getNonMediaAttachments().get(
                        getAdjustedAttachmentPosition(position));
                AttachmentViewHolder attachmentViewHolder = (AttachmentViewHolder) holder;
                attachmentViewHolder.setAttachment(nonMediaAttachment);
                // Only local files can be uploading, so progress is shown for them while upload is
                // in progress and hidden for every other attachment.
                if (nonMediaAttachment instanceof LocalFile) {
                    LocalFile nonMediaLocalFile = (LocalFile) nonMediaAttachment;
                    attachmentViewHolder.setLoadingContainerVisibility(
                            mListener.isAttachmentUploading(nonMediaLocalFile.getId()),
                            nonMediaLocalFile.getUploadPercentage());
                } else {
                    attachmentViewHolder.setLoadingContainerVisibility(false);
                }
                break;
            case TYPE_LINK_PREVIEW_ATTACHMENT:
                LinkPreviewAttachmentViewHolder linkPreviewAttachmentViewHolder =
                        (LinkPreviewAttachmentViewHolder) holder;
                nonMediaAttachment = mListener.getNonMediaAttachments().get(
                        getAdjustedAttachmentPosition(position));
                linkPreviewAttachmentViewHolder.setAttachment(nonMediaAttachment);
                break;
            case TYPE_LINK_DISCOVER_CARD: {
                int adjustedAttachmentPosition = getAdjustedAttachmentPosition(position);
                List<Attachable> attachments = mListener.getNonMediaAttachments();

                // Unlike the other attachment branches, this one checks for null and bounds, and
                // leaves the holder unbound if the holder or item is not of the expected kind.
                if (attachments != null && attachments.size() > adjustedAttachmentPosition) {
                    Object attachableObject = attachments.get(adjustedAttachmentPosition);
                    if (holder instanceof LinkDiscoverCardStreamViewHolder && attachableObject instanceof Link) {
                        ((LinkDiscoverCardStreamViewHolder) holder).setLink((Link) attachableObject);
                    }
                }
                break;
            }
            case TYPE_DISCOVER_CARD: {
                // The card adapter holds a single card, so index 0 is the card from the latest
                // type lookup.
                if (mDiscoverStreamCardAdapter.getItemCount() > 0) {
                    mDiscoverStreamCardAdapter.onBindItemViewHolder(holder, 0);
                }
                break;
            }
            case TYPE_SHARED_POST_ATTACHMENT:
                SharedPostViewHolder sharedPostViewHolder = (SharedPostViewHolder) holder;
                nonMediaAttachment = mListener.getNonMediaAttachments().get(
                        getAdjustedAttachmentPosition(position));
                sharedPostViewHolder.setAttachment(nonMediaAttachment);
                break;
            case TYPE_PUBLISHER_LINK_ATTACHMENT: {
                int adjustedAttachmentPosition = getAdjustedAttachmentPosition(position);
                List<Attachable> attachments = mListener.getNonMediaAttachments();

                if (attachments != null && attachments.size() > adjustedAttachmentPosition) {
                    Object attachableObject = attachments.get(adjustedAttachmentPosition);
                    if (holder instanceof PublisherLinkViewHolder && attachableObject instanceof Link) {
                        ((PublisherLinkViewHolder) holder).setLink((Link) attachableObject);
                    }
                }
                break;
            }
            case TYPE_MULTI_MEDIA_ATTACHMENT:
                Attachable multiMediaAttachable = mListener.getNonMediaAttachments().get(
                        getAdjustedAttachmentPosition(position));

                MessageGifViewHolder messageGifViewHolder = (MessageGifViewHolder) holder;
                // The cast holds because getItemViewType returns this type only for attachments
                // that are MultiMedia.
                messageGifViewHolder.setData((MultiMedia) multiMediaAttachable, true);
                break;
            case TYPE_ACTIVITY_STUDIO_ATTACHMENT:
                ActivityStudioAttachmentViewHolder studioAttachmentViewHolder = (ActivityStudioAttachmentViewHolder) holder;
                nonMediaAttachment = mListener.getNonMediaAttachments().get(
                        getAdjustedAttachmentPosition(position));
                studioAttachmentViewHolder.setAttachment(nonMediaAttachment);
                break;
            default:
                ExceptionLogUtil.log(new IllegalArgumentException(
                        "onBindViewHolder invalid view type: " + viewType));
                break;
        }
    }

    @Override
    public int getItemCount() {
        if (mListener.getPoll() != null) {
            return mListener.showMessageBody()
                    ? ITEM_COUNT_WITH_POLL_AND_MESSAGE
                    : ITEM_COUNT_WITH_POLL;
        } else {
            int count = mListener.showMessageBody()
                    ? BASE_ITEM_COUNT_WITH_MESSAGE
                    : BASE_ITEM_COUNT;

            if (mListener.getMediaAttachments().size() > 0) {
                count++;
            }

            count += mListener.getNonMediaAttachments().size();

            return count;
        }
    }

    /**
     * The layout is [message body?] [poll | media group? non-media...]. The first slot after the
     * body is typed through getNonMessageBodyType; every later non-media slot is typed through
     * getCorrectNonMediaAttachmentType, which picks shared post, link, studio and discover card types.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        switch (position) {
            case POSITION_MESSAGE_BODY_OR_NOT:
                if (mListener.showMessageBody()) {
                    type = TYPE_MESSAGE_BODY;
                } else {
                    // Without the body, position 0 holds the poll, else the media group, else the
                    // first non-media attachment.
                    type = getNonMessageBodyType(position);
                }
                break;
            case POSITION_VARIABLE_CONTENT:
                type = mListener.showMessageBody()
                        ? getNonMessageBodyType(position)
                        : TYPE_NON_MEDIA_ATTACHMENT;
                break;
            default:
                type = TYPE_NON_MEDIA_ATTACHMENT;
        }
        // Refines a generic non-media slot into shared post, link, studio or discover card. A slot
        // already refined by getNonMessageBodyType is looked up again with the same result.
        if (type == TYPE_NON_MEDIA_ATTACHMENT) {
            type = getCorrectNonMediaAttachmentType(position);
        }
        // Runs last, so the more specific matches above win, and only attachments that matched
        // none of them and are MultiMedia become GIF rows.
        if (type==TYPE_NON_MEDIA_ATTACHMENT){
            Attachable nonMediaAttachable = mListener.getNonMediaAttachments().get(getAdjustedAttachmentPosition(position));
            if (nonMediaAttachable instanceof MultiMedia) {
                type = TYPE_MULTI_MEDIA_ATTACHMENT;
            }
        }

        return type;
    }

    /**
     * This and the following overrides pass holder callbacks straight on to the matching mListener
     * methods.
     */
    @Override
    public void onMediaItemSelected(int position, LocalFile localFile) {
        mListener.onMediaItemSelected(position, localFile);
    }

    @Override
    public void onMediaItemSelected(int position, File file) {
        mListener.onMediaItemSelected(position, file);
    }

    @Override
    public boolean onInterceptMediaItemSelected(int position, List<Attachable> mediaAttachments) {
        return mListener.onInterceptMediaItemSelected(position, mediaAttachments);
    }

    @Override
    public boolean onInterceptNonMediaItemSelected(Attachable attachable, int position) {
        return mListener.onInterceptNonMediaItemSelected(attachable, position);
    }

    /**
     * Removal of a local or a remote media file is reported through the same onRemoveAttachment
     * call used for non-media attachments.
     */
    @Override
    public void onMediaItemRemoved(LocalFile localFile) {
        mListener.onRemoveAttachment(localFile);
    }

    @Override
    public void onMediaItemRemoved(File file) {
        mListener.onRemoveAttachment(file);
    }

    /**
     * Upload state is looked up by the file's id rather than by the object.
     */
    @Override
    public boolean isMediaItemUploading(LocalFile localFile) {
        return mListener.isAttachmentUploading(localFile.getId());
    }

    @Override
    public void onRemoveAttachment(View view, Attachable nonMediaAttachable) {
        mListener.onRemoveAttachment(nonMediaAttachable);
    }

    @Override
    public boolean onNeedShowDeleteIcon() {
        return mListener.onNeedShowDeleteIcon();
    }

    @Override
    public boolean onNeedShowDeleteIconForWorksheet() {
        return mListener.onNeedShowDeleteIconForWorksheet();
    }

    @Override
    public String getWorksheetDescription(Worksheet worksheet) {
        return mListener.getWorksheetDescription(worksheet);
    }

    @Override
    public void onEditPollButtonClick(Poll poll){
         mListener.onEditPollButtonClick(poll);
    }

    @Override
    public void onDeletePollButtonClick(){
        mListener.onDeletePollButtonClick();
    }

    @Override
    public boolean onNeedShowSwitchIcon(Attachable attachable){
        return mListener.onNeedShowSwitchIcon(attachable);
    }

    @Override
    public void onSwitchIconClick(Attachable attachable){
        mListener.onSwitchIconClick(attachable);
    }

    /**
     * Converts a list position to an index in the non-media list by skipping the body row and the
     * media group row. Example: no body, media present, position 2 gives 1. For the body or media
     * rows themselves the result is not a valid index; with the body shown and media present,
     * position 1 gives -1.
     */
    protected int getAdjustedAttachmentPosition(int position) {
        position = mListener.showMessageBody() ? position - 1 : position;
        if (mListener.getMediaAttachments().size() > 0) {
            // We also have a position for the media attachments
            position--;
        }
        return position;
    }

    /**
     * Inverse of getAdjustedAttachmentPosition. Example: index 0 with both body and media present
     * gives list position 2; a poll is not counted.
     */
    protected int getNonAttachmentInListPosition(int attachmentsPosition) {
        int listPosition =
                mListener.showMessageBody() ? attachmentsPosition + 1 : attachmentsPosition;
        if (mListener.getMediaAttachments().size() > 0) {
            // We also have a position for the media attachments
            listPosition++;
        }
        return listPosition;
    }

    /**
     * The precedence of poll, then media, then non-media matches getItemCount, where a poll hides
     * every attachment and the media group comes before the non-media rows.
     */
    private int getNonMessageBodyType(int position) {
        int type;
        if (mListener.getPoll() != null) {
            type = TYPE_POLL;
        } else if (mListener.getMediaAttachments().size() > 0) {
            type = TYPE_MEDIA_ATTACHMENTS;
        } else if (mListener.getNonMediaAttachments().size() > 0) {
            type = getCorrectNonMediaAttachmentType(position);
        } else {
            type = TYPE_EMPTY;
        }
        return type;
    }

    /**
     * The order of checks matters: the shared post test runs before the Link test, so a link
     * counted as a shared post is shown as a shared post. For other links, the discover card flag
     * wins over the publisher link flag, and plain link preview is the fallback.
     */
    private int getCorrectNonMediaAttachmentType(int position) {
        int adjustedAttachmentPosition = getAdjustedAttachmentPosition(position);
        Attachable nonMediaAttachable = mListener.getNonMediaAttachments().get(
                adjustedAttachmentPosition);
        if (SharedPostViewHolder.isSharedPostAttachment(nonMediaAttachable)) {
            return TYPE_SHARED_POST_ATTACHMENT;
        } else if (nonMediaAttachable instanceof Link) {
            if (mListener.isDiscoverCard()) {
                return TYPE_LINK_DISCOVER_CARD;
            }else if (mListener.isPublisherLink()) {
                return TYPE_PUBLISHER_LINK_ATTACHMENT;
            } else {
                return TYPE_LINK_PREVIEW_ATTACHMENT;
            }
        } else if (nonMediaAttachable instanceof ActivityStudio) {
            return TYPE_ACTIVITY_STUDIO_ATTACHMENT;
        } else if (nonMediaAttachable instanceof IDiscoverCard) {
            // The card adapter is created once and given the current discover card each time.
            if (mDiscoverStreamCardAdapter == null) {
                mDiscoverStreamCardAdapter = new DiscoverStreamCardAdapter(null);
            }
            mDiscoverStreamCardAdapter.setList(Collections.singletonList((IDiscoverCard) nonMediaAttachable));

            return TYPE_DISCOVER_CARD;
        }

        return TYPE_NON_MEDIA_ATTACHMENT;
    }

    /**
     * Replaces the view's layout params with full width and wrapped height, using the
     * guide_spacing_8 dimension on the left, right and bottom and none on top; the cast drops any
     * fractional pixels.
     */
    private void addBottomMarginToView(View view) {
        FrameLayout.LayoutParams defaultMarginParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int extMargin = (int) view.getContext().getResources().getDimension(R.dimen.guide_spacing_8);
        defaultMarginParams.setMargins(extMargin, 0, extMargin, extMargin);
        view.setLayoutParams(defaultMarginParams);
    }

    /**
     * Issues a partial rebind of the media row, at position 1 with the body or 0 without, using
     * the attachment as payload. It is skipped when a poll is shown or there is no media, because
     * no media row exists then.
     */
    public void onMediaAttachmentUploadPercentageUpdated(Attachable attachment) {
        if (mListener.getPoll() == null && !Check.isNullOrEmpty(mListener.getMediaAttachments())) {
            notifyItemChanged(mListener.showMessageBody() ? 1 : 0, attachment);
        }
    }

    /**
     * Finds the attachment with indexOf, which relies on equals, and converts its index to a list
     * position for a full rebind. Attachments not in the list, or a null list, are ignored.
     */
    public void onNonMediaAttachmentUploadPercentageUpdated(Attachable attachment) {
        int attachmentPosition = Check.orEmpty(mListener.getNonMediaAttachments()).indexOf(attachment);
        if (attachmentPosition >= 0) {
            this.notifyItemChanged(getNonAttachmentInListPosition(attachmentPosition));
        }
    }
}
