/*
 * Shows the first signup choice between teacher and student. It sends a tracking event for the
 * screen and for each button before telling the host through SignupHomeFragmentListener. The host
 * is captured as the listener in onAttach. A linked phrase in the parent notice opens the parent
 * app through AuthUtil.
 */
package com.edmodo.authenticate;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.app.util.AuthUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.app.util.LinkifiedText;
import com.edmodo.androidlibrary.util.track.TrackONB;
import com.seltadex.edmodo.R;

public class SignupHomeFragment extends BaseFragment {

  /**
   * Callback interface that all containing activities must implement in order to receive
   * click events from this fragment.
   */
  interface SignupHomeFragmentListener {
    void onTeacherSignupButtonClick();
    void onStudentSignupButtonClick();
  }

  private SignupHomeFragmentListener mCallback;

  @Override
  protected int getLayoutId() {
    return R.layout.signup_home_fragment;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    view.findViewById(R.id.button_teacher_signup)
      .setOnClickListener(v -> {
        new TrackONB.ChooseUserTypeScreenTeacher().send();

        // mCallback is null when the host failed the cast in onAttach, so the click then only
        // sends its tracking event.
        if (mCallback != null) {
          mCallback.onTeacherSignupButtonClick();
        }
      });

    view.findViewById(R.id.button_student_signup)
      .setOnClickListener(v -> {
        new TrackONB.ChooseUserTypeScreenStudent().send();

        if (mCallback != null) {
          mCallback.onStudentSignupButtonClick();
        }
      });

    String parentsAppText = getString(com.edmodo.androidlibrary.R.string.parent_app);
    TextView registrationNoticeParents = view.findViewById(R.id.text_view_registration_notice_parents);
    // The notice is built by inserting the same parentsAppText that the rule looks for, so only
    // that phrase inside it becomes a link.
    registrationNoticeParents.setText(LinkUtil.linkifyString(
      getString(com.edmodo.androidlibrary.R.string.are_you_a_parent, parentsAppText),
      new LinkifiedRule[]{new LinkifiedText(parentsAppText, LinkUtil.COLOR_LINK, true, (v) ->
        FragmentExtension.runOnActivity(this, (activity) -> {
          AuthUtil.showParentApp(activity);
          return null;
        })
      )}));
    // Without LinkMovementMethod the link span would be drawn but would not receive taps.
    registrationNoticeParents.setMovementMethod(LinkMovementMethod.getInstance());

    new TrackONB.DisplayUserTypeScreen().send();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    try {
      // A host that does not implement the interface is logged rather than thrown, so the fragment
      // still attaches with mCallback left null.
      mCallback = (SignupHomeFragmentListener) context;
    } catch (ClassCastException e) {
      ExceptionLogUtil.log(new ClassCastException(context.toString() +
        " must implement the SignupHomeFragmentListener"));
    }
  }

  @Override
  protected String getTitle() {
    // Returns an empty title; when the host is a BaseActivity the toolbar shows the logo icon
    // instead.
    FragmentActivity activity = getActivity();

    if (activity instanceof BaseActivity) {
      BaseActivity baseActivity = (BaseActivity) activity;

      baseActivity.setToolbarIcon(R.drawable.ic_edmodo_logo);
    }
    return "";
  }
}
