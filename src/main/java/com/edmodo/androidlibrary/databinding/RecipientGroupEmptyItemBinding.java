/*
 * Connects the recipient_group_empty_item layout to typed Java references: a LinearLayout root
 * holding one TextView found under R.id.tvEmptyLabel. Callers can inflate the layout through
 * either inflate overload, both of which end in bind, or they can pass an existing view straight
 * to bind.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class RecipientGroupEmptyItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvEmptyLabel;

    private RecipientGroupEmptyItemBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView tvEmptyLabel
    ) {
        this.rootView = rootView;
        this.tvEmptyLabel = tvEmptyLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecipientGroupEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipientGroupEmptyItemBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The inflater never attaches the view itself, and parent only supplies layout params
        // here. The view is attached by hand below only when attachToParent is true, and in that
        // case parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.recipient_group_empty_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipientGroupEmptyItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump past the return. Because id keeps the ID
        // that was last tried, the error below names exactly the view that was missing.
        missingId:
        {
            id = R.id.tvEmptyLabel;
            TextView tvEmptyLabel = rootView.findViewById(id);
            if (tvEmptyLabel == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root that is not a LinearLayout throws
            // ClassCastException even when the label was found.
            return new RecipientGroupEmptyItemBinding((LinearLayout) rootView, tvEmptyLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
