/*
 * Binds the group invite screen layout, a SearchView, a FrameLayout and a RecyclerView under a
 * ConstraintLayout root, to typed final fields. inflate produces the root and hands it to bind.
 * bind finds the three views by ID in order and constructs the binding only if none is missing;
 * otherwise it throws a NullPointerException naming the first missing view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupInviteFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SearchView contentSearchView;

    @NonNull
    public final FrameLayout layoutSearchResult;

    @NonNull
    public final RecyclerView recyclerViewSelected;

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    private EnterpriseGroupInviteFragmentBinding(@NonNull ConstraintLayout rootView,
                                                 @NonNull SearchView contentSearchView, @NonNull FrameLayout layoutSearchResult,
                                                 @NonNull RecyclerView recyclerViewSelected) {
        this.rootView = rootView;
        this.contentSearchView = contentSearchView;
        this.layoutSearchResult = layoutSearchResult;
        this.recyclerViewSelected = recyclerViewSelected;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EnterpriseGroupInviteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attachToRoot false lets the inflater build layout parameters from parent
     * while still returning the layout's root. With attachToParent true, parent must be non-null
     * for addView.
     */
    @NonNull
    public static EnterpriseGroupInviteFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.enterprise_group_invite_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EnterpriseGroupInviteFragmentBinding bind(@NonNull View rootView) {
        int id;
        // If contentSearchView is found but layoutSearchResult is not, id holds
        // R.id.layoutSearchResult when control leaves this block, and the exception message uses
        // its resource name.
        missingId: {
            id = R.id.contentSearchView;
            SearchView contentSearchView = rootView.findViewById(id);
            if (contentSearchView != null) {
                id = R.id.layoutSearchResult;
                FrameLayout layoutSearchResult = rootView.findViewById(id);
                if (layoutSearchResult != null) {
                    id = R.id.recyclerViewSelected;
                    RecyclerView recyclerViewSelected = rootView.findViewById(id);
                    if (recyclerViewSelected != null) {
                        // The root is cast only after all three views are found, so a root that is
                        // not a ConstraintLayout fails here with ClassCastException rather than
                        // the missing-view error.
                        return new EnterpriseGroupInviteFragmentBinding((ConstraintLayout) rootView,
                                contentSearchView, layoutSearchResult, recyclerViewSelected);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
