/*
 * Shows one user row with avatar, name, title line, username, an optional messages button, and
 * either a checkbox or an arrow, and handles taps on the row. Without a listener, a tap opens the
 * user's profile, except when a parent viewer taps a type 2 user, where nothing happens. With a
 * listener, the tap goes to the listener. initUser should be called before any tap, because the
 * click handler reads the user it stores. The shorter initUser overloads chain down to the
 * four-argument version, which builds the title from the user's type and school. The
 * seven-argument version takes the title and the messages button from the caller.
 */
package com.edmodo.app.page.profile.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.util.StringUtil;
import com.edmodo.library.ui.util.ImageUtil;

public class UserViewHolder extends RecyclerView.ViewHolder {
    public interface UserViewHolderListener {
        void onUserClick(User user);
    }

    public static final int LAYOUT_ID = R.layout.user_item;

    private final ImageView mProfilePicImageView;
    private final TextView mNameTextView;
    private final TextView mTitleTextView;
    private final TextView mUsernameTextView;
    private final Button mBtnMessages;
    private final ImageView mArrowImageView;
    private final CheckBox mSelectedCheckBox;

    /**
     * Set by each initUser call and read by the click handler.
     */
    private User mUser;

    public UserViewHolder(View itemView) {
        this(itemView, null);
    }

    public UserViewHolder(final View itemView, final UserViewHolderListener listener) {
        super(itemView);

        mProfilePicImageView = itemView.findViewById(R.id.image_view_avatar);
        mNameTextView = itemView.findViewById(R.id.textview_name);
        mTitleTextView = itemView.findViewById(R.id.text_view_title);
        mUsernameTextView = itemView.findViewById(R.id.textview_username);
        mBtnMessages = itemView.findViewById(R.id.tb_messages);
        mArrowImageView = itemView.findViewById(R.id.image_view_arrow);
        mSelectedCheckBox = itemView.findViewById(R.id.check_box_selected);

        // The listener is captured once at construction; binding a new user changes only mUser,
        // not the tap target.
        itemView.setOnClickListener(v -> {
            if (listener == null) {
                final Context context = itemView.getContext();

                // Same condition as the arrow-hiding rule in both full initUser overloads; they
                // must change together so the arrow and the tap behaviour agree.
                if (Session.getCurrentUserType() == User.TYPE_PARENT && mUser.getUserType() == 2) {
                    // Type 3 users do not open profiles of type 2 users
                    return;
                }

                Edmodo.getInstance().startUserProfile(context, mUser.getId());
            } else {
                listener.onUserClick(mUser);
            }
        });
    }

    public void initUser(User user) {
        initUser(user, false);
    }

    public void initUser(User user, boolean showUsername) {
        initUser(user, showUsername, false, false);
    }

    /**
     * The username is shown only for non-teachers, even when showUsername is true, and the
     * messages button is always hidden in this overload.
     */
    public void initUser(User user, boolean showUsername, boolean showSelected, boolean selected) {
        mUser = user;

        final Context context = mProfilePicImageView.getContext();
        final String avatarUrl = user.getLargeAvatar();
        ImageUtil.loadUserAvatarImage(context, avatarUrl, mProfilePicImageView, false);

        mNameTextView.setText(user.getFormalName());

        mTitleTextView.setText(StringUtil.getTypeAndSchoolSpan(context, user));

        mUsernameTextView.setText(user.getUsername());
        mUsernameTextView.setVisibility(showUsername && !user.isTeacher() ? View.VISIBLE : View.GONE);

        mBtnMessages.setVisibility(View.GONE);

        // The checkbox and the arrow take turns: selection mode shows the checkbox and hides the
        // arrow.
        if (showSelected) {
            mSelectedCheckBox.setChecked(selected);
            mSelectedCheckBox.setVisibility(View.VISIBLE);
            mArrowImageView.setVisibility(View.GONE);
        } else {
            mArrowImageView.setVisibility(View.VISIBLE);
            mSelectedCheckBox.setVisibility(View.GONE);
        }

        // Runs after the selection branch; the arrow is hidden where the profile cannot be opened
        // and is otherwise shown only when the checkbox is not.
        if (Session.getCurrentUserType() == User.TYPE_PARENT && mUser.getUserType() == 2) {
            // No arrow where the profile cannot be opened
            mArrowImageView.setVisibility(View.GONE);
        } else if (!showSelected) {
            mArrowImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the four-argument version, the title comes from the caller, with null shown as empty,
     * and the username ignores whether the user is a teacher.
     */
    public void initUser(User user, String title, boolean showUsername, boolean showSelected, boolean selected,
                         boolean showMessages, View.OnClickListener messagesOnClickListener) {
        mUser = user;

        final Context context = mProfilePicImageView.getContext();
        final String avatarUrl = user.getLargeAvatar();
        ImageUtil.loadUserAvatarImage(context, avatarUrl, mProfilePicImageView, false);

        mNameTextView.setText(user.getFormalName());

        mTitleTextView.setText(title == null ? "" : title);

        mUsernameTextView.setText(user.getUsername());
        mUsernameTextView.setVisibility(showUsername ? View.VISIBLE : View.GONE);

        mBtnMessages.setVisibility(showMessages ? View.VISIBLE : View.GONE);
        // Set even when the button is hidden, so a listener from an earlier bind never stays on a
        // recycled row.
        mBtnMessages.setOnClickListener(messagesOnClickListener);

        if (showSelected) {
            mSelectedCheckBox.setChecked(selected);
            mSelectedCheckBox.setVisibility(View.VISIBLE);
            mArrowImageView.setVisibility(View.GONE);
        } else {
            mArrowImageView.setVisibility(View.VISIBLE);
            mSelectedCheckBox.setVisibility(View.GONE);
        }

        // Same parent and type 2 rule as in the four-argument version, applied after the selection
        // branch.
        if (Session.getCurrentUserType() == User.TYPE_PARENT && mUser.getUserType() == 2) {
            // No arrow where the profile cannot be opened
            mArrowImageView.setVisibility(View.GONE);
        } else if (!showSelected) {
            mArrowImageView.setVisibility(View.VISIBLE);
        }
    }
}
