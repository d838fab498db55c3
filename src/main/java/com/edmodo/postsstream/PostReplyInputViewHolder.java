/*
 * Shows a reply box under a post and hands the typed reply to a listener. The constructor finds
 * the avatar, text field and progress button inside the given view, and ties the button's enabled
 * state to the text field through InputTextWatcher. For each post, showReplyInput first runs the
 * onShowReplyInput hook, then loads the current user's avatar and clears the field. It then
 * rebinds the button so a click sends this holder, the post and the current text to the listener,
 * and finally reveals the box.
 */
package com.edmodo.postsstream;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.android.volley.toolbox.NetworkImageView;
import com.edmodo.InputTextWatcher;
import com.edmodo.Session;
import com.edmodo.animation.AnimationUtil;
import com.edmodo.datastructures.User;
import com.edmodo.datastructures.postsstream.Post;
import com.edmodo.network.VolleyManager;
import com.edmodo.widget.ProgressImageButton;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

public class PostReplyInputViewHolder {

    /**
     * Read once, when the holder is created, so every later showReplyInput call uses this same
     * user's avatar.
     */
    private User mCurrentUser = Session.getCurrentUser();
    private View mReplyInputRootView;
    private NetworkImageView mReplyAvatarImageView;
    private EditText mReplyInput;
    private ProgressImageButton mReplyButton;
    private InputTextWatcher mInputWatcher;

    public PostReplyInputViewHolder(View replyInputView) {
        // Find views
        mReplyInputRootView = replyInputView;
        mReplyAvatarImageView = (NetworkImageView)replyInputView.findViewById(R.id.reply_avatar_image_view);
        mReplyAvatarImageView.setDefaultImageResId(R.drawable.default_profile_pic);
        mReplyAvatarImageView.setErrorImageResId(R.drawable.default_profile_pic);

        mReplyInput = (EditText)replyInputView.findViewById(R.id.reply_input);
        mReplyButton = (ProgressImageButton)replyInputView.findViewById(R.id.reply_button);

        // Listen to text change events to enable / disable the button
        mInputWatcher = new InputTextWatcher(mReplyButton);
        // Registering here once is enough because the same EditText is reused for every post.
        mInputWatcher.register(mReplyInput);
    }

    protected void onShowReplyInput(Post post, PostReplyListener listener) {
        // Do nothing right now; extending classes can implement if necessary
    }

    public EditText getReplyEditText() {
        return mReplyInput;
    }

    /**
     * Turned on by callers while a reply is being sent; nothing in this class turns it off again.
     */
    public void showReplyProgressIndicator(boolean show) {
        mReplyButton.showProgressIndicator(show);
    }

    public void showReplyInput(final Post post, boolean animate, final PostReplyListener listener) {
        // The hook runs before the field is cleared, so any text a subclass puts into the input
        // here is erased.
        onShowReplyInput(post, listener);

        // Load profile pic
        mReplyAvatarImageView.setImageUrl(mCurrentUser.getAvatarImageUrl(),
                VolleyManager.getImageLoader());

        // Clear input
        mReplyInput.setText("");

        // Post reply on button click
        mReplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read when the button is clicked, not when the box is shown. Each
                // showReplyInput call replaces the click listener, so only the most recent post
                // and listener receive replies.
                listener.onPostReply(
                        PostReplyInputViewHolder.this, post, mReplyInput.getText().toString());
            }
        });

        // Fade in reply box
        if (mReplyInputRootView.getVisibility() == View.GONE) {
            // Only a GONE box is revealed: an INVISIBLE box stays hidden, and a visible one is not
            // faded again. The fade starts at once and lasts 500 ms.
            if (animate) {
                Context context = Edmodo.getInstance();
                AnimationUtil.fadeInView(context, mReplyInputRootView, 0, 500L, null);
            } else {
                mReplyInputRootView.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface PostReplyListener {
        void onPostReply(PostReplyInputViewHolder vh, Post post, String reply);
    }
}
