/*
 * Lets the user enter a school subdomain and school code, checks them with the server, and reports
 * the outcome on the EventBus. newInstance stores any current values in the arguments, and
 * initViews reads them back. When a subdomain is present, initViews fills the fields and turns the
 * positive button into a Clear button. The button's label decides its action: Clear empties the
 * fields and posts a cleared event, while OK sends a CheckinRequest. That request's callback
 * either marks the bad field or posts an added event and dismisses the dialog.
 */
package com.edmodo.signup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.edmodo.BaseDialogFragment;
import com.edmodo.EventBus;
import com.edmodo.InputTextWatcher;
import com.edmodo.datastructures.CheckinResponse;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.network.get.CheckinRequest;
import com.edmodo.util.edmodo.SubdomainUtil;
import com.edmodo.util.lang.StringUtil;
import com.edmodo.util.log.LogUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

public class SignupSubdomainDialog extends BaseDialogFragment {

    private static final String STATE_SUBDOMAIN = "state_subdomain";

    private static final String STATE_SCHOOL_CODE = "state_school_code";

    private static final Class CLASS = SignupSubdomainDialog.class;

    private static final String INVALID_SUBDOMAIN =
            Edmodo.getStringById(R.string.invalid_subdomain);

    private static final String INVALID_SCHOOL_CODE =
            Edmodo.getStringById(R.string.invalid_school_code);

    /**
     * The positive button's label is compared against this string to choose between clearing and
     * submitting, so it must stay the same text that is put on the button elsewhere in this class.
     */
    private static final String CLEAR = Edmodo.getStringById(R.string.clear);

    private static final String OK = Edmodo.getStringById(android.R.string.ok);

    /*
     * Components
     */
    private EditText mInputSubdomain;
    private EditText mInputSchoolCode;

    /**
     * Both values go into the fragment arguments, which initViews and FieldTextWatcher later read
     * as the baseline; either may be null when nothing has been chosen yet.
     */
    public static SignupSubdomainDialog newInstance(String subdomain, String schoolCode) {
        SignupSubdomainDialog instance = new SignupSubdomainDialog();

        Bundle args = new Bundle();
        args.putString(STATE_SUBDOMAIN, subdomain);
        args.putString(STATE_SCHOOL_CODE, schoolCode);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initViews(view);

        setTitle(getString(R.string.advanced_settings));

        return view;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.signup_subdomain_dialog_fragment;
    }

    private void initViews(View view) {
        mInputSubdomain = (EditText) view.findViewById(R.id.input_subdomain);
        mInputSchoolCode = (EditText) view.findViewById(R.id.input_school_code);

        InputTextWatcher watcher = new InputTextWatcher(mBtnOk);
        watcher.register(mInputSubdomain);
        watcher.register(mInputSchoolCode);

        setNegativeButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setPositiveButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button serves as both Clear and OK, and its current label, set by initViews,
                // FieldTextWatcher and onClearClicked, picks the action.
                if (CLEAR.equals(mBtnOk.getText())) {
                    onClearClicked();
                } else {
                    onOkClicked();
                }
            }
        });

        String subdomain = getArguments().getString(STATE_SUBDOMAIN);
        String schoolCode = getArguments().getString(STATE_SCHOOL_CODE);

        // Only a previously saved subdomain puts the dialog in edit mode; with none, the fields
        // start empty and FieldTextWatcher is never attached.
        if (!StringUtil.isEmpty(subdomain)) {
            // The watchers are attached before the fields are filled, so setText already runs them
            // once; the explicit Clear label and enable that follow then settle the button
            // whatever the watcher chose.
            mInputSubdomain.addTextChangedListener(new FieldTextWatcher());
            mInputSchoolCode.addTextChangedListener(new FieldTextWatcher());

            mInputSubdomain.setText(subdomain);
            mInputSchoolCode.setText(schoolCode);

            mBtnOk.setText(CLEAR);
            mBtnOk.setEnabled(true);
        }
    }

    /**
     * Empties both fields, returns the button to a disabled OK state and tells listeners to drop
     * the stored values. When FieldTextWatcher is attached, the setText calls run it first, and
     * the label set here wins because it comes after.
     */
    private void onClearClicked() {
        mInputSubdomain.setText("");
        mInputSchoolCode.setText("");
        mBtnOk.setText(OK);
        mBtnOk.setEnabled(false);

        EventBus.post(new OnSubdomainAndSchoolCodeClearedEvent());
    }

    /**
     * Progress is shown before the request, and every callback path hides it again. Only the
     * subdomain is normalized by SubdomainUtil.formatSubdomain; the school code is sent as typed.
     */
    private void onOkClicked() {
        mBtnOk.showProgressIndicator(true);

        String subdomain = mInputSubdomain.getText().toString();
        subdomain = SubdomainUtil.formatSubdomain(subdomain);
        String schoolCode = mInputSchoolCode.getText().toString();

        checkIfValidSubdomainAndSchoolCode(subdomain, schoolCode);
    }

    private void checkIfValidSubdomainAndSchoolCode(String subdomain, String schoolCode) {
        NetworkCallback<CheckinResponse> callback = new NetworkCallback<CheckinResponse>() {
            @Override
            public void onSuccess(CheckinResponse response) {
                // Subdomain errors take priority: when both values are invalid, only the subdomain
                // field shows an error and the school code error is cleared.
                if (!response.isValidSubdomain()) {
                    mInputSubdomain.setError(INVALID_SUBDOMAIN);
                    mInputSchoolCode.setError(null);
                } else if (!response.isValidSchoolCode()) {
                    mInputSubdomain.setError(null);
                    mInputSchoolCode.setError(INVALID_SCHOOL_CODE);
                } else {
                    mInputSubdomain.setError(null);
                    mInputSchoolCode.setError(null);

                    // The event values are read from the fields at the time of the answer, with
                    // the subdomain formatted the same way as in onOkClicked.
                    String subdomain = mInputSubdomain.getText().toString();
                    subdomain = SubdomainUtil.formatSubdomain(subdomain);
                    String schoolCode = mInputSchoolCode.getText().toString();

                    EventBus.post(new OnSubdomainAndSchoolCodeAddedEvent(subdomain,
                            schoolCode));

                    dismiss();
                }

                // Runs for every success outcome, including after dismiss in the valid case.
                mBtnOk.showProgressIndicator(false);
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(CLASS, "Failed to check if subdomain and school code are valid.",
                        error);

                mBtnOk.showProgressIndicator(false);
            }
        };

        CheckinRequest request = new CheckinRequest.Builder()
                .setSubdomain(subdomain)
                .setSchoolCode(schoolCode)
                .build(callback);

        request.addToQueue(this);
    }

    /**
     * Switches the button label between Clear and OK as the user edits. It shows Clear while both
     * fields match the values passed to newInstance, ignoring case, and OK as soon as either
     * differs. For example, with a stored subdomain "abc", typing "ABC" keeps Clear while "abcd"
     * shows OK. A null stored value never matches, because equalsIgnoreCase returns false for
     * null.
     */
    private final class FieldTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            String oldSubdomain = getArguments().getString(STATE_SUBDOMAIN);
            String oldSchoolCode = getArguments().getString(STATE_SCHOOL_CODE);
            String newSubdomain = mInputSubdomain.getText().toString();
            String newSchoolCode = mInputSchoolCode.getText().toString();

            if (newSubdomain.equalsIgnoreCase(oldSubdomain)
                    && newSchoolCode.equalsIgnoreCase(oldSchoolCode)) {
                mBtnOk.setText(CLEAR);
            } else {
                mBtnOk.setText(OK);
            }
        }
    }

    /**
     * Posted after the server accepts both values; it carries the formatted subdomain and the
     * school code as typed.
     */
    public static final class OnSubdomainAndSchoolCodeAddedEvent {

        private final String mSubdomain;
        private final String mSchoolCode;

        public OnSubdomainAndSchoolCodeAddedEvent(String subdomain, String schoolCode) {
            mSubdomain = subdomain;
            mSchoolCode = schoolCode;
        }

        public String getSubdomain() {
            return mSubdomain;
        }

        public String getSchoolCode() {
            return mSchoolCode;
        }
    }

    /**
     * Posted when the user clears the values; it carries no data.
     */
    public static final class OnSubdomainAndSchoolCodeClearedEvent {}
}
