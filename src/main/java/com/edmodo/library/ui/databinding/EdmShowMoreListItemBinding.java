/*
 * Inflates or wraps the edm_show_more_list_item layout, which is a single TextView. bind therefore
 * does no id lookups and exposes that root both through getRoot and as edmShowMoreTextView.
 */
package com.edmodo.library.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.library.ui.R;

public final class EdmShowMoreListItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView edmShowMoreTextView;

    private EdmShowMoreListItemBinding(@NonNull TextView rootView,
            @NonNull TextView edmShowMoreTextView) {
        this.rootView = rootView;
        this.edmShowMoreTextView = edmShowMoreTextView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static EdmShowMoreListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EdmShowMoreListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only gives the root its LayoutParams. Attaching is left to addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.edm_show_more_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EdmShowMoreListItemBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, and casting null succeeds. Without this check a
        // null argument would produce a binding whose fields are both null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type fails here with ClassCastException. The single cast object is
        // then passed for both fields.
        TextView edmShowMoreTextView = (TextView) rootView;
        return new EdmShowMoreListItemBinding(edmShowMoreTextView, edmShowMoreTextView);
    }
}
