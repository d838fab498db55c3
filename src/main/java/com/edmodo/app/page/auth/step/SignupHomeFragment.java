/*
 * Shows the sign-up user-type choice. The student and teacher buttons each send their tracking
 * event and report a user type to the host through SignUpHomeFragmentListener. The parent button
 * is wired the same way but hidden, and a linkified notice that opens the parent app is shown in
 * its place. The host listener is captured in onAttach. If the host does not implement it, a
 * ClassCastException is logged and mCallback stays null, so taps only send their tracking events.
 */
package com.edmodo.app.page.auth.step;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.BaseFragment;
import com.edmodo.app.base.FragmentExtension;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.track.TrackONB;
import com.edmodo.app.util.AuthUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.app.util.LinkifiedText;

public class SignupHomeFragment  extends BaseFragment {

    /**
     * Implemented by the host activity; index is one of the User type constants, such as
     * User.TYPE_STUDENT.
     */
    public interface SignUpHomeFragmentListener {
        void onSignUpButtonClick(int index);
    }

    /**
     * Set in onAttach and null when the host does not implement the listener; each click handler
     * checks for null before calling it.
     */
    private SignUpHomeFragmentListener mCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.signup_home_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // ONB: Student sign up button
        Button studentButton = view.findViewById(R.id.button_student_signup);
        studentButton.setOnClickListener(v -> {
            new TrackONB.ChooseUserTypeScreenStudent().send();
            if (mCallback != null) {
                mCallback.onSignUpButtonClick(User.TYPE_STUDENT);
            }
        });

        // ONB: Teacher/coach signup button
        Button teacherButton = view.findViewById(R.id.button_teacher_signup);
        teacherButton.setOnClickListener(v -> {
            new TrackONB.ChooseUserTypeScreenTeacher().send();
            if (mCallback != null) {
                mCallback.onSignUpButtonClick(User.TYPE_TEACHER);
            }
        });

        // ONB: Parent/guardian signup button
        Button parentButton = view.findViewById(R.id.button_parent_signup);
        parentButton.setOnClickListener(v -> {
            new TrackONB.ChooseUserTypeScreenParent().send();
            if (mCallback != null) {
                mCallback.onSignUpButtonClick(User.TYPE_PARENT);
            }
        });

        // ONB: Are you a parent notice
        String parentApp = getString(R.string.parent_app);
        TextView registrationNoticeParentsTextView = view.findViewById(R.id.text_view_registration_notice_parents);
        // Builds the parent notice sentence with the parent-app name inserted, then makes only
        // that name a colored link. Tapping the link opens the parent app through the host
        // activity.
        registrationNoticeParentsTextView.setText(LinkUtil.linkifyString(getString(R.string.are_you_a_parent, parentApp), new LinkifiedRule[]{new LinkifiedText(
                parentApp,
                LinkUtil.COLOR_LINK,
                true,
                v -> FragmentExtension.runOnActivity(this, activity -> {
                    AuthUtil.showParentApp(activity);
                    return null;
                }))})
        );
        // Without LinkMovementMethod the clickable span would be drawn but would not respond to
        // taps.
        registrationNoticeParentsTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // TRACK: ONB: Display signup home screen when this fragment is launched.
        new TrackONB.DisplayUserTypeScreen().send();

        // Hide the parent signup button and show the parent notice instead.
        parentButton.setVisibility(View.GONE);
        // The parent button keeps its listener, but it cannot be tapped while GONE, so this notice
        // is the parent path on this screen.
        registrationNoticeParentsTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Activities that use this fragment must implement this callback
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A failed cast is logged instead of thrown, so attaching to a host without the listener
        // does not crash.
        try {
            this.mCallback = (SignUpHomeFragmentListener)context;
        } catch(ClassCastException cce) {
            ExceptionLogUtil.log(new ClassCastException(context.toString() + " must implement the SignupHomeFragmentListener"));
        }
    }

    @Override
    protected String getTitle() {
        // As a side effect, puts the logo on the toolbar of a BaseActivity host; the returned
        // title is an empty string.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setToolbarIcon(R.drawable.ic_edmodo_logo);
        }
        return "";
    }
}
