/*
 * Shows a Google login button that starts a single sign-on check through the host SSOActivity's
 * GoogleLogin, then reacts to the callbacks that check reports. A successful sign-on or a
 * successful Drive link both end in finishWhenSuccessful, which sets result code 705 with the
 * attachment and preview ability and closes the screen. A negative or failed sign-on check moves
 * on to linkDrive, and a failed link only shows a toast. The attachment and preview ability go
 * from the newInstance arguments into fields and survive recreation through onSaveInstanceState.
 */
package com.edmodo.app.page.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.BaseFragment;
import com.edmodo.app.base.FragmentExtension;
import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.page.auth.login.GoogleLogin;
import com.edmodo.app.page.auth.login.OAuthLogin;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.ViewStateManager;

public class SSOFragment extends BaseFragment implements
        GoogleLogin.GoogleDriveCallback {

    /**
     * View ids handed to ViewStateManager; only the normal view is shown, right after the view is
     * built.
     */
    private static final int ID_LOADING_VIEW = R.id.loading_indicator;
    private static final int ID_ERROR_VIEW = R.id.network_error;
    private static final int ID_NORMAL_VIEW = R.id.normal_view;
    private Attachable mAttachment;
    private int mPreviewAbility;

    private ViewStateManager mViewStateManager;

    /**
     * Stores both values under the same keys that onCreate and onSaveInstanceState use.
     */
    public static SSOFragment newInstance(Attachable attachment, int previewAbility) {
        SSOFragment sSOFragment = new SSOFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("attachment", attachment);
        bundle.putInt("preview_ability", previewAbility);
        sSOFragment.setArguments(bundle);

        return sSOFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over arguments, so values restored after recreation win; with
        // neither present, the fields stay null and 0.
        if (savedInstanceState != null) {
            mAttachment = savedInstanceState.getParcelable("attachment");
            mPreviewAbility = savedInstanceState.getInt("preview_ability");
        } else if(getArguments() != null) {
            Bundle bundle = getArguments();
            mAttachment = bundle.getParcelable("attachment");
            mPreviewAbility = bundle.getInt("preview_ability");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sso;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewStateManager = new ViewStateManager(this,
                ID_LOADING_VIEW, ID_ERROR_VIEW, ID_NORMAL_VIEW);

        View googleLoginMessageView =
                view.findViewById(R.id.google_login_message_view);
        googleLoginMessageView.setVisibility(View.VISIBLE);

        Button googleLoginButton =
                view.findViewById(R.id.button_log_in_with_google);
        // The click is routed through the host activity and does nothing if the host is not an
        // SSOActivity. GoogleLogin reports back to this fragment through the GoogleDriveCallback
        // methods below.
        googleLoginButton.setOnClickListener(v -> FragmentExtension.runOnActivity(this, activity -> {
            if (activity instanceof SSOActivity) {
                SSOActivity ssoActivity = (SSOActivity) activity;
                GoogleLogin googleLogin =
                        ssoActivity.getGoogleLogin();

                googleLogin.checkSingleSignOn(this);
            }
            return null;
        }));

        mViewStateManager.show(ID_NORMAL_VIEW);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same keys onCreate reads, so a recreated fragment restores the same attachment
        // and preview ability.
        outState.putParcelable("attachment", mAttachment);
        outState.putInt("preview_ability", mPreviewAbility);
        super.onSaveInstanceState(outState);
    }
    
    @Override
    protected String getTitle() {
        return getString(R.string.log_in_with_google);
    }
    
    @Override
    public void onSingleSignOnStatus(boolean isAbleToSingleSignOn) {
        // A positive check finishes at once; otherwise the flow moves on to linking Drive, whose
        // outcome arrives in onLinkDriveSuccess or onLinkDriveError.
        if (isAbleToSingleSignOn) {
            finishWhenSuccessful();
        } else {
            if (getActivity() instanceof SSOActivity) {
                SSOActivity sSOActivity = (SSOActivity) getActivity();
                GoogleLogin googleLogin = sSOActivity.getGoogleLogin();
                googleLogin.linkDrive(SSOFragment.this);
            }
        }
    }
    
    @Override
    public void onSingleSignOnError(int statusCode) {
        // An error during the sign-on check is handled like a negative status: the flow still
        // continues to linkDrive.
        if (getActivity() instanceof SSOActivity) {
            SSOActivity sSOActivity = (SSOActivity) getActivity();
            GoogleLogin googleLogin = sSOActivity.getGoogleLogin();
            googleLogin.linkDrive(SSOFragment.this);
        }
    }
    
    @Override
    public void onLinkDriveSuccess() {
        finishWhenSuccessful();
    }
    
    @Override
    public void onLinkDriveError(int statusCode) {
        // CODE_ACCOUNT_ALREADY_MERGED shows the longer "account already merged" message; every other code shows a
        // short generic authentication error. The screen stays open in both cases.
        switch (statusCode) {
            case OAuthLogin.CODE_ACCOUNT_ALREADY_MERGED:
                ToastUtil.showLong(R.string.account_already_merged_message);
                break;

            default:
                ToastUtil.showShort(R.string.error_authenticating_user);
        }
    }

    // Returns the attachment and preview ability to the calling activity and finishes.
    private void finishWhenSuccessful() {
        // The result extras use the same keys as SSOActivity.createIntent, so the receiver reads
        // them the same way.
        Intent intent = new Intent();
        intent.putExtra("attachment", mAttachment);
        intent.putExtra("preview_ability", mPreviewAbility);
        FragmentExtension.setResult(this, 705, intent);
        FragmentExtension.finish(this);
    }
}
