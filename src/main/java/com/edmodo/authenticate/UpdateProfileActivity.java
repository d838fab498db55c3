/*
 * Hosts the profile update step for a new user and decides where the user goes next. The fragment
 * reports avatar taps and the done click back here. Avatar taps go to UploadAvatarManager, and its
 * upload completion is passed back so the fragment reloads the picture. Done and the back key both
 * call proceedAccordingToAbTestGroup, which starts the next screen and finishes this one.
 */
package com.edmodo.authenticate;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.UploadAvatarManager;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.page.launch.NavigationTabActivity;
import com.edmodo.app.page.parents.InviteParentActivity;
import com.edmodo.app.page.community.SelectSchoolActivity;
import com.edmodo.app.page.auth.AuthActivity;

public class UpdateProfileActivity extends BaseActivity implements
  UpdateProfileFragment.UpdateProfileFragmentListener,
  UploadAvatarManager.UploadAvatarHelperListener {
  private UploadAvatarManager mUploadAvatarManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mUploadAvatarManager = new UploadAvatarManager(this);
  }

  @Override
  protected Fragment createMainContentFragment() {
    return new UpdateProfileFragment();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (getMainContentFragment() == null) {
      return;
    }

    // Results are forwarded to the fragment unchanged; with no fragment they are dropped.
    getMainContentFragment().onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onProfileUpdated(User currentUser) {
    // The passed user is not used; the next screen is chosen from Session state alone.
    proceedAccordingToAbTestGroup();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      // Back is consumed and runs the same forward step as Done, instead of the default back
      // handling.
      case KeyEvent.KEYCODE_BACK:
        proceedAccordingToAbTestGroup();
        return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  private void proceedAccordingToAbTestGroup() {
    // Students skip the test check and always go to the parent invite screen.
    boolean isStudent = Session.getCurrentUserType() == User.TYPE_STUDENT;
    if (isStudent) {
      Intent intent = InviteParentActivity.createIntent("new_user_flow");
      ActivityUtil.startActivity(this, intent);
      finish();
      return;
    }

    // Other users branch on the test state. "WITH_SCHOOL" opens school selection, while "control"
    // or any other value falls to the default path.
    switch (ABTestUtils.getAbTestState("mobile_onboarding_school_step")) {
      case "WITH_SCHOOL":
        ActivityUtil.startActivityForResult(
          this,
          SelectSchoolActivity.createIntent("onboarding"),
          200);
        finish();
        break;
      case "control":
      default:
        Intent intent;
        // An unverified email leads to the verify email screen; otherwise the main tabs open.
        if (!Session.isCurrentUserEmailVerified()) {
          intent = AuthActivity.createIntent(AuthActivity.FIRST_FRAGMENT_IS_VERIFY_EMAIL);
        } else {
          intent = NavigationTabActivity.createIntent(Integer.valueOf(101));
          // The flags start the main tabs as a new root and clear the existing task, so back
          // does not return to signup.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        ActivityUtil.startActivity(this, intent);
        finish();
        break;
    }
  }

  @Override
  public UploadAvatarManager getUploadAvatarManager() {
    return mUploadAvatarManager;
  }

  @Override
  public void onAvatarImageViewClick() {
    mUploadAvatarManager.changeAvatar(false);
  }

  @Override
  public void onAvatarUpdated() {
    // The type check keeps the call off a missing or different main fragment before calling its
    // package-private onAvatarUpdated.
    if (getMainContentFragment() instanceof UpdateProfileFragment) {
      UpdateProfileFragment fragment = (UpdateProfileFragment) getMainContentFragment();
      fragment.onAvatarUpdated();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // No options menu on this screen.
    return false;
  }
}
