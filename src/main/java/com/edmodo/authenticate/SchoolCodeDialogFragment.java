/*
 * Dialog that asks for a school code and posts it on the event bus as a SchoolJoinClickEvent,
 * showing the OK button's progress indicator until a reply event arrives. An
 * InvalidGroupCodeOrSchoolCodeEvent stops the indicator and puts an error on the field. An
 * AuthenticationFailedEvent only stops the indicator. No InputTextWatcher is attached to the field
 * here, unlike in the group-code dialog.
 */
package com.edmodo.authenticate;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.edmodo.BaseDialogFragment;
import com.edmodo.EventBus;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;
import com.squareup.otto.Subscribe;

public class SchoolCodeDialogFragment extends BaseDialogFragment {

    private EditText mInputSchoolCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        setTitle(R.string.verify_school_code);
        return view;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.login_schoolcode_fragment;
    }

    private void initViews(View view) {
        mInputSchoolCode = (EditText)view.findViewById(R.id.input_school_code);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The OK handler is installed through the base class's setter rather than by calling
        // setOnClickListener on mBtnOk directly.
        setPositiveButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBtnOk.showProgressIndicator(true);
                // The code is read when the button is clicked, so whatever the field holds at that
                // moment is sent, including an empty string.
                EventBus.post(new SchoolJoinClickEvent(mInputSchoolCode.getText().toString()));
            }
        });
    }

    @Subscribe
    public void onInvalidSchoolCodeEvent(EdmodoAuthenticationClient.InvalidGroupCodeOrSchoolCodeEvent event) {
        mBtnOk.showProgressIndicator(false);
        mInputSchoolCode.setError(Edmodo.getStringById(R.string.invalid_school_code));
        // Each invalid-code event adds its own listener, and any edit after that clears the error
        // shown on the field.
        mInputSchoolCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mInputSchoolCode.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    @Subscribe
    public void onAuthenticationFailedEvent(EdmodoAuthenticationClient.AuthenticationFailedEvent event) {
        mBtnOk.showProgressIndicator(false);
    }

    public static final class SchoolJoinClickEvent {
        private String code;

        public SchoolJoinClickEvent(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
