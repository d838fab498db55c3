/*
 * Dialog that collects a group code and passes it to whatever listens on the event bus; it does
 * not join the group itself. Pressing OK starts the button's progress indicator and posts a
 * GroupJoinClickEvent with the typed text. The dialog stays open, and only a bus event reporting
 * an invalid code or failed authentication stops the indicator. The OK and cancel buttons come
 * from the base dialog, so initViews runs after super.onCreateView has built the view.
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
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;
import com.squareup.otto.Subscribe;

public class GroupJoinDialogFragment extends BaseDialogFragment {

    private EditText mInputGroupCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        setTitle(R.string.dlg_groupcode_title);
        return view;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.login_groupcode_fragment;
    }

    private void initViews(View view) {
        mInputGroupCode = (EditText) view.findViewById(R.id.input_group_code);

        // The watcher is given the OK button and then the code field, which links the button to
        // what the user types.
        InputTextWatcher watcher = new InputTextWatcher(mBtnOk);
        watcher.register(mInputGroupCode);

        mBtnOk.setText(Edmodo.getStringById(R.string.join));
        mBtnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the two subscriber methods below turn the indicator off, so it keeps
                // spinning until one of those events arrives.
                mBtnOk.showProgressIndicator(true);
                String groupCode = mInputGroupCode.getText().toString();
                EventBus.post(new GroupJoinClickEvent(groupCode));
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Subscribe
    public void onInvalidGroupCodeEvent(EdmodoAuthenticationClient.InvalidGroupCodeOrSchoolCodeEvent event) {
        mBtnOk.showProgressIndicator(false);
        mInputGroupCode.setError(Edmodo.getStringById(R.string.invalid_group_code));
    }

    @Subscribe
    public void onAuthenticationFailedEvent(EdmodoAuthenticationClient.AuthenticationFailedEvent event) {
        mBtnOk.showProgressIndicator(false);
    }

    public static final class GroupJoinClickEvent {
        private String code;

        public GroupJoinClickEvent(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
