/*
 * Binds the action footer under a stream message: setFooter stores the message, then recomputes
 * the background and divider, the teacher-message link, the like count line, and the like,
 * comment, share and add-to-plan buttons. Whether each control shows depends on the holder type
 * fixed at construction, the current session user type, the message's fields and answers from the
 * MessageCallback. Click listeners read the mMessage field at click time rather than capturing a
 * message, so a recycled holder acts on whichever message was bound last. When the footer menu is
 * disabled, every child of the button row is hidden after the individual updates have run.
 */
package com.edmodo.androidlibrary.stream.list.views;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.Reactable;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetEmailVerificationRequest;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.EmailVerificationUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.ReactUtil;

public class MessageFooterViewHolder extends RecyclerView.ViewHolder implements IMessageFooter {
    public static final int LAYOUT_ID = R.layout.lib_message_footer;
    /**
     * Holder types that select the background style in updateBackground; only TYPE_MESSAGE_DETAIL
     * also shows the liked-post count line.
     */
    public static final int TYPE_STREAM = 0;
    public static final int TYPE_MESSAGE_DETAIL = 1;
    public static final int TYPE_PHOTO_DETAIL = 2;

    private final View mRootView;
    private final ViewGroup mLinearLayoutButtons;

    private final TextView mTvMessageTeacher;

    private final TextView mLikedPostTextView;
    private final LikeButton mLikeButton;
    private final RelativeLayout mLikeButtonContainer;

    private final RelativeLayout mCommentButtonContainer;
    final CommentButton mCommentButton;

    private final ShareButton mShareButton;
    private final RelativeLayout mShareButtonContainer;

    private final AddToPlanButton mAddToPlanButton;
    private final RelativeLayout mAddToPlanContainer;

    private final View mBottomDividerView;

    private final int mType;
    /**
     * May be null; each use checks it first, so with no callback, clicks do nothing and the
     * teacher-message link stays hidden.
     */
    MessageCallback mCallback;

    /**
     * mShowLikeButton only gates the like button for non-parent users; mShowFooterMenu defaults to
     * true and, when false, hides the teacher link and every child of the button row.
     */
    private boolean mShowLikeButton;
    private boolean mShowFooterMenu = true;

    /**
     * Looks up every child view once; callers go through the public constructor, which also
     * applies the like-button and footer-menu flags.
     */
    private MessageFooterViewHolder(View itemView, int type, MessageCallback callback) {
        super(itemView);
        mRootView = itemView.findViewById(R.id.footer_root_view);
        mLinearLayoutButtons = itemView.findViewById(R.id.linear_layout_buttons);
        mLikeButtonContainer = itemView.findViewById(R.id.relative_layout_button_like);
        mTvMessageTeacher = itemView.findViewById(R.id.tv_message_teacher);
        mLikedPostTextView = itemView.findViewById(R.id.text_view_liked_post);
        mLikedPostTextView.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onLikeCountTextClick(mMessage);
            }
        });
        mLikeButton = itemView.findViewById(R.id.button_like);
        mCommentButtonContainer = itemView.findViewById(R.id.relative_layout_button_comment);
        mCommentButton = itemView.findViewById(R.id.button_comment);
        mShareButtonContainer = itemView.findViewById(R.id.relative_layout_button_share);
        mShareButton = itemView.findViewById(R.id.button_share);
        mAddToPlanContainer = itemView.findViewById(R.id.relative_layout_button_add_to_plan);
        mAddToPlanButton = itemView.findViewById(R.id.button_add_to_plan);
        mBottomDividerView = itemView.findViewById(R.id.gray_divider_view);

        mType = type;
        mCallback = callback;
    }

    public MessageFooterViewHolder(View itemView, int type, MessageCallback callback,
                                   boolean showLikeButton, boolean showFooterMenu) {
        this(itemView, type, callback);
        mShowLikeButton = showLikeButton;
        // Hides the like container at once, but updateLikeButton can show it again for parent
        // users, whose visibility comes from isParentShowLikeOrCommentButton rather than this
        // flag.
        if (!showLikeButton) {
            mLikeButtonContainer.setVisibility(View.GONE);
        }
        mShowFooterMenu = showFooterMenu;
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    @Override
    public void setFooter(Message message) {
        // Must be stored before the update calls because each of them reads mMessage; a null
        // message is tolerated and hides every control that depends on it.
        mMessage = message;
        updateBackground();
        updateMessageTeacher();
        updateLikedPostText();
        updateLikeButton();
        updateCommentButton();
        updateShareButton();
        updateAddToPlanButton();
        // Runs last so it overrides any VISIBLE set by the updates above; it hides the row's
        // children but leaves the row itself unchanged.
        if (!mShowFooterMenu) {
            for (int i = 0; i < mLinearLayoutButtons.getChildCount(); i++) {
                mLinearLayoutButtons.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * In message detail the divider depends on replies: 3 replies gives a white background with
     * the divider, 0 replies or no message gives the stream drawable without it. An unknown type
     * leaves the views unchanged and only logs an exception.
     */
    private void updateBackground() {
        switch (mType) {
            case TYPE_STREAM:
                setStreamFooterBackground();
                mBottomDividerView.setVisibility(View.GONE);
                break;
            case TYPE_MESSAGE_DETAIL:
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
                ExceptionLogUtil.log(new IllegalArgumentException("Invalid type."));
        }
    }

    /**
     * Also reachable through IMessageFooter, so callers can switch the divider state after
     * binding; the white color replaces the stream drawable.
     */
    @Override
    public void showFooterDivider() {
        mRootView.setBackgroundColor(ContextCompat.getColor(mRootView.getContext(), R.color.white));
        mBottomDividerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFooterDivider() {
        setStreamFooterBackground();
        mBottomDividerView.setVisibility(View.GONE);
    }

    private void setStreamFooterBackground() {
        mRootView.setBackgroundResource(R.drawable.stream_bg_footer);
    }

    /**
     * Shown only when the footer menu is enabled and the callback approves the message's creator;
     * the listener is set again on every bind.
     */
    private void updateMessageTeacher() {
        if (isShowMessageTeacherButton()) {
            mTvMessageTeacher.setVisibility(View.VISIBLE);
            mTvMessageTeacher.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onMessageTeacherClick(mMessage);
                }
            });
        } else {
            mTvMessageTeacher.setVisibility(View.GONE);
        }
    }


    /**
     * Message bound by the last setFooter call; null before the first bind or when null was
     * passed.
     */
    Message mMessage;

    /**
     * The count line needs message detail and at least one reaction; numLikes is both the plural
     * quantity and the format argument, so 1 and 5 reactions pick different plural forms.
     */
    private void updateLikedPostText() {
        final int numLikes = (mMessage != null) ? mMessage.getNumReactions() : 0;
        if (mType == TYPE_MESSAGE_DETAIL && numLikes > 0) {
            mLikedPostTextView.setVisibility(View.VISIBLE);
            mLikedPostTextView.setText(mLikedPostTextView.getContext().getResources().
                    getQuantityString(R.plurals.x_people_liked_this_post, numLikes, numLikes));
        } else {
            mLikedPostTextView.setVisibility(View.GONE);
        }
    }

    private void updateLikeButton() {
        if (isShowLikeButton() && mMessage != null) {
            mLikeButtonContainer.setVisibility(View.VISIBLE);
            // Sets the button's count and liked state from the message's reaction fields.
            mLikeButton.toggleLikeStatus(mMessage.getNumReactions(), mMessage.isUserReacted());
            mLikeButton.setOnClickListener(v -> {
                ReactUtil.onLikeButtonClick(mMessage, new ReactUtil.Callback() {
                    @Override
                    public void onReactUpdated(Reactable reactable) {
                        // The id check drops results for a message this holder no longer shows,
                        // since the holder may be rebound to another message before the callback
                        // runs. On a match it refreshes the count line and the button, which
                        // re-registers this listener.
                        if (mMessage != null && mMessage.getId() == reactable.getId()) {
                            updateLikedPostText();
                            updateLikeButton();
                            if (mCallback != null) {
                                mCallback.onLikeUpdated(mMessage);
                            }
                        }
                    }
                });
            });
        } else {
            mLikeButtonContainer.setVisibility(View.GONE);
        }
    }

    private void updateCommentButton() {
        // Parents follow isParentShowLikeOrCommentButton; every other user type sees the comment
        // button whenever a message is bound.
        if (isShowCommentButton() && mMessage != null) {
            mCommentButtonContainer.setVisibility(View.VISIBLE);
            mCommentButton.setCommentCount(mMessage.getNumReplies());
            mCommentButton.setOnClickListener(v -> {
                // Only public messages go through the email check; a null or non-public message
                // goes straight to onCommentButtonClick.
                if (mMessage != null && mMessage.isPublic()) {
                    // check email verification if user wants to leave a comment
                    if (EmailVerificationUtil.needToVerifyEmail()) {
                        // Requests the current user's verification status and, on success, checks
                        // the session flag: verified users continue to onCommentButtonClick,
                        // others get the verification dialog if an activity can be found from the
                        // button's context. On error the click has no further effect.
                        new GetEmailVerificationRequest(Session.getCurrentUserId(), new NetworkCallback<User>() {
                            @Override
                            public void onSuccess(User user) {
                                if (Session.isCurrentUserEmailVerified()) {
                                    if (mCallback != null) {
                                        mCallback.onCommentButtonClick(mMessage);
                                    }
                                } else {
                                    FragmentActivity activity = ActivityUtil.getActivity(mCommentButton.getContext());
                                    if (activity != null) {
                                        EmailVerificationUtil.showEmailVerificationDialog(activity);
                                    }
                                }
                            }

                            @Override
                            public void onError(NetworkError error) {
                                error.printStackTrace();
                            }
                        }).addToQueue();
                    } else {
                        if (mCallback != null) {
                            mCallback.onCommentButtonClick(mMessage);
                        }
                    }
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

    private void updateShareButton() {
        // Share is offered only to teachers viewing a public message; the click listener sits on
        // the container, not on the ShareButton.
        if (mMessage != null && mMessage.isPublic() && Session.getCurrentUserType() == User.TYPE_TEACHER) {
            mShareButtonContainer.setVisibility(View.VISIBLE);
            mShareButtonContainer.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onShareButtonClick(mMessage);
                }
            });
        } else {
            mShareButtonContainer.setVisibility(View.GONE);
        }
    }

    private void updateAddToPlanButton() {
        // Add-to-plan needs a student user and a message with non-empty content text; every other
        // case hides it.
        if (mMessage == null || Check.isNullOrEmpty(mMessage.getContentText())
            || Session.getCurrentUserType() != User.TYPE_STUDENT) {
                mAddToPlanContainer.setVisibility(View.GONE);
        } else {
            mAddToPlanContainer.setVisibility(View.VISIBLE);
            mAddToPlanButton.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onAddToPlanButtonClick(mAddToPlanButton.getContext(), mMessage);
                }
            });
        }
    }

    private boolean isShowMessageTeacherButton() {
        return mShowFooterMenu && mCallback != null && mMessage != null
                && mCallback.isShowMsgTeacherBtn(mMessage.getCreator());
    }

    /**
     * Parents follow the message-creator rule; other users follow the flag passed to the
     * constructor.
     */
    private boolean isShowLikeButton() {
        if (Session.getCurrentUserType() == User.TYPE_PARENT) {
            return isParentShowLikeOrCommentButton();
        } else {
            return mShowLikeButton;
        }
    }

    private boolean isShowCommentButton() {
        if (Session.getCurrentUserType() == User.TYPE_PARENT) {
            return isParentShowLikeOrCommentButton();
        } else {
            return true;
        }
    }

    /**
     * True when the creator's user type is 4, 5 or 6, or when a callback exists and says the
     * creator gets no message-teacher button. A missing creator yields type 0 and fails every
     * condition, so parents then see neither button.
     */
    private boolean isParentShowLikeOrCommentButton() {
        final User user = mMessage != null ? mMessage.getCreator() : null;
        final int userType = user != null ? user.getUserType() : 0;
        return userType == 4 ||
                userType == 5 ||
                userType == 6 ||
                (mCallback != null && user != null && !mCallback.isShowMsgTeacherBtn(user));
    }
}
