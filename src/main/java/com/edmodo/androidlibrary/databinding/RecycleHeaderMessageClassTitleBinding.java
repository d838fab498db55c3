/*
 * Exposes the recycle_header_message_class_title layout through its LinearLayout root only. It
 * declares no child fields, so bind performs no ID lookups and only checks and casts the root.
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

public final class RecycleHeaderMessageClassTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private RecycleHeaderMessageClassTitleBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecycleHeaderMessageClassTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecycleHeaderMessageClassTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then calls addView only when attachToParent is true. In that
        // case a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.recycle_header_message_class_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecycleHeaderMessageClassTitleBinding bind(@NonNull View rootView) {
        // Guards the single argument explicitly. After this check, the cast to LinearLayout is the
        // only way bind can fail.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new RecycleHeaderMessageClassTitleBinding((LinearLayout) rootView);
    }
}
