package com.seltadex.edmodo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.seltadex.edmodo.datastructures.ErrorData;
import com.seltadex.edmodo.request.NetworkRequest;
import com.seltadex.edmodo.service.ServiceHelper;
import com.seltadex.edmodo.util.EdUtils;

/**
 * Sign-in with user name and password. The service stores the session token and the credentials
 * once the server accepts them; the screen then switches to the home screen.
 */
public class LoginActivity extends BaseActivity {

	private static final int LOGIN_FAILED_DIALOG_ID = 501;
	private static final String EXTRA_MESSAGE = "message";

	private EditText mEditUserName;
	private EditText mEditPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A stored session needs no sign-in.
		if (Session.getInstance().isSessionExists(this)) {
			EdUtils.switchToActivity(this, HomeActivity.class);
			return;
		}

		setContentView(R.layout.login_form_activity);
		mEditUserName = (EditText) findViewById(R.id.editUserName);
		mEditPassword = (EditText) findViewById(R.id.editPassword);
		// The last name that signed in on this device is offered again.
		mEditUserName.setText(Session.getInstance().getUserLoginName(this));
	}

	public void onLoginClick(View v) {
		String userName = mEditUserName.getText().toString().trim();
		String password = mEditPassword.getText().toString();
		if (userName.length() == 0 || password.length() == 0) {
			showLoginFailed(getString(R.string.error_blank_username_or_password));
			return;
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditPassword.getWindowToken(), 0);

		showWaitIndicator();
		mEdmodoManager.postLogin(userName, password);
	}

	@Override
	public void onServiceResponse(boolean success, String action, Bundle extras) {
		if (ServiceHelper.ServiceAction.valueOf(action) == ServiceHelper.ServiceAction.ACTION_GET_AUTHENTICATION_TOKEN) {
			hideWaitIndicator();
			if (success) {
				EdUtils.switchToActivity(this, HomeActivity.class);
			} else {
				ErrorData error = (extras != null && extras.containsKey("error"))
						? (ErrorData) extras.getParcelable("error") : null;
				if (error != null && error.getErrorCode() == NetworkRequest.BAD_USER_PASSWORD_CODE) {
					showLoginFailed(getString(R.string.invalid_username_and_password));
				} else {
					showLoginFailed(getString(R.string.login_failed));
				}
			}
			// Without a session the base class has nothing to show for this action.
			return;
		}
		super.onServiceResponse(success, action, extras);
	}

	/**
	 * The base class shows alerts only within a session, so a failed sign-in has its own dialog.
	 */
	private void showLoginFailed(String message) {
		Bundle b = new Bundle();
		b.putString(EXTRA_MESSAGE, message);
		removeDialog(LOGIN_FAILED_DIALOG_ID);
		showDialog(LOGIN_FAILED_DIALOG_ID, b);
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle extras) {
		if (id == LOGIN_FAILED_DIALOG_ID) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.icon);
			builder.setTitle(R.string.login_failed);
			builder.setMessage(extras != null ? extras.getString(EXTRA_MESSAGE) : getString(R.string.login_failed));
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					removeDialog(LOGIN_FAILED_DIALOG_ID);
				}
			});
			return builder.create();
		}
		return super.onCreateDialog(id, extras);
	}
}
