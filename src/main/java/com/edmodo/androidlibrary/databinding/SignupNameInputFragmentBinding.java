/*
 * Holds typed references to the name-entry signup form in signup_name_input_fragment: the title
 * spinner, the first and last name fields, the birthday field with its title and tips text, an
 * inner FrameLayout and a ProgressTextButton. Callers get an instance from inflate, which creates
 * the layout and delegates to bind, or call bind directly on an existing view. bind resolves all
 * eight children by id in a fixed order and builds the holder only if every one is found. The
 * first absent id stops the search and is reported by name in a NullPointerException.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class SignupNameInputFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressTextButton buttonNext;

    @NonNull
    public final EditText edittextFirstName;

    @NonNull
    public final EditText edittextLastName;

    @NonNull
    public final EditText etBirthday;

    @NonNull
    public final FrameLayout normalView;

    @NonNull
    public final Spinner spinnerTitle;

    @NonNull
    public final TextView tvBirthdayTips;

    @NonNull
    public final TextView tvBirthdayTitle;

    private SignupNameInputFragmentBinding(@NonNull FrameLayout rootView,
            @NonNull ProgressTextButton buttonNext, @NonNull EditText edittextFirstName,
            @NonNull EditText edittextLastName, @NonNull EditText etBirthday,
            @NonNull FrameLayout normalView, @NonNull Spinner spinnerTitle,
            @NonNull TextView tvBirthdayTips, @NonNull TextView tvBirthdayTitle) {
        this.rootView = rootView;
        this.buttonNext = buttonNext;
        this.edittextFirstName = edittextFirstName;
        this.edittextLastName = edittextLastName;
        this.etBirthday = etBirthday;
        this.normalView = normalView;
        this.spinnerTitle = spinnerTitle;
        this.tvBirthdayTips = tvBirthdayTips;
        this.tvBirthdayTitle = tvBirthdayTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SignupNameInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignupNameInputFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is given to the inflater only for layout params; attaching is done afterwards so
        // bind gets the inflated root, which means attachToParent true with a null parent fails on
        // addView.
        View root = inflater.inflate(R.layout.signup_name_input_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SignupNameInputFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is reassigned before every lookup and read only after a break, so it always holds the
        // id whose view was null; with eight lookups in order, a missing etBirthday is reported
        // even if later views are also absent.
        missingId: {
            id = R.id.button_next;
            ProgressTextButton buttonNext = rootView.findViewById(id);
            if (buttonNext == null) {
                break missingId;
            }

            id = R.id.edittext_first_name;
            EditText edittextFirstName = rootView.findViewById(id);
            if (edittextFirstName == null) {
                break missingId;
            }

            id = R.id.edittext_last_name;
            EditText edittextLastName = rootView.findViewById(id);
            if (edittextLastName == null) {
                break missingId;
            }

            id = R.id.etBirthday;
            EditText etBirthday = rootView.findViewById(id);
            if (etBirthday == null) {
                break missingId;
            }

            id = R.id.normal_view;
            // Lookups search the whole subtree under rootView, so this FrameLayout and the other
            // views may sit at any depth; the declared type must match the layout, or the
            // assignment throws ClassCastException.
            FrameLayout normalView = rootView.findViewById(id);
            if (normalView == null) {
                break missingId;
            }

            id = R.id.spinner_title;
            Spinner spinnerTitle = rootView.findViewById(id);
            if (spinnerTitle == null) {
                break missingId;
            }

            id = R.id.tvBirthdayTips;
            TextView tvBirthdayTips = rootView.findViewById(id);
            if (tvBirthdayTips == null) {
                break missingId;
            }

            id = R.id.tvBirthdayTitle;
            TextView tvBirthdayTitle = rootView.findViewById(id);
            if (tvBirthdayTitle == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only here, after all children are found, so a layout
            // with another root type fails at this point.
            return new SignupNameInputFragmentBinding((FrameLayout) rootView, buttonNext,
                    edittextFirstName, edittextLastName, etBirthday, normalView, spinnerTitle,
                    tvBirthdayTips, tvBirthdayTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
