/*
 * Signs the current user in with Google and checks the server's answer against the session user.
 * If they match, it returns the attachment and preview ability it was opened with. Arguments are
 * restored in onCreate. The button starts Google sign-in through a BaseGoogleActivity host, and
 * the outcome arrives in onActivityResult. A successful sign-in sends the session user id and
 * Google tokens to the server. The response either returns a result and finishes, or warns and
 * signs out of Google. ViewStateManager switches between loading and normal views along the way.
 */
package com.edmodo.authenticate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.BaseGoogleActivity;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.authentication.GoogleLoginResponse;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.GoogleLoginRequest;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.ViewStateManager;
import com.edmodo.library.core.LogUtil;
import com.seltadex.edmodo.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public class SSOFragment extends BaseFragment {
  /**
   * The three view ids are handed to ViewStateManager in onViewCreated, and each show call below
   * names one of them as the view to display.
   */
  private static final int ID_LOADING_VIEW = R.id.loading_indicator;
  private static final int ID_ERROR_VIEW = R.id.error_view;
  private static final int ID_NORMAL_VIEW = R.id.normal_view;

  private ViewStateManager mViewStateManager;
  /**
   * Both fields are only carried through: they are read from arguments or saved state, saved again
   * on recreation, and copied into the result intent on a matching login.
   */
  private Attachable mAttachment;
  private int mPreviewAbility;

  public static SSOFragment newInstance(
    Attachable attachment, int previewAbility) {
    SSOFragment fragment = new SSOFragment();

    // The keys "attachment" and "preview_ability" must match those read in onCreate and written in
    // onSaveInstanceState.
    Bundle args = new Bundle();
    args.putParcelable("attachment", attachment);
    args.putInt("preview_ability", previewAbility);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_sso;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Saved state wins over arguments, so a recreated fragment keeps its values. With neither, the
    // attachment stays null and the preview ability stays 0.
    if (savedInstanceState != null) {
      mAttachment = savedInstanceState.getParcelable("attachment");
      mPreviewAbility = savedInstanceState.getInt("preview_ability");

    } else if (getArguments() != null) {
      Bundle args = getArguments();
      mAttachment = args.getParcelable("attachment");
      mPreviewAbility = args.getInt("preview_ability");
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mViewStateManager = new ViewStateManager(view, ID_LOADING_VIEW, ID_ERROR_VIEW, ID_NORMAL_VIEW);

    view.findViewById(R.id.google_login_message_view).setVisibility(View.VISIBLE);

    Button googleLoginButton = view.findViewById(R.id.button_log_in_with_google);
    googleLoginButton.setOnClickListener(
      (v) -> FragmentExtension.runOnActivity(this, (activity) -> {
        // The click does nothing unless the host is a BaseGoogleActivity (the older SSOActivity
        // this was written for stands in no version), since that is where the Google login helper
        // is obtained.
        if (activity instanceof BaseGoogleActivity) {
          ((BaseGoogleActivity) activity).getGoogleLogin().loginGoogle(0, null, this);
        }
        return null;
      })
    );
    mViewStateManager.show(ID_NORMAL_VIEW);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putParcelable("attachment", mAttachment);
    outState.putInt("preview_ability", mPreviewAbility);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected String getTitle() {
    return getString(R.string.log_in_with_google);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only request code 707 is read as a Google sign-in result; any other result just reaches the
    // superclass.
    if (requestCode == 707) {
      GoogleSignInResult signInResult =
        Auth.GoogleSignInApi.getSignInResultFromIntent(data);
      handleSignInResult(signInResult);
    }
  }

  private void handleSignInResult(GoogleSignInResult result) {
    // A failed sign-in changes nothing here: the normal view stays and no message is shown.
    if (result.isSuccess()) {
      mViewStateManager.show(ID_LOADING_VIEW);

      GoogleSignInAccount signInAccount = result.getSignInAccount();
      if (signInAccount == null) {
        return;
      }

      NetworkCallback networkCallback = new NetworkCallback<GoogleLoginResponse>() {
        @Override
        public void onSuccess(GoogleLoginResponse response) {
          mViewStateManager.show(ID_NORMAL_VIEW);

          // Check if returned user ID is the same as the current user ID
          User returnedUser = response.getUser();
          // The server's user must exist and have the same id as the session user. A null user
          // counts as a mismatch and takes the else branch.
          if (returnedUser != null && Session.getCurrentUserId() == returnedUser.getId()) {
            // Return the attachment and preview ability to the caller
            Intent intent = new Intent();
            intent.putExtra("attachment", mAttachment);
            intent.putExtra("preview_ability", mPreviewAbility);
            // Result code 705 and the two extras go to the host, which is then finished.
            FragmentExtension.setResult(SSOFragment.this, 705, intent);
            FragmentExtension.finish(SSOFragment.this);

          } else {
            // On a mismatch the user is warned and, when the host is a BaseGoogleActivity, signed
            // out of Google. The screen stays in its normal view.
            ToastUtil.showLong(R.string.account_already_merged_message);

            // logout user from google
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseGoogleActivity) {
              ((BaseGoogleActivity) activity).getGoogleLogin().logoutGoogle();
            }
          }
        }

        @Override
        public void onError(NetworkError networkError) {
          // Errors restore the normal view, so the button can be pressed again, and show a short
          // toast.
          mViewStateManager.show(ID_NORMAL_VIEW);
          ToastUtil.showShort(R.string.error_authenticating_user);

          LogUtil.e(networkError, () -> "Google login failed.");
        }
      };

      // The request pairs the session user id with the Google id token and server auth code; its
      // callback runs the branches above.
      GoogleLoginRequest request = new GoogleLoginRequest(
        Session.getCurrentUserId(),
        signInAccount.getIdToken(),
        signInAccount.getServerAuthCode(),
        networkCallback
      );
      request.addToQueue(this);
    }
  }
}
