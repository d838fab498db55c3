/*
 * Wires the profile's select-school button to open the school selection screen, but only when the
 * profiled user is the current user; on any other teacher's profile the click does nothing. The
 * caller must call onCreateView with a root view that contains that button.
 */
package com.edmodo.profile.teacher;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.edmodo.app.page.community.SelectSchoolActivity;
import com.edmodo.app.page.profile.teacher.TeacherProfileFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.app.util.ActivityUtil;
import com.seltadex.edmodo.R;

public class SchoolSection {
    private final TeacherProfileFragment mParentFragment;

    public SchoolSection(TeacherProfileFragment parentFragment) {
        mParentFragment = parentFragment;
    }

    public void onCreateView(View rootView) {
        ((Button) rootView.findViewById(R.id.button_select_school)).setOnClickListener(v -> startSelectSchoolActivity());
    }

    private void startSelectSchoolActivity() {
        if (mParentFragment.getProfile().getId() == Session.getCurrentUserId()) {
            Intent intent = SelectSchoolActivity.createIntent("join_school_from_profile");
            ActivityUtil.startActivityForResult(mParentFragment.getActivity(), intent, 200);
        }
    }
}
