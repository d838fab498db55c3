/*
 * Dialog offering two sign-up buttons, one for teachers and one for students. Each button logs its
 * own Flurry analytics event, posts a SignupClickEvent with the matching User.Type, and dismisses
 * the dialog at once. The dialog has no subscriber methods and never shows a progress indicator,
 * so whatever handles the event takes over from there.
 */
package com.edmodo.authenticate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.edmodo.BaseDialogFragment;
import com.edmodo.EventBus;
import com.edmodo.analytics.FlurryEvent;
import com.edmodo.analytics.FlurryManager;
import com.edmodo.datastructures.User;
import com.seltadex.edmodo.R;

public class SignupUserSelectDialog extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        setTitle(R.string.sign_up);
        return view;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.signup_user_select_fragment;
    }

    private void initViews(View view) {
        Button btnTeacher = (Button) view.findViewById(R.id.btn_sign_up_teacher);
        btnTeacher.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FlurryManager.logEvent(FlurryEvent.SIGNUP_TEACHER_SELECTED);
                EventBus.post(new SignupClickEvent(User.Type.TEACHER));
                // Dismissing right away means the dialog does not wait for any response to the
                // event it posted. The student button below does the same.
                dismiss();
            }
        });

        Button btnStudent = (Button) view.findViewById(R.id.btn_sign_up_student);
        btnStudent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FlurryManager.logEvent(FlurryEvent.SIGNUP_STUDENT_SELECTED);
                EventBus.post(new SignupClickEvent(User.Type.STUDENT));
                dismiss();
            }
        });

    }

    /**
     * This is a non-static inner class, so its instances hold a reference to the enclosing dialog
     * and can only be created from one.
     */
    public class SignupClickEvent {
        private User.Type userType;

        public SignupClickEvent(User.Type type) {
            this.userType = type;
        }

        public User.Type getUserType() {
            return userType;
        }
    }

}
