/*
 * Renders a message's footer bar (like, comment, share, add-to-plan and message-teacher controls
 * plus a liked-count line) and forwards clicks to a MessageCallback. setFooter stores the message
 * in mMessage and then runs each update in turn; every update reads that shared field, and click
 * listeners read it only when clicked, so they act on whichever message is bound at that moment.
 * Visibility depends on the page type, the constructor flags and the session's user type; for
 * parents, like and comment follow the message creator's type instead of the flags. A false
 * footer-menu flag hides every child of the button bar after the individual updates have run.
 */
package com.edmodo.app.page.stream.views;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.Reactable;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.get.GetEmailVerificationRequest;
import com.edmodo.app.page.stream.detail.MessageCallback;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.EmailVerificationUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ReactUtil;
import com.edmodo.library.core.kotlin.AntiShakeClickListener;

/**
 * For the message footer.
 */
public class MessageFooterViewHolder extends RecyclerView.ViewHolder implements IMessageFooter {
    /**
     * The page the footer is displayed on.
     */
    public final static int TYPE_STREAM = 0;
    /**
     * Chooses the background and divider in updateBackground and whether the liked-count text can
     * show.
     */
    public final static int TYPE_MESSAGE_DETAIL = 1;
    public final static int TYPE_PHOTO_DETAIL = 2;
    public final static int LAYOUT_ID = R.layout.lib_message_footer;
    
    /**
     * When the footer menu is off, setFooter hides each of its children.
     */
    private final ViewGroup mLinearLayoutButtons;
    private final RelativeLayout mLikeButtonContainer;
    private final RelativeLayout mCommentButtonContainer;
    private final RelativeLayout mShareButtonContainer;

    private final View mRootView;
    private final View mBottomDividerView;
    private final TextView mTvMessageTeacher;
    protected final TextView mLikedPostTextView;
    private final LikeButton mLikeButton;
    final CommentButton mCommentButton;
    private final ShareButton mShareButton;
    protected final RelativeLayout mAddToPlanContainer;
    private final AddToPlanButton mAddToPlanButton;
    /**
     * Read lazily by the click listeners, so rebinding changes what an already-set listener acts
     * on.
     */
    Message mMessage;
    protected boolean mShowLikeButton;
    /**
     * if mShowCommentButton is false, will not show the entrance button of comment
     */
    protected boolean mShowCommentButton = true;
    /**
     * if mShowFooterMenu is false, will not show the message teacher button
     * or any button of the footer button bar
     */
    protected boolean mShowFooterMenu = true;
    /**
     * May be null; every use checks before calling.
     */
    MessageCallback mCallback;
    private final int mType;

    /**
     * Wires the views and the liked-count click; the public constructors add the visibility flags
     * on top.
     */
    private MessageFooterViewHolder(View itemView, int type, MessageCallback callback) {
        super(itemView);
        mRootView = itemView.findViewById(R.id.footer_root_view);
        mLinearLayoutButtons = itemView.findViewById(R.id.linear_layout_buttons);
        mLikeButtonContainer = itemView.findViewById(R.id.relative_layout_button_like);

        mTvMessageTeacher = itemView.findViewById(R.id.tv_message_teacher);

        mLikedPostTextView = itemView.findViewById(R.id.text_view_liked_post);
        // Set once here, but reads mMessage at click time, so it always reports the current
        // message.
        mLikedPostTextView.setOnClickListener((View v) -> {
            if (mCallback != null) {
                mCallback.onLikeCountTextClick(mMessage);
            }
        });

        mLikeButton = itemView.findViewById(R.id.button_like);
        mCommentButtonContainer =
                itemView.findViewById(R.id.relative_layout_button_comment);
        mCommentButton = itemView.findViewById(R.id.button_comment);

        mShareButtonContainer = itemView.findViewById(R.id.relative_layout_button_share);
        mShareButton = itemView.findViewById(R.id.button_share);

        mAddToPlanContainer = itemView.findViewById(R.id.relative_layout_button_add_to_plan);
        mAddToPlanButton = itemView.findViewById(R.id.button_add_to_plan);

        mBottomDividerView = itemView.findViewById(R.id.gray_divider_view);
        mType = type;
        mCallback = callback;
    }

    /**
     * Constructor.
     * @param itemView the view.
     * @param type the type of the view, which describing whether it is displayed
     *            on the stream or the message detail page.
     * @param callback the message callback.
     * @param showLikeButton whether show like button of footer
     */
    public MessageFooterViewHolder(View itemView, int type, MessageCallback callback,
                                   boolean showLikeButton, boolean showFooterMenu) {
        // Keeps the comment button enabled.
        this(itemView, type, callback, showLikeButton, true, showFooterMenu);
    }

    /**
     * Constructor.
     * @param itemView the view.
     * @param type the type of the view, which describing whether it is displayed
     *            on the stream or the message detail page.
     * @param callback the message callback.
     * @param showLikeButton whether show like button of footer
     * @param showCommentButton whether show comment button of footer
     * @param showFooterMenu whether show footer menu
     */
    public MessageFooterViewHolder(View itemView, int type, MessageCallback callback,
                                   boolean showLikeButton, boolean showCommentButton,
                                   boolean showFooterMenu) {
        this(itemView, type, callback);

        mShowLikeButton = showLikeButton;
        // Only the starting state: updateLikeButton recomputes visibility on each setFooter, so
        // for a parent viewing an admin's post the container can reappear even with this flag
        // false.
        if (!mShowLikeButton) {
            mLikeButtonContainer.setVisibility(View.GONE);
        }

        mShowCommentButton = showCommentButton;
        if (!mShowCommentButton) {
            mCommentButtonContainer.setVisibility(View.GONE);
        }

        // Only stored here; it takes effect in setFooter and isShowMessageTeacherButton.
        mShowFooterMenu = showFooterMenu;
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    /**
     * Set message footer.
     *
     * @param message The message.
     */
    @Override
    public void setFooter(final Message message) {
        mMessage = message;

        // The menu loop must run after these updates, because each update may set its button
        // visible again and the loop has to win.
        updateBackground();
        updateMessageTeacher();
        updateLikedPostText();
        updateLikeButton();
        updateCommentButton();
        updateShareButton();
        updateAddToPlanButton();
        if (!mShowFooterMenu) {
            for (int i = 0; i < mLinearLayoutButtons.getChildCount(); ++i) {
                mLinearLayoutButtons.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set background.
     */
    private void updateBackground() {
        switch (mType) {
            case TYPE_STREAM:
                setStreamFooterBackground();
                mBottomDividerView.setVisibility(View.GONE);
                break;
            case TYPE_MESSAGE_DETAIL:
                // A detail page shows the divider only when the message has replies; with 0
                // replies it uses the stream background and no divider.
                if (mMessage != null && mMessage.getNumReplies() > 0) {
                    showFooterDivider();
                } else {
                    hideFooterDivider();
                }
                break;
            case TYPE_PHOTO_DETAIL:
                mRootView.setBackgroundColor(Color.TRANSPARENT);
                mBottomDividerView.setVisibility(View.GONE);
                break;
            default:
                // An unknown type is logged instead of thrown, leaving the background unchanged.
                ExceptionLogUtil.log(new IllegalArgumentException("Invalid type."));
                break;
        }
    }

    /**
     * Show divider to separate from the comment list.
     */
    @Override
    public void showFooterDivider() {
        mRootView.setBackgroundColor(
                ContextCompat.getColor(mRootView.getContext(), R.color.white));
        mBottomDividerView.setVisibility(View.VISIBLE);
    }

    /**
     * Hide divider.
     */
    @Override
    public void hideFooterDivider() {
        setStreamFooterBackground();
        mBottomDividerView.setVisibility(View.GONE);
    }

    private void setStreamFooterBackground() {
        mRootView.setBackgroundResource(R.drawable.stream_bg_footer);
    }

    private void updateMessageTeacher() {
        if (isShowMessageTeacherButton()) {
            mTvMessageTeacher.setVisibility(View.VISIBLE);
            mTvMessageTeacher.setOnClickListener(
                    new AntiShakeClickListener(1000 * 2,
                            view -> {
                                if (mCallback != null) {
                                    mCallback.onMessageTeacherClick(mMessage);
                                }
                                // Returns null because the lambda implements a value-returning
                                // function type.
                                return null;
                            }));
        } else {
            mTvMessageTeacher.setVisibility(View.GONE);
        }
    }

    /**
     * Update liked post text.
     */
    protected void updateLikedPostText() {
        // A missing message counts as zero reactions, which hides the text.
        int numReaction = 0;
        if (mMessage != null) {
            numReaction = mMessage.getNumReactions();
        }

        if (isShowLikedPostText(numReaction)) {
            mLikedPostTextView.setVisibility(View.VISIBLE);
            // The count is passed twice, once to pick the plural form and once as the format
            // argument; for example 1 selects the singular form.
            mLikedPostTextView.setText(mLikedPostTextView.getContext().getResources().getQuantityString(
                    R.plurals.x_people_liked_this_post, numReaction, numReaction));
        } else {
            mLikedPostTextView.setVisibility(View.GONE);
        }
    }

    /**
     * If not in message detail, not show liked count text
     * @param numReaction number of reaction
     * @return true if mType = TYPE_MESSAGE_DETAIL and numReaction > 0
     */
    protected boolean isShowLikedPostText(int numReaction) {
        // Protected so a subclass can change when the count shows.
        return mType == TYPE_MESSAGE_DETAIL && numReaction > 0;
    }

    private void updateLikeButton() {
        // Visibility needs both the like rule and a bound message.
        if (isShowLikeButton() && mMessage != null) {
            mLikeButtonContainer.setVisibility(View.VISIBLE);
            mLikeButton.toggleLikeStatus(mMessage.getNumReactions(), mMessage.isUserReacted());
            mLikeButton.setOnClickListener(view ->
                    ReactUtil.onLikeButtonClick(mMessage, (Reactable reactable) -> {
                        // The result may arrive after the holder was rebound; a reaction for
                        // message 5 is ignored when the holder now shows message 7.
                        if (mMessage != null && mMessage.getId() == reactable.getId()) {
                            updateLikedPostText();
                            // Rebuilds the button state from the updated counts and sets a fresh
                            // listener.
                            updateLikeButton();

                            if (mCallback != null) {
                                mCallback.onLikeUpdated(mMessage);
                            }
                        }
                    }));
        } else {
            mLikeButtonContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Update comment button.
     */
    private void updateCommentButton() {
        if (isShowCommentButton() && mMessage != null) {
            mCommentButtonContainer.setVisibility(View.VISIBLE);
            mCommentButton.setCommentCount(mMessage.getNumReplies());
            mCommentButton.setOnClickListener((View v) -> {
                // A null or non-public message skips the email check and goes straight to the
                // callback, which can then receive null.
                if (mMessage == null || !mMessage.isPublic()) {
                    if (mCallback != null) {
                        mCallback.onCommentButtonClick(mMessage);
                    }

                    return;
                }

                // For a public message, the user record is fetched before deciding; onSuccess
                // ignores the returned user and reads the verified state from Session.
                if (EmailVerificationUtil.needToVerifyEmail()) {
                    new GetEmailVerificationRequest(
                            Session.getCurrentUserId(), new NetworkCallback<User>() {
                        @Override
                        public void onSuccess(User response) {
                            if (Session.isCurrentUserEmailVerified()) {
                                // Email has been verified.
                                if (mCallback != null) {
                                    mCallback.onCommentButtonClick(mMessage);
                                }
                            } else {
                                // The dialog is shown only when an activity can be resolved from
                                // the button's context.
                                FragmentActivity activity = ActivityUtil.getActivity(mCommentButton.getContext());
                                if (activity != null) {
                                    EmailVerificationUtil.showEmailVerificationDialog(activity);
                                }
                            }
                        }

                        @Override
                        public void onError(NetworkError error) {
                            // On a network error the stack trace is printed and neither the
                            // callback nor the dialog runs.
                            error.printStackTrace();
                        }
                    }).addToQueue();
                } else {
                    if (mCallback != null) {
                        mCallback.onCommentButtonClick(mMessage);
                    }
                }
            });
        } else {
            mCommentButtonContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Update share button.
     */
    private void updateShareButton() {
        // Shown only for a public message when the session user is a teacher.
        if (mMessage != null && mMessage.isPublic() && Session.getCurrentUserType() == User.TYPE_TEACHER) {
            mShareButtonContainer.setVisibility(View.VISIBLE);
            mShareButtonContainer.setOnClickListener((View v) -> {
                if (mCallback != null) {
                    mCallback.onShareButtonClick(mMessage);
                }
            });
        } else {
            mShareButtonContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Update AddToPlan button.
     */
    protected void updateAddToPlanButton() {
        // Shown only to students, and only when the message has non-empty content text.
        if (mMessage != null
                && !Check.isNullOrEmpty(mMessage.getContentText())
                && Session.getCurrentUserType() == User.TYPE_STUDENT) {
            mAddToPlanContainer.setVisibility(View.VISIBLE);
            mAddToPlanButton.setOnClickListener((View v) -> {
                if (mCallback != null) {
                    mCallback.onAddToPlanButtonClick(mAddToPlanButton.getContext(), mMessage);
                }
            });
        } else {
            mAddToPlanContainer.setVisibility(View.GONE);
        }
    }

    private boolean isShowMessageTeacherButton() {
        // A disabled footer menu overrides the callback's answer.
        if (!mShowFooterMenu) {
            return false;
        }
        if (mCallback != null) {
            if (mMessage != null) {
                // The callback decides per message creator.
                return mCallback.isShowMsgTeacherBtn(mMessage.getCreator());
            }
        }
        return false;
    }

    protected boolean isShowLikeButton() {
        // For parents the constructor flag is ignored and the creator's type decides.
        return Session.getCurrentUserType() == User.TYPE_PARENT ? isParentShowLikeButton() : mShowLikeButton;
    }

    protected boolean isShowCommentButton() {
        return Session.getCurrentUserType() == User.TYPE_PARENT ? isParentShowCommentButton() : mShowCommentButton;
    }

    private boolean isParentShowLikeButton() {
        User creator = null;
        if (mMessage != null) {
            creator = mMessage.getCreator();
        }
        // A null message or creator uses type 0 in the switch below.
        int creatorType = creator != null ? creator.getUserType() : 0;
        // Only the three admin creator types return true.
        switch (creatorType) {
            case User.TYPE_SCHOOL_ADMIN:
            case User.TYPE_DISTRICT_ADMIN:
            case User.TYPE_ADMINISTRATOR:
                return true;
        }
        return false;
    }

    private boolean isParentShowCommentButton() {
        User creator = null;
        if (mMessage != null) {
            creator = mMessage.getCreator();
        }
        // Same creator rule as for likes: for a parent, comments show only on posts by the three
        // admin types.
        int creatorType = creator != null ? creator.getUserType() : 0;
        switch (creatorType) {
            case User.TYPE_SCHOOL_ADMIN:
            case User.TYPE_DISTRICT_ADMIN:
            case User.TYPE_ADMINISTRATOR:
                return true;
        }
        return false;
    }
}
