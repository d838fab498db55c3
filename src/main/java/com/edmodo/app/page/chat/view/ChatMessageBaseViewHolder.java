/*
 * Builds one chat-row view holder that every message kind shares: it lays out the bubble, avatar,
 * sender name, date divider, timestamp and send-state overlays, then hands the message body to a
 * subclass. A caller binds a row through setChatMessage, which first stores the message and
 * selection flag, then runs the shared layout steps, then calls setMessageContent. Taps and long
 * presses are turned into listener calls that either select, deselect, open or retry a message.
 * Subclasses may override the bubble background and scrim shape to suit their content.
 */
package com.edmodo.app.page.chat.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.chat.ChatMessage;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.library.ui.util.ImageUtil;
import com.edmodo.library.ui.util.UiUtil;

import java.util.Date;

/**
 * Base ViewHolder class for chat message bubbles/card items.
 */
public abstract class ChatMessageBaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    /**
     * The bubble is a solo message sent or received.
     */
    public static final int BUBBLE_TYPE_SOLO      = 101;
    /**
     * The bubble is the first of many messages sent/received.
     */
    public static final int BUBBLE_TYPE_TOP       = 102;
    /**
     * The bubble is a bottom bubble of a chain of messages sent/received.
     */
    public static final int BUBBLE_TYPE_BOTTOM    = 103;
    /**
     * The bubble has at least 1 message sent/received before this bubble and 1 message sent/received after.
     */
    public static final int BUBBLE_TYPE_SANDWICHED = 104;

    /**
     * Who wrote the message. This picks the drawable family in setChatBubbleBackground, and only
     * CREATOR_TYPE_ME rows get send-state overlays and skip the avatar and sender name.
     */
    public static final int CREATOR_TYPE_ME       = 201;
    public static final int CREATOR_TYPE_THEM     = 202;
    public static final int CREATOR_TYPE_OBSERVEE = 203;

    /**
     * Message successfully sent.
     */
    public static final int STATE_SENT            = 300;
    /**
     * Message still being sent.
     */
    public static final int STATE_PENDING         = 301;
    /**
     * Message failed to send.
     */
    public static final int STATE_FAILED          = 302;

    private final RelativeLayout mRootView;
    private final View mHighlightSection;
    /*package*/final View mChatBubbleView;
    private final TextView mSenderNameTextView;
    private final ImageView mAvatarImageView;
    private final ProgressBar mProgressBar;
    private final View mScrim;
    /**
     * The retry button may be missing from a layout, so the constructor only wires its click
     * listener when it exists.
     */
    private final TextView mFailedIndicatorTextView;
    private final ImageView mRetryButton;
    private final TextView mTimeStampTextView;
    private final TextView mDateDividerTextView;

    /**
     * Set by setChatMessage and read later by the click handlers, so a tap reports whichever
     * message was bound last.
     */
    private ChatMessage mChatMessage;
    private final ChatMessageBaseViewHolderListener mListener;
    private boolean mIsSelected;

    /**
     * View ids that onClick compares against to tell a bubble tap from a retry tap.
     */
    private static final int VIEW_ID_CHAT_BUBBLE = R.id.chat_bubble;
    private static final int VIEW_ID_RETRY_SENDING = R.id.imageview_retry;

    ChatMessageBaseViewHolder(View root, ChatMessageBaseViewHolderListener listener) {
        super(root);
        mListener = listener;
        mRootView = root.findViewById(R.id.chat_message_root);
        mHighlightSection = root.findViewById(R.id.highlight_section);
        mChatBubbleView = root.findViewById(R.id.chat_bubble);
        mSenderNameTextView = root.findViewById(R.id.textview_name);
        mAvatarImageView = root.findViewById(R.id.imageview_avatar);
        mProgressBar = root.findViewById(R.id.progressbar);
        mScrim = root.findViewById(R.id.scrim);
        mFailedIndicatorTextView = root.findViewById(R.id.textview_message_failed);
        mRetryButton = root.findViewById(R.id.imageview_retry);
        mTimeStampTextView = root.findViewById(R.id.textview_timestamp);
        mDateDividerTextView = root.findViewById(R.id.textview_date_divider);

        // The whole row and the bubble both route taps to onClick, so in selection mode a tap
        // anywhere on the row toggles selection.
        mRootView.setOnClickListener(this);
        mChatBubbleView.setOnClickListener(this);

        if (mRetryButton != null) {
            mRetryButton.setOnClickListener(this);
        }

        // Allow long pressing anywhere on the chat bubble to select the message
        mChatBubbleView.setOnLongClickListener(this);
    }

    /**
     * Selection takes priority. A selected row is deselected whatever was tapped. If another row
     * is selected, the tap selects this one too. Only with nothing selected does a bubble tap open
     * the message, or a retry tap resend it, and a retry is only sent while the message is still
     * unsent. For example, a root tap with nothing selected matches no branch and does nothing.
     */
    @Override
    public void onClick(View v) {
        if (mIsSelected) {
            mListener.onDeselectMessage(mChatMessage);
            return;
        }

        int clickedViewId = v.getId();
        if (mListener.isAnyMessageSelected())  {
            mListener.onSelectMessage(mChatMessage);
        } else if (clickedViewId == VIEW_ID_CHAT_BUBBLE) {
            mListener.onMessageClicked(mChatMessage);
        } else if (clickedViewId == VIEW_ID_RETRY_SENDING && mChatMessage != null && mChatMessage.isUnsentMessage()) {
            mListener.onRetrySendClicked(mChatMessage);
        }
    }

    /**
     * Returns true only when it starts a selection, which consumes the press. On an already
     * selected row it returns false and changes nothing.
     */
    @Override
    public boolean onLongClick(View v) {
        if(!mIsSelected) {
            mListener.onSelectMessage(mChatMessage);
            return true;
        }
        return false;
    }

    /**
     * Must run on every bind. The fields are set before configuration because the later steps read
     * mIsSelected and mChatMessage, and setMessageContent runs last so a subclass can build on the
     * shared layout.
     */
    public final void setChatMessage(ChatMessage message,
                               int bubbleType,
                               int creatorType,
                               int state,
                               boolean isSelected,
                               boolean showDateStamp) {
        mChatMessage = message;
        mIsSelected = isSelected;

        configureChatMessageView(bubbleType, creatorType, state, message, showDateStamp);
        setMessageContent(message, creatorType);
    }

    /**
     * Maps the bubble position and the creator to one of twelve drawables. For example,
     * BUBBLE_TYPE_BOTTOM with CREATOR_TYPE_THEM gives chat_bubble_them_bottom. An unknown value is
     * logged rather than thrown, and because backgroundResId stays 0 the existing background is
     * kept.
     */
    protected void setChatBubbleBackground(int bubbleType, int creatorType) {
        int backgroundResId = 0;
        switch (bubbleType) {
            case BUBBLE_TYPE_SOLO:
                switch (creatorType) {
                    case CREATOR_TYPE_ME:
                        backgroundResId = R.drawable.chat_bubble_me_solo;
                        break;
                    case CREATOR_TYPE_THEM:
                        backgroundResId = R.drawable.chat_bubble_them_solo;
                        break;
                    case CREATOR_TYPE_OBSERVEE:
                        backgroundResId = R.drawable.chat_bubble_observee_solo;
                        break;
                    default:
                        ExceptionLogUtil.log(
                                new IllegalArgumentException("Unexpected creatorType: " + creatorType));
                }
                break;
            case BUBBLE_TYPE_TOP:
                switch (creatorType) {
                    case CREATOR_TYPE_ME:
                        backgroundResId = R.drawable.chat_bubble_me_top;
                        break;
                    case CREATOR_TYPE_THEM:
                        backgroundResId = R.drawable.chat_bubble_them_top;
                        break;
                    case CREATOR_TYPE_OBSERVEE:
                        backgroundResId = R.drawable.chat_bubble_observee_top;
                        break;
                    default:
                        ExceptionLogUtil.log(
                                new IllegalArgumentException("Unexpected creatorType: " + creatorType));
                }
                break;
            case BUBBLE_TYPE_BOTTOM:
                switch (creatorType) {
                    case CREATOR_TYPE_ME:
                        backgroundResId = R.drawable.chat_bubble_me_bottom;
                        break;
                    case CREATOR_TYPE_THEM:
                        backgroundResId = R.drawable.chat_bubble_them_bottom;
                        break;
                    case CREATOR_TYPE_OBSERVEE:
                        backgroundResId = R.drawable.chat_bubble_observee_bottom;
                        break;
                    default:
                        ExceptionLogUtil.log(
                                new IllegalArgumentException("Unexpected creatorType: " + creatorType));
                }
                break;
            case BUBBLE_TYPE_SANDWICHED:
                switch (creatorType) {
                    case CREATOR_TYPE_ME:
                        backgroundResId = R.drawable.chat_bubble_me_sandwiched;
                        break;
                    case CREATOR_TYPE_THEM:
                        backgroundResId = R.drawable.chat_bubble_them_sandwiched;
                        break;
                    case CREATOR_TYPE_OBSERVEE:
                        backgroundResId = R.drawable.chat_bubble_observee_sandwiched;
                        break;
                    default:
                        ExceptionLogUtil.log(
                                new IllegalArgumentException("Unexpected creatorType: " + creatorType));
                }
                break;
            default:
                ExceptionLogUtil.log(
                        new IllegalArgumentException("Unexpected bubbleType: " + bubbleType));
        }

        if (backgroundResId != 0) {
            mChatBubbleView.setBackgroundResource(backgroundResId);
        }
    }

    /**
     * The scrim covers a pending or failed bubble and takes its corner shape from the position.
     * BUBBLE_TYPE_TOP and any unknown value both get the top shape.
     */
    protected int getScrimDrawableForBubbleType(int bubbleType) {
        switch (bubbleType) {
            case BUBBLE_TYPE_SOLO:
                return R.drawable.chat_bubble_scrim_solo;
            case BUBBLE_TYPE_BOTTOM:
                return R.drawable.chat_bubble_scrim_bottom;
            case BUBBLE_TYPE_SANDWICHED:
                return R.drawable.chat_bubble_scrim_sandwiched;
            case BUBBLE_TYPE_TOP:
            default:
                return R.drawable.chat_bubble_scrim_top;
        }
    }

    /**
     * Runs the shared layout in a fixed order. Margins and background come first, then the avatar
     * and state overlays, then the highlight, name, divider and time text.
     */
    private void configureChatMessageView(int bubbleType,
                                          int creatorType,
                                          int state,
                                          ChatMessage message,
                                          boolean showDateStamp) {
        setRootViewVerticalMargins(bubbleType, state);
        setChatBubbleBackground(bubbleType, creatorType);
        loadAvatar(bubbleType, creatorType, message.getCreatorAvatarUrl());
        applyMessageState(state, bubbleType, creatorType);
        mHighlightSection.setVisibility(mIsSelected ? View.VISIBLE : View.GONE);
        configureSenderNameTextView(bubbleType, creatorType);
        configureDateStampView(showDateStamp, message.getCreatedAt());
        // mChatMessage is the same object as message here, since setChatMessage assigns it first.
        mTimeStampTextView.setText(DateUtil.getSimpleTimeStamp(mChatMessage.getCreatedAt()));
    }

    /**
     * Messages in a run sit closer together than separate runs. Outer edges use guide_spacing_8
     * and inner edges use the item-decoration spacing. A failed message gets the outer spacing
     * below it, to make room for the failure text. For example, a failed TOP bubble gets
     * guide_spacing_8 both above and below. An unknown bubble type leaves the margins unchanged.
     */
    private void setRootViewVerticalMargins(int bubbleType, int state) {
        Context context = mRootView.getContext();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mRootView.getLayoutParams();
        int topAlignedSpacing = UiUtil.getDimenInPixels(context, R.dimen.guide_spacing_8);
        int normalSpacing = UiUtil.getDimenInPixels(context, R.dimen.recycler_view_item_decoration_spacing);
        int bottomSpacing = normalSpacing;
        if (state == STATE_FAILED) {
            // Use the outer spacing below a message that has FAILED to send.
            bottomSpacing = topAlignedSpacing;
        }

        switch (bubbleType) {
            case BUBBLE_TYPE_SOLO:
                params.setMargins(params.leftMargin, topAlignedSpacing, params.rightMargin, topAlignedSpacing);
                mRootView.setLayoutParams(params);
                break;
            case BUBBLE_TYPE_TOP:
                params.setMargins(params.leftMargin, topAlignedSpacing, params.rightMargin, bottomSpacing);
                mRootView.setLayoutParams(params);
                break;
            case BUBBLE_TYPE_BOTTOM:
                params.setMargins(params.leftMargin, normalSpacing, params.rightMargin, topAlignedSpacing);
                mRootView.setLayoutParams(params);
                break;
            case BUBBLE_TYPE_SANDWICHED:
                params.setMargins(params.leftMargin, normalSpacing, params.rightMargin, bottomSpacing);
                mRootView.setLayoutParams(params);
                break;
        }
    }

    /**
     * A null avatar view means the layout has none. For other creators the avatar shows only
     * beside the last bubble of a run (SOLO or BOTTOM). TOP and SANDWICHED use INVISIBLE rather
     * than GONE, so the space is kept and the bubbles in a run stay lined up.
     */
    private void loadAvatar(int bubbleType, int creatorType, String avatarUrl) {
        // Don't bother loading thumbnails for messages sent by the current user.
        // They won't be visible anyway.
        if (creatorType == CREATOR_TYPE_ME || mAvatarImageView == null) {
            return;
        }

        switch (bubbleType) {
            case BUBBLE_TYPE_SOLO:
            case BUBBLE_TYPE_BOTTOM:
                mAvatarImageView.setVisibility(View.VISIBLE);
                ImageUtil.loadUserAvatarImage(mAvatarImageView.getContext(), avatarUrl, mAvatarImageView, true);
                return;
            case BUBBLE_TYPE_TOP:
            case BUBBLE_TYPE_SANDWICHED:
            default:
                mAvatarImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only the current user's messages have a send state shown. Every indicator is hidden first,
     * so a recycled row does not keep overlays from its previous message. SENT and PENDING show
     * the timestamp on the last bubble of a run. PENDING adds the scrim and progress bar. FAILED
     * adds the scrim, retry button and failure text, keeps the timestamp hidden, and moves the
     * bubble beside the retry button.
     */
    private void applyMessageState(int state, int bubbleType, int creatorType) {
        if (creatorType != CREATOR_TYPE_ME) {
            return;
        }

        hideUnsentStateIndicators();

        switch (state) {
            case ChatMessageBaseViewHolder.STATE_SENT:
                setStandardChatBubbleAlignmentParams();
                if (bubbleType == BUBBLE_TYPE_BOTTOM
                        || bubbleType == BUBBLE_TYPE_SOLO) {
                    // Show the timestamp for the last message in a bubble.
                    mTimeStampTextView.setVisibility(View.VISIBLE);
                }
                break;
            case ChatMessageBaseViewHolder.STATE_PENDING:
                if (bubbleType == BUBBLE_TYPE_BOTTOM
                        || bubbleType == BUBBLE_TYPE_SOLO) {
                    // Show the timestamp for the last message in a bubble.
                    mTimeStampTextView.setVisibility(View.VISIBLE);
                }
                mScrim.setBackgroundResource(getScrimDrawableForBubbleType(bubbleType));
                mScrim.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                setStandardChatBubbleAlignmentParams();
                break;
            case STATE_FAILED:
                mScrim.setBackgroundResource(getScrimDrawableForBubbleType(bubbleType));
                mScrim.setVisibility(View.VISIBLE);
                mRetryButton.setVisibility(View.VISIBLE);
                mFailedIndicatorTextView.setVisibility(View.VISIBLE);
                setFailedChatBubbleAlignmentParams();
                break;
        }
    }

    private void hideUnsentStateIndicators() {
        mScrim.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mFailedIndicatorTextView.setVisibility(View.GONE);
        mRetryButton.setVisibility(View.GONE);
        mTimeStampTextView.setVisibility(View.GONE);
    }

    /**
     * The one-argument addRule turns ALIGN_PARENT_RIGHT back on, which the failed layout had
     * cleared.
     */
    private void setStandardChatBubbleAlignmentParams() {
        RelativeLayout.LayoutParams chatBubbleParams =
                (RelativeLayout.LayoutParams) mChatBubbleView.getLayoutParams();
        chatBubbleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mChatBubbleView.setLayoutParams(chatBubbleParams);
    }

    /**
     * Passing 0 as the anchor to addRule clears that rule, so the bubble stops hugging the right
     * edge and sits to the left of the retry button.
     */
    private void setFailedChatBubbleAlignmentParams() {
        RelativeLayout.LayoutParams chatBubbleParams =
                (RelativeLayout.LayoutParams) mChatBubbleView.getLayoutParams();

        // Remove ALIGN_PARENT_RIGHT
        chatBubbleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        // Move chat bubble to left of retry button
        chatBubbleParams.addRule(RelativeLayout.LEFT_OF, R.id.imageview_retry);

        mChatBubbleView.setLayoutParams(chatBubbleParams);
    }

    /**
     * The name is shown as the formal name followed by the localized user type in the
     * x_parenthesis_y pattern, so it appears once at the top of another person's run.
     */
    private void configureSenderNameTextView(int bubbleType, int creatorType) {
        // Only show the sender name for the top-chat bubble or solos, and only if it is someone
        // besides the current user. Don't show it if we have an invalid creator instance.
        if ((bubbleType == BUBBLE_TYPE_TOP || bubbleType == BUBBLE_TYPE_SOLO)
                && creatorType != CREATOR_TYPE_ME
                && mChatMessage.getCreator() != null) {
            User creator = mChatMessage.getCreator();
            mSenderNameTextView.setText(Edmodo.getStringById(R.string.x_parenthesis_y,
                    creator.getFormalName(),
                    User.getUserTypeLocalizedString(creator.getUserType())));
            mSenderNameTextView.setVisibility(View.VISIBLE);
        } else {
            mSenderNameTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The caller decides when a date divider is due. This method only formats the date with
     * DateUtil.getFullUsDateString or hides the divider.
     */
    private void configureDateStampView(boolean shouldShow, Date date) {
        if (shouldShow) {
            mDateDividerTextView.setText(DateUtil.getFullUsDateString(date));
            mDateDividerTextView.setVisibility(View.VISIBLE);
        } else {
            mDateDividerTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Called at the end of each bind, after the shared layout is done, to fill the bubble with the
     * message body.
     */
    protected abstract void setMessageContent(ChatMessage message, int creatorType);

    /**
     * Implemented by the host, which owns selection state. isAnyMessageSelected switches taps from
     * opening a message to adding it to the selection.
     */
    public interface ChatMessageBaseViewHolderListener {

        void onMessageClicked(ChatMessage chatMessage);

        void onSelectMessage(ChatMessage chatMessage);

        void onDeselectMessage(ChatMessage chatMessage);

        boolean isAnyMessageSelected();

        void onRetrySendClicked(ChatMessage chatMessage);
    }
}
