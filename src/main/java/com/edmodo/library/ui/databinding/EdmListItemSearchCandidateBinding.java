/*
 * Inflates or wraps the edm_list_item_search_candidate layout, whose root must be a LinearLayout,
 * and looks up an ImageView and a TextView by id once into final fields. Both inflate overloads
 * end in bind, which returns a binding only when both views are found. Otherwise it throws
 * NullPointerException naming the first id it could not find.
 */
package com.edmodo.library.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.library.ui.R;

public final class EdmListItemSearchCandidateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView searchButton;

    @NonNull
    public final TextView tvCandidate;

    private EdmListItemSearchCandidateBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView searchButton, @NonNull TextView tvCandidate) {
        this.rootView = rootView;
        this.searchButton = searchButton;
        this.tvCandidate = tvCandidate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EdmListItemSearchCandidateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EdmListItemSearchCandidateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies only the root's LayoutParams here. The root is attached by addView
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.edm_list_item_search_candidate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EdmListItemSearchCandidateBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block, keeping its id for the error message.
        int id;
        missingId: {
            // This lookup runs first, so when neither view exists the error names the searchButton
            // id.
            id = R.id.searchButton;
            ImageView searchButton = (ImageView) rootView.findViewById(id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.tv_candidate;
            TextView tvCandidate = (TextView) rootView.findViewById(id);
            if (tvCandidate == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed. A root that is not a LinearLayout
            // and also lacks a child therefore raises the missing-view error, not
            // ClassCastException.
            return new EdmListItemSearchCandidateBinding((LinearLayout) rootView, searchButton,
                    tvCandidate);
        }
        // id still holds the value set just before the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
