/*
 * Wraps the recipients_auto_complete_item layout and exposes only its LinearLayout root, with no
 * child fields. RecipientsFragmentBinding calls this class's bind on its
 * container_recipients_auto_complete child.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class RecipientsAutoCompleteItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private RecipientsAutoCompleteItemBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecipientsAutoCompleteItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipientsAutoCompleteItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached. When attachToParent is true, parent must be non-null
        // because addView is called on it.
        View root = inflater.inflate(R.layout.recipients_auto_complete_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipientsAutoCompleteItemBinding bind(@NonNull View rootView) {
        // Null is rejected here, before the cast. Any root type other than LinearLayout then fails
        // with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new RecipientsAutoCompleteItemBinding((LinearLayout) rootView);
    }
}
