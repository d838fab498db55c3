/*
 * Wraps the root of the shared_post_container layout as a typed FrameLayout; inflate creates the
 * view and hands it to bind, which builds the holder without looking up any child views.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class SharedPostContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout sharedPostRoot;

    private SharedPostContainerBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout sharedPostRoot) {
        this.rootView = rootView;
        this.sharedPostRoot = sharedPostRoot;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SharedPostContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SharedPostContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root, while attaching
        // separately keeps root as the inflated view; parent must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.shared_post_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SharedPostContainerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both fields hold the same FrameLayout; a root of any other type fails here with a
        // ClassCastException.
        return new SharedPostContainerBinding((FrameLayout) rootView, (FrameLayout) rootView);
    }
}
