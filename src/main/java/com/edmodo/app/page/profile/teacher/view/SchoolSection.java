/*
 * Shows either a select-school button or a pending-state label on a teacher profile, according to
 * the current school-join status, and opens a join-school dialog when the button is tapped.
 * onCreateView must run before setSchool, because setSchool does nothing while either view
 * reference is null. A tap opens the dialog only when the shown profile belongs to the signed-in
 * user. The dialog reports back through onHaveNotSchoolCodeClick, which launches the school
 * picker.
 */
package com.edmodo.app.page.profile.teacher.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.JoinSchoolHelperKt;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.page.common.JoinSchoolDialog;
import com.edmodo.app.page.community.SelectSchoolActivity;
import com.edmodo.app.util.ActivityUtil;

public class SchoolSection implements JoinSchoolDialog.JoinSchoolDialogListener {

    /**
     * Used to show the dialog and to start the picker activity.
     */
    private FragmentActivity activity;
    private User profile;

    private JoinSchoolDialog mJoinSchoolDialog = null;
    private Button selectYourSchoolButton;
    private TextView tvPendingState;

    public SchoolSection(FragmentActivity activity, User profile) {
        this.activity = activity;
        this.profile = profile;
    }

    public void onCreateView(final View view) {
        selectYourSchoolButton = view.findViewById(R.id.button_select_school);
        tvPendingState = view.findViewById(R.id.tv_pending_state);
    }

    /**
     * Updates the school UI from the current school status.
     */
    public void setSchool() {
        setSchool(JoinSchoolHelperKt.obtainSchoolStatus());
    }

    /**
     * Three outcomes: a rejected or initial status shows the button, a pending status shows the
     * label, and any other status hides both.
     */
    public void setSchool(String schoolStatus) {
        if (tvPendingState != null && selectYourSchoolButton != null) {
            if (JoinSchoolHelperKt.isReject(schoolStatus) ||
                    JoinSchoolHelperKt.isInit(schoolStatus)) {
                tvPendingState.setVisibility(View.GONE);
                selectYourSchoolButton.setVisibility(View.VISIBLE);
                // Set on every call, so it replaces the listener from an earlier call rather than
                // adding a second one.
                selectYourSchoolButton.setOnClickListener(view -> startSelectSchoolActivity());
            } else if (JoinSchoolHelperKt.isPending(schoolStatus)) {
                selectYourSchoolButton.setVisibility(View.GONE);
                tvPendingState.setVisibility(View.VISIBLE);
            } else {
                selectYourSchoolButton.setVisibility(View.GONE);
                tvPendingState.setVisibility(View.GONE);
            }
        }
    }

    private void startSelectSchoolActivity() {
        // Only the owner of the profile can start a join; on anyone else's profile the tap does
        // nothing.
        if (profile.getId() == Session
                .getCurrentUserId()) {
            // An earlier dialog that is still visible is dismissed first, so only one is shown at
            // a time.
            if (mJoinSchoolDialog != null && mJoinSchoolDialog.isVisible()) {
                mJoinSchoolDialog.dismiss();
                mJoinSchoolDialog = null;
            }

            mJoinSchoolDialog = JoinSchoolDialog.newInstance("join_school_from_profile");
            mJoinSchoolDialog.setListener(this);
            mJoinSchoolDialog.showOnResume(activity);
        }
    }

    /**
     * User doesn't have the code
     */
    @Override
    public void onHaveNotSchoolCodeClick() {
        // Uses the same source tag as the dialog created in startSelectSchoolActivity.
        Intent intent = SelectSchoolActivity.createIntent("join_school_from_profile");
        ActivityUtil.startActivity(activity, intent);
    }
}
