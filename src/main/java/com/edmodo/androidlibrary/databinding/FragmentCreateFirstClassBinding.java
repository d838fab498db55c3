/*
 * Gives typed access to the views of the fragment_create_first_class layout: a NestedScrollView
 * root holding a ProgressTextButton, a RecyclerView and two TextViews. Either inflate overload
 * builds the view tree and passes its root to bind. bind can also be called directly on a view
 * already inflated from this layout. bind looks up each child by id in a fixed order and returns
 * an instance holding all of them, or throws NullPointerException naming the first id it could not
 * find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class FragmentCreateFirstClassBinding implements ViewBinding {
    /**
     * The layout's top view, reachable only through getRoot so callers cannot swap it.
     */
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final ProgressTextButton buttonCreateClass;
    @NonNull
    public final RecyclerView normalView;
    @NonNull
    public final TextView textviewSubtitle;
    @NonNull
    public final TextView textviewTitle;

    /**
     * Private, so bind is the only way to get an instance, and it calls this only after every
     * lookup returned a non-null view.
     */
    private FragmentCreateFirstClassBinding(@NonNull NestedScrollView rootView,
            @NonNull ProgressTextButton buttonCreateClass, @NonNull RecyclerView normalView,
            @NonNull TextView textviewSubtitle, @NonNull TextView textviewTitle) {
        this.rootView = rootView;
        this.buttonCreateClass = buttonCreateClass;
        this.normalView = normalView;
        this.textviewSubtitle = textviewSubtitle;
        this.textviewTitle = textviewTitle;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCreateFirstClassBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not resolved against any container, and the
        // view is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCreateFirstClassBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build fitting layout params, and false makes
        // inflate return the new root itself rather than the parent, which is the view bind must
        // receive.
        View root = inflater.inflate(R.layout.fragment_create_first_class, parent, false);
        // A true attachToParent requires a non-null parent, because addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCreateFirstClassBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block to the throw below while id still holds the id
        // that failed; the return inside is reached only when all four lookups succeed.
        missingId: {
            id = R.id.button_create_class;
            ProgressTextButton buttonCreateClass = rootView.findViewById(id);
            if (buttonCreateClass == null) {
                break missingId;
            }

            id = R.id.normal_view;
            RecyclerView normalView = rootView.findViewById(id);
            if (normalView == null) {
                break missingId;
            }

            id = R.id.textview_subtitle;
            TextView textviewSubtitle = rootView.findViewById(id);
            if (textviewSubtitle == null) {
                break missingId;
            }

            id = R.id.textview_title;
            TextView textviewTitle = rootView.findViewById(id);
            if (textviewTitle == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a NestedScrollView; any other root class
            // throws ClassCastException here instead of the missing-view error.
            return new FragmentCreateFirstClassBinding((NestedScrollView) rootView,
                    buttonCreateClass, normalView, textviewSubtitle, textviewTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
