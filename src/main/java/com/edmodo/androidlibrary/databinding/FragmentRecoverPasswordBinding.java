/*
 * Pairs the fragment_recover_password layout's LinearLayout root with its ProgressTextButton and
 * EditText children. Both inflate overloads reach bind, which checks the two ids in order and
 * calls the private constructor only when both views are found, so neither public field is ever
 * null.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class FragmentRecoverPasswordBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ProgressTextButton buttonSubmit;

    public final EditText editTextEmail;

    /**
     * Private; bind is the only caller and passes only views it has already null-checked.
     */
    private FragmentRecoverPasswordBinding(LinearLayout rootView,
            ProgressTextButton buttonSubmit, EditText editTextEmail) {
        this.rootView = rootView;
        this.buttonSubmit = buttonSubmit;
        this.editTextEmail = editTextEmail;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentRecoverPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentRecoverPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root, not parent. With
        // attachToParent true, a null parent makes addView throw.
        View root = inflater.inflate(R.layout.fragment_recover_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRecoverPasswordBinding bind(View rootView) {
        // Each failed lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.button_submit;
            // The cast throws ClassCastException if the view under button_submit is not a
            // ProgressTextButton.
            ProgressTextButton buttonSubmit = (ProgressTextButton) rootView.findViewById(id);
            if (buttonSubmit == null) {
                break missingId;
            }

            id = R.id.edit_text_email;
            EditText editTextEmail = (EditText) rootView.findViewById(id);
            if (editTextEmail == null) {
                break missingId;
            }

            return new FragmentRecoverPasswordBinding((LinearLayout) rootView, buttonSubmit,
                    editTextEmail);
        }
        // With both ids absent, the message names button_submit, the first one checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
