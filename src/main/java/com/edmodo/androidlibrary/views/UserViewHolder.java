package com.edmodo.androidlibrary.views;

import com.edmodo.androidlibrary.util.ModelBridge;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.util.StringUtil;
import com.edmodo.library.ui.util.ImageUtil;

/**
 * The view holder for a user item.
 */
public class UserViewHolder extends RecyclerView.ViewHolder {

    public static final int LAYOUT_ID = R.layout.user_item;

    private final ImageView mProfilePicImageView;
    private final TextView mNameTextView;
    private final TextView mTitleTextView;
    private final TextView mUsernameTextView;
    private final ImageView mArrowImageView;
    private final CheckBox mSelectedCheckBox;
    private final Button mBtnMessages;
    private User mUser;

    public UserViewHolder(View itemView) {
        this(itemView, null);
    }

    public UserViewHolder(View itemView, UserViewHolderListener listener) {
        super(itemView);

        mProfilePicImageView = itemView.findViewById(R.id.image_view_avatar);
        mNameTextView = itemView.findViewById(R.id.textview_name);
        mTitleTextView = itemView.findViewById(R.id.text_view_title);
        mUsernameTextView = itemView.findViewById(R.id.textview_username);
        mBtnMessages = itemView.findViewById(R.id.tb_messages);
        mArrowImageView = itemView.findViewById(R.id.image_view_arrow);
        mSelectedCheckBox = itemView.findViewById(R.id.check_box_selected);

        // The click handler reads mUser when clicked, so initUser must run before the first click
        // or mUser is still null.
        itemView.setOnClickListener(view -> {
            if (listener == null) {
                // Show Profile
                final Context context = view.getContext();

                // This viewer/user type combination doesn't open a profile.
                if (Session.getCurrentUserType() == User.TYPE_PARENT && mUser.getUserType() == User.TYPE_STUDENT) {
                    return;
                }

                BaseEdmodoContext.getInstance().startUserProfile(context, mUser.getId());
            } else {
                // With a listener, the click is handed on and no profile is opened here.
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
     * Used to initialize common UI elements of a user item.
     */
    public void initUser(User user, boolean showUsername, boolean selectable, boolean checked) {
        mUser = user;
        final Context context = mProfilePicImageView.getContext();

        // Set the avatar image.
        ImageUtil.loadUserAvatarImage(context, user.getLargeAvatar(), mProfilePicImageView, false);

        // Set name text view.
        mNameTextView.setText(user.getFormalName());

        // Set title
        mTitleTextView.setText(StringUtil.getTypeAndSchoolSpan(context, ModelBridge.convert(user, com.edmodo.app.model.datastructure.recipients.User.class)));

        // Set username text view.
        mUsernameTextView.setText(user.getUsername());
        // The username is never shown for teachers, even when showUsername is true.
        mUsernameTextView.setVisibility(showUsername && !user.isTeacher() ? View.VISIBLE : View.GONE);

        // Set up button
        mBtnMessages.setVisibility(View.GONE);

        // Set right element.
        if (selectable) {
            mSelectedCheckBox.setChecked(checked);
            mSelectedCheckBox.setVisibility(View.VISIBLE);
            mArrowImageView.setVisibility(View.GONE);
        } else {
            mArrowImageView.setVisibility(View.VISIBLE);
            mSelectedCheckBox.setVisibility(View.GONE);
        }

        // This runs after the selectable branch; a selectable row keeps the arrow hidden, and the
        // user-type rule hides it on the others.
        mArrowImageView.setVisibility(Session.getCurrentUserType() == User.TYPE_PARENT && mUser.getUserType() == User.TYPE_STUDENT || selectable ? View.GONE : View.VISIBLE);
    }

    /**
     * Used to initialize common UI elements of a user item.
     */
    public void initUser(User user, String title, boolean showUsername, boolean selectable, boolean checked, boolean showMessage, View.OnClickListener onClickListener) {
        mUser = user;
        // Set the avatar image.
        ImageUtil.loadUserAvatarImage(mProfilePicImageView.getContext(), user.getLargeAvatar(), mProfilePicImageView, false);

        // Set name text view.
        mNameTextView.setText(user.getFormalName());

        // Set title
        if (title == null) {
            // A null title becomes empty text so a recycled row drops its earlier title.
            title = "";
        }

        mTitleTextView.setText(title);

        // Set username text view.
        mUsernameTextView.setText(user.getUsername());
        // Unlike the other overload, teachers are not excluded here.
        mUsernameTextView.setVisibility(showUsername ? View.VISIBLE : View.GONE);

        // Set up buttons
        mBtnMessages.setVisibility(showMessage ? View.VISIBLE : View.GONE);
        // The listener is attached even when the button is hidden.
        mBtnMessages.setOnClickListener(onClickListener);

        // Set right element.
        if (selectable) {
            mSelectedCheckBox.setChecked(checked);
            mSelectedCheckBox.setVisibility(View.VISIBLE);
            mArrowImageView.setVisibility(View.GONE);
        } else {
            mArrowImageView.setVisibility(View.VISIBLE);
            mSelectedCheckBox.setVisibility(View.GONE);
        }

        // A selectable row keeps the arrow hidden, as the branch above set it.
        mArrowImageView.setVisibility(Session.getCurrentUserType() == User.TYPE_PARENT && mUser.getUserType() == User.TYPE_STUDENT || selectable ? View.GONE : View.VISIBLE);
    }

    public interface UserViewHolderListener {
        void onUserClick(User user);
    }

}
