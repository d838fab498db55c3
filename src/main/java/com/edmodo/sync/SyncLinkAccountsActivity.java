/*
 * Links the user's account to a sync account. It reads the username and password and asks the
 * server to merge. It then logs in with the same credentials, exchanges the returned authorization
 * code for an OAuth token, fetches the current user and opens the confirmation screen. Each step
 * starts only from the previous step's onSuccess, so the chain runs strictly in order. Any failure
 * hides the accept button's progress indicator and shows a toast. The back button returns to the
 * start screen.
 */
package com.edmodo.sync;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.LayoutRes;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.datastructure.EdmodoError;
import com.edmodo.androidlibrary.datastructure.authentication.AuthorizeResult;
import com.edmodo.androidlibrary.datastructure.authentication.RequestAuthResponse;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetCurrentUserRequest;
import com.edmodo.androidlibrary.network.post.GetOAuthTokenRequest;
import com.edmodo.androidlibrary.network.post.LoginRequest;
import com.edmodo.androidlibrary.network.post.MergeSyncAccountRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.util.JsonUtil;
import com.seltadex.edmodo.R;

public class SyncLinkAccountsActivity extends BaseActivity {

    private ProgressTextButton mAcceptButton;
    private EditText mPasswordEditText;
    /**
     * Kept as fields because the login step, started later from the merge callback, reuses the
     * exact values sent to the merge request.
     */
    private String mUsername;
    private String mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPasswordEditText = findViewById(com.edmodo.androidlibrary.R.id.password);
        // Any editor action on the password field starts the merge, and returning true consumes
        // the event.
        mPasswordEditText.setOnEditorActionListener((v, actionId, event) -> {
            mergeToSyncAccount();
            return true;
        });

        mAcceptButton = findViewById(R.id.accept_button);
        mAcceptButton.setOnClickListener(v -> mergeToSyncAccount());
        findViewById(R.id.button_back).setOnClickListener(v -> {
            // Finishing removes this screen, so it is not left under the start screen.
            startActivity(new Intent(this, SyncStartActivity.class));
            finish();
        });
    }

    @Override
    @LayoutRes
    protected int getLayoutResource() {
        return R.layout.activity_sync_link_accounts;
    }

    private void mergeToSyncAccount() {
        mUsername = ((EditText) findViewById(R.id.input_username)).getText().toString();
        mPassword = mPasswordEditText.getText().toString();

        // Only an empty string is rejected; whitespace-only input passes. The username is checked
        // before the password, so at most one toast appears.
        if (mUsername.isEmpty()) {
            ToastUtil.showLong(getString(R.string.error_blank_username_or_password));
            return;
        }

        if (mPassword.isEmpty()) {
            ToastUtil.showLong(getString(R.string.error_blank_password));
            return;
        }
        
        // The indicator is cleared only in the error callbacks; on full success the activity
        // finishes instead.
        mAcceptButton.showProgressIndicator(true);
        new MergeSyncAccountRequest(mUsername, mPassword, new NetworkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                loginWithMergeCredentials();
            }

            @Override
            public void onError(NetworkError error) {
                mAcceptButton.showProgressIndicator(false);

                // use error from server if present
                if (error != null && error.networkResponse != null) {
                    // The error body is parsed as EdmodoError. If any part is null or the user
                    // message is empty, control falls through to the generic toast.
                    EdmodoError edmodoError = JsonUtil.fromJson(error.networkResponse.getData(), EdmodoError.class);
                    if (edmodoError != null && edmodoError.getError() != null) {
                        String userMsg = edmodoError.getError().getUserMsg();
                        if (!Check.isNullOrEmpty(userMsg)) {
                            ToastUtil.showLong(userMsg);
                            return;
                        }
                    }
                }

                // fallback on generic error
                showNetworkError();
            }
        }).addToQueue(this);
    }

    private void loginWithMergeCredentials() {
        new LoginRequest(mUsername, mPassword, DeviceUtil.getIsoCountryCodeFromTelephonyOrLocale(), 0, new NetworkCallback<AuthorizeResult>() {
            @Override
            public void onSuccess(AuthorizeResult result) {
                // A null result is not treated as a failure: it passes a null authorization code
                // to the token request.
                final String authorizationCode = result != null ? result.getAuthorizationCode() : null;
                requestAccessToken(authorizationCode);
            }

            @Override
            public void onError(NetworkError error) {
                mAcceptButton.showProgressIndicator(false);
                showNetworkError();
            }
        }).addToQueue(this);
    }

    private void requestAccessToken(final String authCode) {
        GetOAuthTokenRequest getOAuthTokenRequest = new GetOAuthTokenRequest(authCode, new NetworkCallback<RequestAuthResponse>() {
            @Override
            public void onSuccess(RequestAuthResponse result) {
                // The token response is not read here; success alone moves the chain to the user
                // fetch.
                fetchOneApiUser();
            }

            @Override
            public void onError(NetworkError error) {
                mAcceptButton.showProgressIndicator(false);
                showNetworkError();
            }
        });
        getOAuthTokenRequest.addToQueue(this);
    }

    private void fetchOneApiUser() {
        GetCurrentUserRequest req = new GetCurrentUserRequest(new NetworkCallback<User>() {
            @Override
            public void onSuccess(User user) {
                // The returned user is not inspected; reaching onSuccess is enough to show the
                // confirmation and finish this screen.
                startActivity(new Intent(SyncLinkAccountsActivity.this, SyncLinkConfirmationActivity.class));
                finish();
            }

            @Override
            public void onError(NetworkError error) {
                mAcceptButton.showProgressIndicator(false);
                showNetworkError();

                LogUtil.e(error, () -> "Error getting current user.");
            }
        });
        req.addToQueue(this);
    }

    /**
     * The generic short toast used for every failure except a server-supplied user message in the
     * merge step.
     */
    private void showNetworkError() {
        ToastUtil.showShort(R.string.error_general);
    }
}
