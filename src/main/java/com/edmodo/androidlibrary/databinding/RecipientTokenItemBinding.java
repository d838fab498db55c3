/*
 * Binds recipient_token_item, a layout whose root is itself a single TextView. Inflation routes
 * through bind, which needs no ID lookups because the only exposed view is the root.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class RecipientTokenItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textViewRecipientName;

    private RecipientTokenItemBinding(@NonNull TextView rootView,
            @NonNull TextView textViewRecipientName) {
        this.rootView = rootView;
        this.textViewRecipientName = textViewRecipientName;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static RecipientTokenItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipientTokenItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recipient_token_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipientTokenItemBinding bind(@NonNull View rootView) {
        // This explicit guard is needed because no findViewById call follows that would otherwise
        // fail on null. The message names the argument.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // One TextView object fills both the root and textViewRecipientName, so a change through
        // either reference changes the same view. A root that is not a TextView throws
        // ClassCastException here.
        TextView textViewRecipientName = (TextView) rootView;

        return new RecipientTokenItemBinding((TextView) rootView, textViewRecipientName);
    }
}
