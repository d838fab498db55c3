/*
 * Shows the header of a user profile: the avatar with a blurred background copy, the formal name,
 * and the school name and city. The User comes from the fragment arguments under the key "user".
 * The views are filled once, right after the layout is inflated in onViewCreated. The only loading
 * is the avatar URL handed to ImageUtil.
 */
package com.edmodo.parents.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.School;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.util.Check;
import com.edmodo.library.ui.imageview.BlurredImageView;
import com.edmodo.library.ui.util.ImageUtil;

public class BaseProfileFragment extends BaseFragment {
    /**
     * Public factory for creating base profile fragments.
     * @return a base profile fragment
     */
    public static BaseProfileFragment newInstance(User user) {
        // The user travels in the argument bundle, not a field, so the system restores it with the
        // fragment when it recreates it.
        Bundle args = new Bundle();
        args.putParcelable("user", user);
        BaseProfileFragment fragment = new BaseProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.profile_section_user_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populateUserInfoViews(view);
    }

    private void populateUserInfoViews(View view) {
        // With no arguments or no user, the layout stays exactly as inflated and nothing is filled
        // in.
        if (getArguments() == null) {
            return;
        }
        User user = getArguments().getParcelable("user");
        if (user == null) {
            return;
        }

        // Load profile image
        loadProfileImages(view, user.getLargeAvatar());

        // User name
        TextView nameTextView = view.findViewById(R.id.textview_user_name);
        nameTextView.setText(user.getFormalName());

        // School name and location
        School userSchool = user.getSchool();
        if (userSchool != null) {
            TextView schoolTextView = view.findViewById(R.id.textview_school);
            long schoolId = user.getSchool().getId();
            // Two reserved school ids get fixed localized labels instead of the school's own name;
            // any other id shows getName().
            if (schoolId == School.ID_HOME_SCHOOL) {
                schoolTextView.setText(R.string.home_school);
            } else if (schoolId == School.ID_HIGHER_ED) {
                schoolTextView.setText(R.string.higher_education);
            } else {
                schoolTextView.setText(userSchool.getName());
            }

            String city = userSchool.getCity();
            // The city view is only made visible when the city is non-empty; otherwise it keeps
            // the visibility the layout gives it.
            if (!Check.isNullOrEmpty(city)) {
                TextView cityTextView = view.findViewById(R.id.textview_school_location);
                cityTextView.setText(city);
                cityTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadProfileImages(View view, String profileImageUrl) {
        ImageView profileImageView = view.findViewById(R.id.imageview_user_profile_pic);
        BlurredImageView blurredImageView = view.findViewById(R.id.imageview_user_profile_pic_blurred_bg);
        // The sharp and blurred views both receive the same URL in one call, along with a default
        // drawable resource.
        ImageUtil.loadProfileFragmentImages(getContext(), profileImageUrl, R.drawable.default_profile_pic, profileImageView, blurredImageView);
    }
}
