/*
 * Shows the signup form as a dialog-style activity, picking a teacher or student form from the
 * User.Type extra that launch stores. The same extra picks the dialog's width and height
 * percentages for large and xlarge screens in each orientation. The screen opens without an active
 * session. It finishes with RESULT_OK when the form fragment posts its success event on the bus.
 */
package com.edmodo.signup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.edmodo.SingleFragmentDialogActivity;
import com.edmodo.datastructures.User;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.model.datastructure.Dimension;
import com.squareup.otto.Subscribe;

public class SignupActivity extends SingleFragmentDialogActivity {

    private static final String EXTRA_SIGNUP_TYPE = "signup_type";

    /**
     * Each pair is width then height as a percent of the screen; for example, a student on a large
     * portrait screen gets 80% width and 58% height. The teacher sizes use the same widths with
     * smaller heights.
     */
    private static final Dimension STUDENT_LARGE_PORTRAIT_DIMEN_PERCENT =
            new Dimension(80, 58);
    private static final Dimension STUDENT_LARGE_LANDSCAPE_DIMEN_PERCENT =
            new Dimension(55, 80);
    private static final Dimension STUDENT_XLARGE_PORTRAIT_DIMEN_PERCENT =
            new Dimension(72, 43);
    private static final Dimension STUDENT_XLARGE_LANDSCAPE_DIMEN_PERCENT =
            new Dimension(45, 70);

    private static final Dimension TEACHER_LARGE_PORTRAIT_DIMEN_PERCENT =
            new Dimension(80, 50);
    private static final Dimension TEACHER_LARGE_LANDSCAPE_DIMEN_PERCENT =
            new Dimension(55, 70);
    private static final Dimension TEACHER_XLARGE_PORTRAIT_DIMEN_PERCENT =
            new Dimension(72, 38);
    private static final Dimension TEACHER_XLARGE_LANDSCAPE_DIMEN_PERCENT =
            new Dimension(45, 62);

    /**
     * signupType travels as a serializable extra that every getter below reads back; the callback
     * code goes to ActivityUtil with the launch so the caller can match the returned result.
     */
    public static void launch(Activity caller, User.Type signupType, Enum<?> callbackCode) {
        Intent intent = new Intent(caller, SignupActivity.class);
        intent.putExtra(EXTRA_SIGNUP_TYPE, signupType);
        ActivityUtil.startActivityForResult(caller, intent, callbackCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base dialog's bottom button bar is hidden for this screen.
        hideBottomButtonBar();
    }

    @Override
    protected Dimension getLargePortraitWidthHeightPercent() {
        User.Type signupType = (User.Type) getIntent().getSerializableExtra(EXTRA_SIGNUP_TYPE);
        // Any value other than TEACHER, including a missing extra that reads back as null, gets
        // the student size; the three getters below use the same rule.
        return signupType == User.Type.TEACHER ?
                TEACHER_LARGE_PORTRAIT_DIMEN_PERCENT : STUDENT_LARGE_PORTRAIT_DIMEN_PERCENT;
    }

    @Override
    protected Dimension getLargeLandscapeWidthHeightPercent() {
        User.Type signupType = (User.Type) getIntent().getSerializableExtra(EXTRA_SIGNUP_TYPE);
        return signupType == User.Type.TEACHER ?
                TEACHER_LARGE_LANDSCAPE_DIMEN_PERCENT : STUDENT_LARGE_LANDSCAPE_DIMEN_PERCENT;
    }

    @Override
    protected Dimension getXLargePortraitWidthHeightPercent() {
        User.Type signupType = (User.Type) getIntent().getSerializableExtra(EXTRA_SIGNUP_TYPE);
        return signupType == User.Type.TEACHER ?
                TEACHER_XLARGE_PORTRAIT_DIMEN_PERCENT : STUDENT_XLARGE_PORTRAIT_DIMEN_PERCENT;
    }

    @Override
    protected Dimension getXLargeLandscapeWidthHeightPercent() {
        User.Type signupType = (User.Type) getIntent().getSerializableExtra(EXTRA_SIGNUP_TYPE);
        return signupType == User.Type.TEACHER ?
                TEACHER_XLARGE_LANDSCAPE_DIMEN_PERCENT : STUDENT_XLARGE_LANDSCAPE_DIMEN_PERCENT;
    }

    @Override
    protected boolean isActiveSessionRequired() {
        // No session is required, so the screen opens for someone who is not signed in.
        return false;
    }

    @Override
    protected boolean showLoginActivity(Class<?> callingClass, Intent calledIntent) {
        // Returns true whatever the calling class and intent are.
        return true;
    }

    @Override
    protected Fragment createMainContentFragment() {
        User.Type signupType = (User.Type) getIntent().getSerializableExtra(EXTRA_SIGNUP_TYPE);
        // Create fragment based on selected signup type.
        SignupUserFragment signupFragment;
        // As with the sizes, a missing or non-teacher type falls through to the student form.
        if (signupType == User.Type.TEACHER) {
            signupFragment = new SignupTeacherFragment();
        } else {
            signupFragment = new SignupStudentFragment();
        }
        return signupFragment;
    }

    @Subscribe
    public void onSignupSuccessEvent(SignupUserFragment.OnSignupSuccessEvent event) {
        // Reports success to the caller started through launch, with no data intent attached.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
