/*
 * A prompt for the PromptDialogController that tells a newly created teacher or student account
 * that it is linked to a school. It is displayable while either of two SharedPref flags is true
 * and the user's school verification status is "pending". show builds the dialog and sets
 * mIsDisplaying, and markAsDisplayed clears that state and both flags.
 */
package com.edmodo.widget.dialog;

import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.get.GetUserProfileRequest;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.SharedPrefUtil;
import com.edmodo.androidlibrary.widget.PromptDialogController;
import com.edmodo.androidlibrary.widget.PromptDialogFragment;
import com.edmodo.library.core.LogUtil;

/**
 * Show a prompt dialog, when a teacher or student creates his account by school.
 */
public class AccountCreatedWithSchoolPromptDialog implements PromptDialogController.IPromptDialog {
    public static final String PROMPT_NAME = "account_created_with_school_prompt_dialog";

    /**
     * Blocks isDisplayable from returning true again between show and markAsDisplayed.
     */
    private boolean mIsDisplaying;

    @Override
    public boolean isDisplayable() {
        // Either flag being true means the prompt is still owed; markAsDisplayed resets both to
        // false.
        if (!mIsDisplaying
                && (SharedPrefUtil.getBoolean(PROMPT_NAME, false)
                || SharedPrefUtil.getBoolean("created_by_mobile_app", false))) {
            try {
                String schoolVerificationStatus;
                // The status cached in Session is used when present. Otherwise the profile is
                // requested and the result, which may be null, is stored back into Session.
                if (!Check.isNullOrEmpty(Session.getCurrentUserSchoolVerificationStatus())) {
                    schoolVerificationStatus = Session.getCurrentUserSchoolVerificationStatus();
                } else {
                    GetUserProfileRequest request = new GetUserProfileRequest(
                            Session.getCurrentUserId(), false, null);
                    User user = request.request().getResult();
                    schoolVerificationStatus =
                            user != null ? user.getSchoolVerificationStatus() : null;
                    Session.setCurrentUserSchoolVerificationStatus(schoolVerificationStatus);
                }
                // Only an exact "pending" status makes the prompt displayable; null or any other
                // value returns false.
                return "pending".equals(schoolVerificationStatus);
            } catch (Exception e) {
                // A failed lookup is logged and falls through to false, so the prompt is simply
                // not shown.
                LogUtil.e(e);
            }
        }

        return false;
    }

    @Override
    public void show(FragmentActivity activity) {
        boolean isTeacher = Session.isTeacher();
        // Only teachers and students get a dialog; the message takes the user type, the school
        // name and an admin-contact line that is empty for students.
        if (isTeacher || Session.isStudent()) {
            BaseEdmodoContext context = BaseEdmodoContext.getInstance();
            String userType = context.getString(isTeacher ? R.string.teacher_lowercase : R.string.student_lowercase);
            String schoolName = Session.getCurrentUserSchoolName();
            String contactWithAdmin = isTeacher ? context.getString(R.string.contact_with_admin) : "";

            PromptDialogFragment.newInstance(R.layout.dialog_account_created_with_school, PROMPT_NAME)
                    .setTitle(context.getString(R.string.account_has_been_created))
                    .setMessage(context.getString(R.string.account_has_been_create_tips,
                            userType, schoolName, contactWithAdmin))
                    .setPositiveButton(context.getString(R.string.okay))
                    .showOnResume(activity);
        }

        // Set whether or not a dialog was built.
        mIsDisplaying = true;
    }

    @Override
    public String getPromptName() {
        return PROMPT_NAME;
    }

    @Override
    public void markAsDisplayed() {
        mIsDisplaying = false;
        SharedPrefUtil.putBoolean(PROMPT_NAME, false);
        SharedPrefUtil.putBoolean("created_by_mobile_app", false);
    }

    @Override
    public void updateEvent(String event) {}
}
