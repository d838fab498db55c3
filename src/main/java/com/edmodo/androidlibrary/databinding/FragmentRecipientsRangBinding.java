/*
 * Holds the fragment_recipients_rang layout's LinearLayout root and its one RecyclerView child,
 * reached through a final field. inflate creates the tree and passes its root to bind, which
 * requires the rv_content id and returns a binding only when it is present.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentRecipientsRangBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvContent;

    private FragmentRecipientsRangBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rvContent) {
        this.rootView = rootView;
        this.rvContent = rvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecipientsRangBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecipientsRangBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets attachToRoot false so it returns the layout root. When
        // attachToParent is true, the root is added to parent by hand, which fails on a null
        // parent.
        View root = inflater.inflate(R.layout.fragment_recipients_rang, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecipientsRangBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.rv_content;
            // findViewById searches rootView and its descendants. A view under rv_content that is
            // not a RecyclerView causes a ClassCastException.
            RecyclerView rvContent = (RecyclerView) rootView.findViewById(id);
            if (rvContent == null) {
                break missingId;
            }

            return new FragmentRecipientsRangBinding((LinearLayout) rootView, rvContent);
        }
        // Only one id is checked, so the message always names rv_content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
