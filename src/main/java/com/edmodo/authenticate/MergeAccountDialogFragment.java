/*
 * Dialog that gathers a username and password for merging accounts and reports them over the event
 * bus instead of calling any service directly. OK switches on the progress indicator and posts a
 * MergeClickEvent with the text of both fields. Either a StratusErrorEvent or an
 * AuthenticationFailedEvent from the bus turns the indicator off again and leaves the dialog open
 * for another try. Cancel only dismisses.
 */
package com.edmodo.authenticate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.edmodo.BaseDialogFragment;
import com.edmodo.EventBus;
import com.edmodo.InputTextWatcher;
import com.seltadex.edmodo.R;
import com.squareup.otto.Subscribe;

public class MergeAccountDialogFragment extends BaseDialogFragment {

    private EditText mUsernameInput;
    private EditText mPasswordInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        setTitle(R.string.merge_account);
        return view;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.login_merge_account_fragment;
    }

    @Subscribe
    public void onStratusErrorEvent(LoginActivity.StratusErrorEvent event) {
        mBtnOk.showProgressIndicator(false);
    }

    @Subscribe
    public void onAuthenticationFailedEvent(EdmodoAuthenticationClient.AuthenticationFailedEvent event) {
        mBtnOk.showProgressIndicator(false);
    }

    private void initViews(View view) {
        mUsernameInput = (EditText)view.findViewById(R.id.input_username);
        mPasswordInput = (EditText)view.findViewById(R.id.input_password);

        mBtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mBtnOk.setText(getString(R.string.merge_account));
        mBtnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBtnOk.showProgressIndicator(true);
                // Both values are read at click time, so whatever the fields hold then is sent,
                // empty strings included.
                String username = mUsernameInput.getText().toString();
                String password = mPasswordInput.getText().toString();
                EventBus.post(new MergeClickEvent(username, password));
            }
        });

        // One watcher tied to the OK button covers both fields. The password field is registered
        // with an extra argument of 3, while the username uses the one-argument form.
        InputTextWatcher inputTextWatcher = new InputTextWatcher(mBtnOk);
        inputTextWatcher.register(mUsernameInput);
        inputTextWatcher.register(mPasswordInput, 3);
    }

    /**
     * This is a non-static inner class, so each event keeps a reference to the dialog that created
     * it. Its package-private constructor means only code in this package can create one.
     */
    public class MergeClickEvent {
        private String username;
        private String password;

        MergeClickEvent(String username, String password) {
            this.username = username;
            this.password = password;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }
    }
}
