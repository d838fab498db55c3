/*
 * Collects a first and last name for the user id given at creation and sends them to the server as
 * an update to that user. The id comes from the arguments on first creation, from saved state
 * after recreation, and is saved again in onSaveInstanceState. Typing in the first-name field
 * turns the next button on or off. The button, or the done key on the last-name keyboard, runs
 * sendRequest, which queues UpdateUserInfoRequest while the button shows progress. A success
 * passes the returned User to the attached activity through NameInputFragmentListener, and an
 * error shows a general toast.
 */
package com.edmodo.parents.authenticate;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.authenticate.EditTextFragment;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.put.UpdateUserInfoRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.app.widget.base.TextWatcherAdapter;
import com.edmodo.library.core.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment used to allow users to input their name for signup.
 */
public class ParentsNameInputFragment extends EditTextFragment {

    @NonNull
    public static ParentsNameInputFragment newInstance(long userId) {
        ParentsNameInputFragment fragment = new ParentsNameInputFragment();
        Bundle args = new Bundle();
        // The same "user_id" key is read back in onCreate and written in onSaveInstanceState, so
        // all three must stay in step.
        args.putLong("user_id", userId);
        fragment.setArguments(args);


        return fragment;
    }

    private NameInputFragmentListener mCallback;
    private long mUserId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is checked first, so after recreation the saved id wins over the arguments.
        // With neither present, mUserId keeps its default of 0.
        if (savedInstanceState != null) {
            mUserId = savedInstanceState.getLong("user_id");
        } else if (getArguments() != null) {
            mUserId = getArguments().getLong("user_id");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putLong("user_id", mUserId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.parents_signup_name_input_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mLastNameEditText and mFirstNameEditText are used right after super.onViewCreated, so
        // they must already be set by initEditTextReferences at this point.
        mLastNameEditText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event)
                -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                sendRequest();
                return true;
            }

            return false;
        });

        mNextButton = view.findViewById(R.id.button_next);
        mNextButton.setOnClickListener(v -> sendRequest());

        mFirstNameEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(@NonNull Editable s) {
                // Only the first name controls the button. Typing "A" enables it, and deleting
                // back to an empty field disables it, whatever the last name holds.
                mNextButton.setEnabled(s.length() > 0);
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // If the context does not implement the listener, the error is logged and mCallback
            // stays null. Later callbacks are then skipped by their null checks.
            mCallback = (NameInputFragmentListener) context;
        } catch (ClassCastException e) {
            LogUtil.e(e, () -> context + " must implement AuthHomeFragmentListener");
        }
    }

    @NonNull
    @Override
    protected String getTitle() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setToolbarIcon(R.drawable.ic_edmodo_logo);
        }

        return "";
    }

    private ProgressTextButton mNextButton;
    private EditText mFirstNameEditText;
    private EditText mLastNameEditText;

    /**
     * Initialize EditText related views.
     *
     * @param view the signup fragment view
     */
    @Override
    protected void initEditTextReferences(@NonNull View view) {
        mFirstNameEditText = (EditText) view.findViewById(
                R.id.edittext_first_name);
        mLastNameEditText =
                (EditText) view.findViewById(R.id.edittext_last_name);
    }

    @NonNull
    @Override
    protected List<EditText> getListOfEditTexts() {

        List<EditText> editTexts = new ArrayList<EditText>();

        editTexts.add(mFirstNameEditText);
        editTexts.add(mLastNameEditText);

        return editTexts;
    }

    /**
     * Ensures that fields are complete
     *
     * @return true if first name is not empty
     */
    private boolean areFieldsComplete() {
        // Only the first name is required. An empty last name passes and is sent as "".
        return !Check.isNullOrEmpty(mFirstNameEditText.getText());
    }

    /**
     * Check if the inputs are complete and send the update request if they are.
     * If they are not complete, show a toast asking to fill in all fields.
     */
    private void sendRequest() {
        if (areFieldsComplete()) {
            // The keyboard is hidden before the request starts, so it does not cover the progress
            // state.
            DeviceUtil.hideVirtualKeyboard(getActivity(), mLastNameEditText);
            inputParentInfo();
        } else {
            ToastUtil.showShort(R.string.fill_in_all_fields);
        }
    }

    private void inputParentInfo() {
        // Show progress indicator
        mNextButton.showProgressIndicator(true);

        // Update the parent user info with the entered names
        String firstName = mFirstNameEditText.getText().toString();
        String lastName = mLastNameEditText.getText().toString();

        // The names are sent exactly as typed, with no trimming, together with the id read in
        // onCreate.
        new UpdateUserInfoRequest(null, firstName, lastName, mUserId,
                new NetworkCallback<User>() {
                    @Override
                    public void onSuccess(@Nullable User response) {
                        // Progress is cleared on both outcomes, so the button never stays in its
                        // loading state.
                        mNextButton.showProgressIndicator(false);
                        if (mCallback != null) {
                            mCallback.onNameInputComplete(response);
                        }
                    }

                    @Override
                    public void onError(NetworkError networkError) {
                        mNextButton.showProgressIndicator(false);
                        ToastUtil.showShort(getString(R.string.error_general));
                    }
                })
                .addToQueue(this);
    }

    @Override
    protected int getTopViewResId() {
        return 0;
    }

    /**
     * Callback for signup name input fragment actions.
     */
    interface NameInputFragmentListener {
        void onNameInputComplete(@Nullable User response);
    }

}
