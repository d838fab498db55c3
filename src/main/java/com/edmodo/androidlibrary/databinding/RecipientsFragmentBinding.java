/*
 * Binds recipients_fragment: under a LinearLayout root it holds an auto-complete container, a
 * SwipeRefreshLayout named normalView and a RecyclerView. bind resolves the three children in
 * order and nests a RecipientsAutoCompleteItemBinding for the container. The inflate overloads
 * differ only in whether a parent is supplied and whether the view is added to it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class RecipientsFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds a nested binding, not a view. The container view itself is reached through that
     * binding's getRoot.
     */
    @NonNull
    public final RecipientsAutoCompleteItemBinding containerRecipientsAutoComplete;

    @NonNull
    public final SwipeRefreshLayout normalView;

    @NonNull
    public final RecyclerView recyclerView;

    private RecipientsFragmentBinding(
        @NonNull LinearLayout rootView,
        @NonNull RecipientsAutoCompleteItemBinding containerRecipientsAutoComplete,
        @NonNull SwipeRefreshLayout normalView,
        @NonNull RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.containerRecipientsAutoComplete = containerRecipientsAutoComplete;
        this.normalView = normalView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecipientsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipientsFragmentBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The third argument stays false. If the inflater attached the view itself it would return
        // the parent, and bind would then receive the wrong root.
        View root = inflater.inflate(R.layout.recipients_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipientsFragmentBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so after a break it identifies the child that was
        // absent.
        missingId:
        {
            id = R.id.container_recipients_auto_complete;
            View containerRecipientsAutoComplete = rootView.findViewById(id);
            if (containerRecipientsAutoComplete == null) {
                break missingId;
            }
            // RecipientsAutoCompleteItemBinding.bind casts the container to LinearLayout. A
            // container of another type therefore throws ClassCastException here, before
            // normal_view and recycler_view are searched.
            RecipientsAutoCompleteItemBinding binding_containerRecipientsAutoComplete = RecipientsAutoCompleteItemBinding.bind(containerRecipientsAutoComplete);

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

            // Reached only when all three lookups succeeded. findViewById searches every
            // descendant, so these children need not be direct children of the root.
            return new RecipientsFragmentBinding((LinearLayout) rootView, binding_containerRecipientsAutoComplete, normalView, recyclerView);
        }
        // For example, a layout missing recycler_view reaches this line with id equal to
        // R.id.recycler_view, and the exception message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
