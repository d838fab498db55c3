/*
 * Gives typed access to the fragment_discover_resource_detail layout: a FrameLayout root with a
 * SwipeRefreshLayout, a RecyclerView and an included action section. inflate creates the view tree
 * and hands its root to bind. bind finds each child by id and wraps the included view with
 * DiscoverResourceDetailActionBtnBinding.bind, so the nested binding is complete before this one
 * is built. The first id not found ends in a NullPointerException that names it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentDiscoverResourceDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * Holds a nested binding rather than a plain View, so the included section's children are
     * reached through its own fields.
     */
    @NonNull
    public final DiscoverResourceDetailActionBtnBinding includeAction;
    @NonNull
    public final SwipeRefreshLayout normalView;
    @NonNull
    public final RecyclerView recyclerView;

    private FragmentDiscoverResourceDetailBinding(@NonNull FrameLayout rootView,
            @NonNull DiscoverResourceDetailActionBtnBinding includeAction,
            @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.includeAction = includeAction;
        this.normalView = normalView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDiscoverResourceDetailBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root's layout params are not
        // resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDiscoverResourceDetailBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the new root rather than the parent, which is what
        // bind expects; the parent still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_discover_resource_detail, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDiscoverResourceDetailBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.includeAction;
            // The include is found first as a plain View so a missing one is caught by the null
            // check and reported by name.
            View includeAction = rootView.findViewById(id);
            if (includeAction == null) {
                break missingId;
            }
            // Reached only after the null check, so the nested bind never gets null; an exception
            // it throws passes straight out of this method.
            DiscoverResourceDetailActionBtnBinding binding_includeAction = DiscoverResourceDetailActionBtnBinding.bind(includeAction);

            id = R.id.normal_view;
            SwipeRefreshLayout normalView = rootView.findViewById(id);
            if (normalView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root; any other class throws ClassCastException.
            return new FragmentDiscoverResourceDetailBinding((FrameLayout) rootView,
                    binding_includeAction, normalView, recyclerView);
        }
        // id still holds the failed lookup's id, because each check breaks before id is
        // reassigned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
