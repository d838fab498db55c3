/*
 * Gives typed access to the fragment_edit_location layout: a FrameLayout root with a Button and
 * two TextViews. inflate builds the tree and passes its root to bind. bind finds the three
 * children by id in order and returns an instance holding them, or throws NullPointerException
 * naming the first id not found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentEditLocationBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final Button btnSave;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvLocationTitle;

    /**
     * Private, so instances come only from bind after all three lookups returned non-null views.
     */
    private FragmentEditLocationBinding(@NonNull FrameLayout rootView, @NonNull Button btnSave,
            @NonNull TextView tvLocation, @NonNull TextView tvLocationTitle) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.tvLocation = tvLocation;
        this.tvLocationTitle = tvLocationTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditLocationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the view stays unattached and its root layout params are not resolved
        // against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the return value the inflated root, not the parent; the parent is passed
        // only for layout params.
        View root = inflater.inflate(R.layout.fragment_edit_location, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditLocationBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Lookups stop at the first null, so if btnSave and tvLocation are both absent, only
        // btnSave is named in the exception.
        missingId: {
            id = R.id.btnSave;
            Button btnSave = rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.tvLocation;
            TextView tvLocation = rootView.findViewById(id);
            if (tvLocation == null) {
                break missingId;
            }

            id = R.id.tvLocationTitle;
            TextView tvLocationTitle = rootView.findViewById(id);
            if (tvLocationTitle == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root; a different class throws ClassCastException.
            return new FragmentEditLocationBinding((FrameLayout) rootView, btnSave, tvLocation,
                    tvLocationTitle);
        }
        // id still holds the failed lookup's id, which getResourceName turns into a readable
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
