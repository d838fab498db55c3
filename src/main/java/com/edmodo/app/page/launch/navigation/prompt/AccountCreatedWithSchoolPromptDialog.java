/*
 * Shows a one-time dialog telling a new teacher or student account that its school is awaiting
 * verification. isDisplayable only passes while either of two boolean preference flags is set. It
 * reads the school verification status cached in Session, and fetches the user profile
 * synchronously when that cache is null or empty, storing the result back. The controller calls
 * isDisplayable from its ioRequest step, then show, and later markAsDisplayed. markAsDisplayed
 * clears both flags so the check stops passing.
 */
package com.edmodo.app.page.launch.navigation.prompt;

import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.network.get.GetUserProfileRequest;
import com.edmodo.app.model.pref.PrefKey;
import com.edmodo.app.model.pref.SharedPref;
import com.edmodo.app.model.pref.SharedPrefKey;
import com.edmodo.app.util.Check;
import com.edmodo.library.core.LogUtil;

public class AccountCreatedWithSchoolPromptDialog implements PromptDialogController.IPromptDialog {

    public static final String PROMPT_NAME = "account_created_with_school_prompt_dialog";
    public static final PrefKey<Boolean> PROMPT_KEY = SharedPrefKey.ACCOUNT_CREATED_WITH_SCHOOL_PROMPT_DIALOG;

    /**
     * True from show until markAsDisplayed, so another controller pass cannot pick this prompt
     * while its dialog is up.
     */
    private boolean mIsDisplaying;

    @Override
    public boolean isDisplayable() {
        if (!mIsDisplaying &&
                (SharedPref.get(PROMPT_KEY) || SharedPref.get(SharedPrefKey.FINISH_ONBOARDING_BY_MOBILE_APP))) {
            try {
                String verificationStatus;
                if (!Check.isNullOrEmpty(Session.getCurrentUserSchoolVerificationStatus())) {
                    verificationStatus = Session.getCurrentUserSchoolVerificationStatus();
                } else {
                    // This is a blocking call. A null user gives a null status, which is cached
                    // but still counts as empty, so the next check fetches the profile again.
                    User user = new GetUserProfileRequest(Session.getCurrentUserId(), false, null).requestResult();
                    verificationStatus = user != null ? user.getSchoolVerificationStatus() : null;
                    Session.setCurrentUserSchoolVerificationStatus(verificationStatus);
                }
                // Only the exact status "pending" qualifies. Any other status, a null status or an
                // exception from the fetch returns false and leaves the flags set for a later
                // check.
                return "pending".equals(verificationStatus);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return false;
    }

    @Override
    public void show(FragmentActivity activity) {
        boolean isTeacher = Session.isTeacher();
        if (isTeacher || Session.isStudent()) {
            Edmodo edmodo = Edmodo.getInstance();
            String userRole = edmodo.getString(isTeacher ? R.string.teacher_lowercase : R.string.student_lowercase);
            String schoolName = Session.getCurrentUserSchoolName();
            // Only teachers get the contact-admin tip. Students get an empty string so the message
            // format still receives its third argument.
            String tips = isTeacher ? edmodo.getString(R.string.contact_with_admin) : "";

            PromptDialogFragment.newInstance(getPromptName(), R.layout.dialog_account_created_with_school)
                    .setTitle(edmodo.getString(R.string.account_has_been_created))
                    .setMessage(edmodo.getString(R.string.account_has_been_create_tips, userRole, schoolName, tips))
                    .setPositiveButton(edmodo.getString(R.string.okay))
                    .showOnResume(activity);
        }
        mIsDisplaying = true;
    }

    @Override
    public void markAsDisplayed() {
        // Clearing both flags below is what keeps isDisplayable false on later runs; resetting
        // this field lets the prompt be picked again only if a flag is set again.
        mIsDisplaying = false;
        SharedPref.set(PROMPT_KEY, false);
        SharedPref.set(SharedPrefKey.FINISH_ONBOARDING_BY_MOBILE_APP, false);
    }

    @Override
    public String getPromptName() {
        return PROMPT_NAME;
    }

    @Override
    public void updateEvent(String event) {

    }
}
