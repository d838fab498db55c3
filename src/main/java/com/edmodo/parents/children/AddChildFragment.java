/*
 * Lets a parent link a student or join a class by entering a code or credentials and sending it to
 * the server. onViewCreated wires the views and calls adjustAllViews, which clears every field and
 * shows only those for the current mode: parent code, or username and password, when adding a
 * student, and class code otherwise. The verify button calls sendRequest, which checks
 * areFieldsComplete and then calls addStudent or addClass. Their network callbacks stop the
 * progress indicator and either report success to the host's AddChildListener or show an error
 * toast. The mode, the method and the from-main flag survive recreation through saved state.
 */
package com.edmodo.parents.children;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.authenticate.EditTextFragment;
import com.edmodo.app.model.datastructure.ParentAssociation;
import com.edmodo.app.model.datastructure.Relationship;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.CreateParentAssociationsRequest;
import com.edmodo.androidlibrary.network.post.CreateRelationshipRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.app.widget.base.TextWatcherAdapter;
import com.edmodo.parents.authenticate.AuthActivity;
import com.edmodo.parents.library.ToastManager;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.List;

public class AddChildFragment extends EditTextFragment {

    /**
     * Implemented by the host activity; onAttach stores it in mCallback, and every call site
     * checks it for null first.
     */
    interface AddChildListener {

        void onAddChildSuccess(String username);

        void onAddClassSuccess(String username);

        void onBackToLoginPage();
    }

    /**
     * Values toggled by the another-way link; mAddChildMethod holds one of the two and is saved
     * under KEY_ADD_CHILD_METHOD.
     */
    private static final int ADD_CHILD_BY_PARENT_CODE = 1;
    private static final int ADD_CHILD_BY_CREDENTIALS = 2;

    /**
     * PasswordTextWatcher marks a password valid only once it reaches this many characters.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    private AddChildListener mCallback;

    private TextView mTitleTextView;

    private EditText mParentsCodeEditText;

    private EditText mUsernameEditText;

    private EditText mPasswordEditText;

    private EditText mClassCodeEditText;

    private TextView mAnotherWayTextView;

    private ProgressTextButton mVerifyButton;

    private TextInputLayout mPasswordTextInputLayout;

    /**
     * Original password toggle icon, captured in initEditTextReferences so the watcher can put it
     * back after removing it for short passwords.
     */
    private Drawable mToggeleDrawable;

    private int mAddChildMethod = ADD_CHILD_BY_PARENT_CODE;

    // Default state is invalid
    private boolean mPasswordValid = false;

    /**
     * Whether the screen was opened from main; it also decides whether the login button is shown.
     */
    private boolean mFromMain = false;

    /**
     * Restored from saved state with a default of true; when false, the screen shows only the
     * class-code field.
     */
    private boolean isAddChild = true;//if is add a student

    private static final String KEY_ADD_CHILD_METHOD = "key_add_child_method";
    private static final String KEY_IS_ADD_CHILD = "key_is_add_child";

    public static AddChildFragment newInstance() {
        return newInstance(false);
    }

    public static AddChildFragment newInstance(boolean fromMain) {
        AddChildFragment fragment = new AddChildFragment();
        Bundle args = new Bundle();
        args.putBoolean(AddChildActivity.KEY_FROM_MAIN, fromMain);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // If the host does not implement AddChildListener, the mismatch is only logged and
        // mCallback stays null, so success callbacks and the login button do nothing.
        if (context instanceof AddChildListener) {
            mCallback = (AddChildListener) context;
        } else {
            ExceptionLogUtil.log(new ClassCastException(context.toString() + " must implement "
                    + "the QuizQuestionBaseFragmentListener"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over arguments; on a first creation the method starts at
        // parent code and isAddChild keeps its default of true.
        if (savedInstanceState != null) {//onCreate with saved instance
            mAddChildMethod = savedInstanceState.getInt(KEY_ADD_CHILD_METHOD, ADD_CHILD_BY_PARENT_CODE);
            mFromMain = savedInstanceState.getBoolean(AddChildActivity.KEY_FROM_MAIN, false);
            isAddChild = savedInstanceState.getBoolean(KEY_IS_ADD_CHILD, true);
        } else if (getArguments() != null) {//onCreate with original arguments
            mAddChildMethod = ADD_CHILD_BY_PARENT_CODE;
            mFromMain = getArguments().getBoolean(AddChildActivity.KEY_FROM_MAIN, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(AddChildActivity.KEY_FROM_MAIN, mFromMain);
        outState.putInt(KEY_ADD_CHILD_METHOD, mAddChildMethod);
        outState.putBoolean(KEY_IS_ADD_CHILD, isAddChild);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_child;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTitleTextView = (TextView) view.findViewById(R.id.text_view_title);

        mAnotherWayTextView = (TextView) view.findViewById(R.id.textview_another_way);
        // Flips between parent code and credentials; adjustAllViews then clears all fields, so
        // text typed for one method never carries over to the other.
        mAnotherWayTextView.setOnClickListener((v) -> {
            mAddChildMethod = mAddChildMethod == ADD_CHILD_BY_PARENT_CODE ?
                    ADD_CHILD_BY_CREDENTIALS : ADD_CHILD_BY_PARENT_CODE;
            adjustAllViews();
        });

        mVerifyButton = (ProgressTextButton) view.findViewById(R.id.button_verify);
        // Progress starts on click; sendRequest turns it off again when validation fails, and the
        // network callbacks do so when a reply arrives.
        mVerifyButton.setOnClickListener(v -> {
            mVerifyButton.showProgressIndicator(true);
            sendRequest();
        });

        TextView loginButton = (TextView) view.findViewById(R.id.button_login);
        // The login button appears only in the from-main flow and hands control to the host's
        // onBackToLoginPage.
        loginButton.setVisibility(mFromMain ? View.VISIBLE : View.GONE);
        loginButton.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onBackToLoginPage();
            }
        });

        // adjustAllViews uses the edit text references assigned in initEditTextReferences, so
        // those must already be set when it runs.
        adjustAllViews();
    }

    private void adjustAllViews() {
        // Clearing all four fields first keeps hidden fields empty, which areFieldsComplete and
        // addStudent depend on.
        mPasswordEditText.setText("");
        mUsernameEditText.setText("");
        mParentsCodeEditText.setText("");
        mClassCodeEditText.setText("");

        if (isAddChild) {
            mTitleTextView.setText(R.string.add_student);
            mVerifyButton.setText(R.string.add_student);

            // Allow users to switch method of adding child
            mAnotherWayTextView.setVisibility(View.VISIBLE);

            mClassCodeEditText.setVisibility(View.GONE);

            // Any value other than ADD_CHILD_BY_CREDENTIALS, including the default, shows the
            // parent-code field.
            if (mAddChildMethod != ADD_CHILD_BY_CREDENTIALS) {
                mParentsCodeEditText.setVisibility(View.VISIBLE);
                mUsernameEditText.setVisibility(View.GONE);
                mPasswordTextInputLayout.setVisibility(View.GONE);

                mAnotherWayTextView.setText(getString(R.string.use_edmodo_credentials));
            } else {
                mParentsCodeEditText.setVisibility(View.GONE);
                mUsernameEditText.setVisibility(View.VISIBLE);
                mPasswordTextInputLayout.setVisibility(View.VISIBLE);

                mAnotherWayTextView.setText(getString(R.string.use_parent_code));
            }
        } else {
            //when user wants to add class
            mTitleTextView.setText(R.string.add_class);
            mVerifyButton.setText(R.string.add_class);

            mClassCodeEditText.setVisibility(View.VISIBLE);
            mParentsCodeEditText.setVisibility(View.GONE);
            mUsernameEditText.setVisibility(View.GONE);
            mPasswordTextInputLayout.setVisibility(View.GONE);
            mAnotherWayTextView.setVisibility(View.GONE);
        }
    }

    /**
     * True if any one way is filled in: a non-empty parent code alone passes, and so does a
     * username with a six-character password, while a username with the five-character password
     * abc12 fails. Hidden fields count too, which is why adjustAllViews clears them.
     */
    private boolean areFieldsComplete() {

        return !Check.isNullOrEmpty(mParentsCodeEditText.getText())
                || (!Check.isNullOrEmpty(mUsernameEditText.getText()) && mPasswordValid)
                || (!Check.isNullOrEmpty(mClassCodeEditText.getText()));
    }

    private void sendRequest() {

        if (areFieldsComplete()) {
            // Dismiss virtual keyboard before sending the request
            DeviceUtil.hideVirtualKeyboard(getContext(),
                    isAddChild ? mClassCodeEditText : mAddChildMethod == ADD_CHILD_BY_PARENT_CODE ?  mParentsCodeEditText : mPasswordEditText);

            mVerifyButton.showProgressIndicator(true);

            // Send Request
            if (isAddChild) {
                // All three values go to the student request; after adjustAllViews, the fields of
                // the unused method are empty strings.
                addStudent(mUsernameEditText.getText().toString(), mPasswordEditText.getText().toString(),
                        mParentsCodeEditText.getText().toString());
            } else {
                addClass(mClassCodeEditText.getText().toString());
            }
        } else {
            // When validation fails, the progress started by the click handler is stopped and the
            // user is asked to fill in the fields.
            mVerifyButton.showProgressIndicator(false);
            ToastUtil.showShort(R.string.fill_in_all_fields);
        }
    }

    private void addStudent(String userName, String password, String parentCode) {
        CreateRelationshipRequest request = new CreateRelationshipRequest(
                userName, password,
                parentCode, new NetworkCallback<Relationship>() {

            @Override
            public void onSuccess(Relationship response) {
                // The student's first name becomes the toast text; a reply without a student
                // passes an empty string, which the host skips.
                mVerifyButton.showProgressIndicator(false);

                if (mCallback != null && response != null) {
                    mCallback.onAddChildSuccess(
                            response.getStudent() != null ?
                            response.getStudent().getFirstName() : "");
                }
            }

            @Override
            public void onError(NetworkError error) {
                // Runs only while the fragment is still attached, since getString and getActivity
                // need a host; the message follows the method selected when the reply arrives.
                if (isAdded()) {
                    mVerifyButton.showProgressIndicator(false);
                    if (mAddChildMethod == ADD_CHILD_BY_PARENT_CODE) {
                        ToastManager.showTextToast(getActivity(), getString(R.string.input_parent_code_is_invalid));
                    } else {
                        ToastManager.showTextToast(getActivity(), getString(R.string.invalid_username_and_password));
                    }
                }
            }
        });

        request.addToQueue(this);
    }

    private void addClass(String classCode) {
        // Links the current session user to the class with this code.
        CreateParentAssociationsRequest request = new CreateParentAssociationsRequest(Session.getCurrentUserId(),
                classCode,
                new NetworkCallback<ParentAssociation>() {

            @Override
            public void onSuccess(ParentAssociation response) {
                mVerifyButton.showProgressIndicator(false);

                if (mCallback != null && response != null) {
                    // The stream source name is what the host shows in its toast.
                    mCallback.onAddClassSuccess(response.getStreamSourceName());
                }
            }

            @Override
            public void onError(NetworkError error) {
                if (isAdded()) {
                    mVerifyButton.showProgressIndicator(false);
                    // Failures here use the same invalid-code message as the parent-code path.
                    ToastManager.showTextToast(getActivity(), getString(R.string.input_parent_code_is_invalid));
                }
            }
        });

        request.addToQueue(this);
    }

    @Override
    protected void initEditTextReferences(View view) {

        mParentsCodeEditText = (EditText) view.findViewById(R.id.edittext_parent_code);
        mUsernameEditText = (EditText) view.findViewById(R.id.edittext_child_username);
        mPasswordEditText = (EditText) view.findViewById(R.id.edittext_child_password);
        // The watcher keeps mPasswordValid in step with every edit.
        mPasswordEditText.addTextChangedListener(new PasswordTextWatcher());

        mPasswordTextInputLayout = (TextInputLayout)view.findViewById(R.id.text_input_layout_password);
        mToggeleDrawable = mPasswordTextInputLayout.getPasswordVisibilityToggleDrawable();

        mClassCodeEditText = (EditText) view.findViewById(R.id.edittext_class_code);

    }

    @Override
    protected List<EditText> getListOfEditTexts() {
        return Arrays.asList(mUsernameEditText, mPasswordEditText, mClassCodeEditText);
    }

    @Override
    protected int getTopViewResId() {
        return R.id.textview_add_student_description;
    }

    @Override
    protected String getTitle() {
        // Setting the toolbar logo happens as a side effect of building the title; the empty
        // string leaves no title text.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).setToolbarIcon(R.drawable.ic_edmodo_logo);
        }
        return "";
    }

    /**
     * Checks the length on each edit. Below MIN_PASSWORD_LENGTH the toggle icon is removed and the
     * password marked invalid, with the error and invalid color shown only while the field has
     * focus; at six or more characters the toggle and valid color return.
     */
    private class PasswordTextWatcher extends TextWatcherAdapter {

        @Override
        public void onTextChanged (CharSequence s, int start, int before, int count) {
            Editable editable = mPasswordEditText.getText();

            // Validates password length
            if (editable.length() < MIN_PASSWORD_LENGTH) {
                mPasswordTextInputLayout.setPasswordVisibilityToggleDrawable(null);
                mPasswordTextInputLayout.setClickable(false);
                // Keeps the cursor at the end of the text.
                mPasswordEditText.setSelection(editable.length());
                if (mPasswordEditText.hasFocus()) {
                    mPasswordEditText.setError(getString(R.string.must_be_6_or_more_characters));
                    mPasswordEditText.setTextColor(getResources().getColor(AuthActivity.COLOR_INVALID));
                }
                mPasswordValid = false;
            } else {
                mPasswordTextInputLayout.setPasswordVisibilityToggleEnabled(true);
                mPasswordTextInputLayout.setClickable(true);
                mPasswordTextInputLayout.setPasswordVisibilityToggleDrawable(mToggeleDrawable);
                mPasswordEditText.setError(null);
                mPasswordEditText.setTextColor(getResources().getColor(AuthActivity.COLOR_VALID));
                mPasswordValid = true;
            }
        }
    }
}
