/*
 * Holds the fragment_recent_hashtag_post layout's FrameLayout root and its single
 * SwipeRefreshLayout child. inflate builds the tree and hands the root to bind, which looks up the
 * one required id and constructs the binding only if it is found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentRecentHashtagPostBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SwipeRefreshLayout normalView;

    private FragmentRecentHashtagPostBinding(@NonNull FrameLayout rootView,
            @NonNull SwipeRefreshLayout normalView) {
        this.rootView = rootView;
        this.normalView = normalView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecentHashtagPostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecentHashtagPostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the result is the new root. With attachToParent true, the
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_recent_hashtag_post, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecentHashtagPostBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.normal_view;
            SwipeRefreshLayout normalView = (SwipeRefreshLayout) rootView.findViewById(id);
            if (normalView == null) {
                break missingId;
            }

            // A ClassCastException here means the view given to bind was not a FrameLayout.
            return new FragmentRecentHashtagPostBinding((FrameLayout) rootView, normalView);
        }
        // Only normal_view is checked, so this message can only name that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
