package com.edmodo;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.util.ImageUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

/**
 * View holder pattern for a User.  This view holder will display two textviews for the name and
 * user type, and also display the user's profile pic.  This view holder should also be used in
 * list and grid views.  The layout should be "user_item".
 */
public class UserViewHolder {

    public static final int LAYOUT_ID = R.layout.user_item;

    private ImageView mProfilePicImageView;
    private TextView mNameTextView;
    private TextView mUserTypeTextView;

    public UserViewHolder(final View view) {
        mProfilePicImageView = (ImageView) view.findViewById(R.id.imageview_profile_pic);
        mNameTextView = (TextView) view.findViewById(R.id.textview_name);
        mUserTypeTextView = (TextView) view.findViewById(R.id.textview_user_type);
    }

    /**
     * Initializes the view with the user's information.
     *
     * @param user User to display
     */
    public void initUser(final User user) {
        initUser(user, false);
    }

    /**
     * Initializes the view with the user's information.
     *
     * @param user User to display
     * @param useScreenName Display the user's screen name (username) if the user is a student
     */
    public void initUser(final User user, final boolean useScreenName) {
        ImageUtil.loadImageWithPicasso(user.getLargeAvatar(),
                com.edmodo.androidlibrary.R.drawable.default_profile_pic,
                mProfilePicImageView, Edmodo.getInstance());

        // This plain text is overwritten a few lines below by the styled spannable.
        mNameTextView.setText(user.getFormalName());

        boolean useScreenNameTemp = useScreenName;
        // The screen name is shown only for students. For other users the request is ignored.
        if (useScreenName && !user.isStudent()) {
            useScreenNameTemp = false;
        }

        Spannable nameAndScreenName =
                createNameAndScreenNameSpannable(user.getFormalName(), useScreenNameTemp, user.getUserName());
        mNameTextView.setText(nameAndScreenName);

        final int userType = user.getUserType();

        // Display the user type: 1 is a teacher, 2 is a student.
        if (userType == User.TYPE_TEACHER) {
            mUserTypeTextView.setText(R.string.teacher);
        } else if (userType == User.TYPE_STUDENT) {
            mUserTypeTextView.setText(R.string.student);
        } else {
            mUserTypeTextView.setText("");
        }
    }

    private static Spannable createNameAndScreenNameSpannable(final String name, final boolean showScreenName,
        final String screenName) {
        // A null name becomes empty, so the spans below cover range 0..0 rather than failing on
        // length.
        final String nameTemp = (name == null ? "" : name);
        final SpannableStringBuilder ssb = new SpannableStringBuilder(nameTemp);
        final int nameDisplayLength = nameTemp.length();

        ssb.setSpan(new ForegroundColorSpan(Edmodo.getColorById(com.edmodo.androidlibrary.R.color.text_default)),
            0, nameDisplayLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(Edmodo.getDimensionPixelSize(com.edmodo.androidlibrary.R.dimen.text_large)), 0,
            nameDisplayLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        if (showScreenName) {
            // The suffix spans start where the name ends. For example, the name "Ann" with screen
            // name "a1" gives " (a1)" spanning 3..8 in a total length of 8.
            final int screenNameDisplayStart = nameDisplayLength;
            // A null screen name is rendered literally as "(null)" by string concatenation.
            final String screenNameDisplay = " (" + screenName + ")";
            final int screenNameDisplayLength = screenNameDisplayStart + screenNameDisplay.length();

            ssb.append(screenNameDisplay);
            ssb.setSpan(new ForegroundColorSpan(Edmodo.getColorById(R.color.secondary_text)),
                screenNameDisplayStart, screenNameDisplayLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(Edmodo.getDimensionPixelSize(com.edmodo.androidlibrary.R.dimen.text_normal)),
                screenNameDisplayStart, screenNameDisplayLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }
}
