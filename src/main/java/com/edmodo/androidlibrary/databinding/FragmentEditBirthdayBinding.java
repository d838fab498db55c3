/*
 * Gives typed access to the fragment_edit_birthday layout: a FrameLayout root with two TextViews.
 * inflate builds the tree and passes its root to bind. bind finds both children by id and returns
 * an instance holding them, or throws NullPointerException naming the first id it could not find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentEditBirthdayBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView tvBirthday;
    @NonNull
    public final TextView tvBirthdayTitle;

    /**
     * Private, so instances come only from bind, and only once both lookups found a view.
     */
    private FragmentEditBirthdayBinding(@NonNull FrameLayout rootView,
            @NonNull TextView tvBirthday, @NonNull TextView tvBirthdayTitle) {
        this.rootView = rootView;
        this.tvBirthday = tvBirthday;
        this.tvBirthdayTitle = tvBirthdayTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the root's layout params are not resolved
        // against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditBirthdayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False makes inflate return the inflated root rather than the parent, which bind needs; a
        // true attachToParent requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_edit_birthday, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditBirthdayBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // The first missing id breaks out to the throw with id still set to it, so if both are
        // absent only tvBirthday is named.
        missingId: {
            id = R.id.tvBirthday;
            TextView tvBirthday = rootView.findViewById(id);
            if (tvBirthday == null) {
                break missingId;
            }

            id = R.id.tvBirthdayTitle;
            TextView tvBirthdayTitle = rootView.findViewById(id);
            if (tvBirthdayTitle == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root, otherwise ClassCastException.
            return new FragmentEditBirthdayBinding((FrameLayout) rootView, tvBirthday,
                    tvBirthdayTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
