/*
 * Gives typed access to the parent registration form in signup_parent_input_fragment, rooted in a
 * NestedScrollView. The held views cover an email field, a phone number row with country code
 * text, password and repeat-password fields with their TextInputLayout wrappers, a TabLayout,
 * several tip and policy texts, and a ProgressTextButton for registering. inflate creates the
 * layout and hands it to bind. bind resolves all thirteen children by id in declaration order and
 * returns the holder only if none is missing. A missing view ends the search at once and raises a
 * NullPointerException carrying that view's resource name.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class SignupParentInputFragmentBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, so callers get the root typed as a
     * NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ProgressTextButton buttonRegister;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final EditText etPhoneNumber;

    @NonNull
    public final EditText etRepeatPassword;

    @NonNull
    public final LinearLayout llPhoneNumber;

    @NonNull
    public final TextInputLayout textInputLayoutPassword;

    @NonNull
    public final TextView textviewUserPolicy;

    @NonNull
    public final TextInputLayout tilRepeatPassword;

    @NonNull
    public final TabLayout tlOnbSwitch;

    @NonNull
    public final TextView tvCountryCode;

    @NonNull
    public final TextView tvLoginTip;

    @NonNull
    public final TextView tvParentCodeTip;

    /**
     * Private: instances come only from bind, which passes views it has already checked are
     * non-null.
     */
    private SignupParentInputFragmentBinding(@NonNull NestedScrollView rootView,
            @NonNull ProgressTextButton buttonRegister, @NonNull EditText etEmail,
            @NonNull EditText etPassword, @NonNull EditText etPhoneNumber,
            @NonNull EditText etRepeatPassword, @NonNull LinearLayout llPhoneNumber,
            @NonNull TextInputLayout textInputLayoutPassword, @NonNull TextView textviewUserPolicy,
            @NonNull TextInputLayout tilRepeatPassword, @NonNull TabLayout tlOnbSwitch,
            @NonNull TextView tvCountryCode, @NonNull TextView tvLoginTip,
            @NonNull TextView tvParentCodeTip) {
        this.rootView = rootView;
        this.buttonRegister = buttonRegister;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.etPhoneNumber = etPhoneNumber;
        this.etRepeatPassword = etRepeatPassword;
        this.llPhoneNumber = llPhoneNumber;
        this.textInputLayoutPassword = textInputLayoutPassword;
        this.textviewUserPolicy = textviewUserPolicy;
        this.tilRepeatPassword = tilRepeatPassword;
        this.tlOnbSwitch = tlOnbSwitch;
        this.tvCountryCode = tvCountryCode;
        this.tvLoginTip = tvLoginTip;
        this.tvParentCodeTip = tvParentCodeTip;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static SignupParentInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignupParentInputFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can derive layout params for the root, but
        // attachment is left to the explicit addView so the returned view stays the layout root;
        // with attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.signup_parent_input_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SignupParentInputFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Setting id just before each findViewById leaves the failing id in place for the message;
        // for example, if tvCountryCode is absent, the first ten lookups succeed and the eleventh
        // breaks. The exception then names that id, and tvLoginTip and tvParentCodeTip are never
        // searched.
        missingId: {
            id = R.id.button_register;
            ProgressTextButton buttonRegister = rootView.findViewById(id);
            if (buttonRegister == null) {
                break missingId;
            }

            id = R.id.etEmail;
            EditText etEmail = rootView.findViewById(id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.etPassword;
            EditText etPassword = rootView.findViewById(id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.etPhoneNumber;
            EditText etPhoneNumber = rootView.findViewById(id);
            if (etPhoneNumber == null) {
                break missingId;
            }

            id = R.id.etRepeatPassword;
            EditText etRepeatPassword = rootView.findViewById(id);
            if (etRepeatPassword == null) {
                break missingId;
            }

            id = R.id.llPhoneNumber;
            LinearLayout llPhoneNumber = rootView.findViewById(id);
            if (llPhoneNumber == null) {
                break missingId;
            }

            id = R.id.textInputLayoutPassword;
            // findViewById is generic, so the returned view is cast to the declared type on
            // assignment; a view with this id but of another class throws ClassCastException
            // instead of the missing-view error.
            TextInputLayout textInputLayoutPassword = rootView.findViewById(id);
            if (textInputLayoutPassword == null) {
                break missingId;
            }

            id = R.id.textview_user_policy;
            TextView textviewUserPolicy = rootView.findViewById(id);
            if (textviewUserPolicy == null) {
                break missingId;
            }

            id = R.id.tilRepeatPassword;
            TextInputLayout tilRepeatPassword = rootView.findViewById(id);
            if (tilRepeatPassword == null) {
                break missingId;
            }

            id = R.id.tlOnbSwitch;
            TabLayout tlOnbSwitch = rootView.findViewById(id);
            if (tlOnbSwitch == null) {
                break missingId;
            }

            id = R.id.tvCountryCode;
            TextView tvCountryCode = rootView.findViewById(id);
            if (tvCountryCode == null) {
                break missingId;
            }

            id = R.id.tvLoginTip;
            TextView tvLoginTip = rootView.findViewById(id);
            if (tvLoginTip == null) {
                break missingId;
            }

            id = R.id.tvParentCodeTip;
            TextView tvParentCodeTip = rootView.findViewById(id);
            if (tvParentCodeTip == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned views; the root cast fails with
            // ClassCastException if the layout root is not a NestedScrollView.
            return new SignupParentInputFragmentBinding((NestedScrollView) rootView, buttonRegister,
                    etEmail, etPassword, etPhoneNumber, etRepeatPassword, llPhoneNumber,
                    textInputLayoutPassword, textviewUserPolicy, tilRepeatPassword, tlOnbSwitch,
                    tvCountryCode, tvLoginTip, tvParentCodeTip);
        }
        // getResourceName turns the stored id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
