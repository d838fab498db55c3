/*
 * Inflates or wraps the edm_state_list_item layout, which is a single FrameLayout. bind does no id
 * lookups and exposes that root both through getRoot and as edmLoadingContainer, so both always
 * refer to the same view.
 */
package com.edmodo.library.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.library.ui.R;

public final class EdmStateListItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout edmLoadingContainer;

    private EdmStateListItemBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout edmLoadingContainer) {
        this.rootView = rootView;
        this.edmLoadingContainer = edmLoadingContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EdmStateListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EdmStateListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for the root's LayoutParams. With attachToParent true it must be
        // non-null, because addView is called on it below.
        View root = inflater.inflate(R.layout.edm_state_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EdmStateListItemBinding bind(@NonNull View rootView) {
        // Needed because casting null succeeds, so otherwise a null argument would yield a binding
        // holding null in both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a FrameLayout. One cast object fills
        // both constructor arguments.
        FrameLayout edmLoadingContainer = (FrameLayout) rootView;
        return new EdmStateListItemBinding(edmLoadingContainer, edmLoadingContainer);
    }
}
