/*
 * Gives typed access to the fragment_edit_full_name layout: a FrameLayout root with a Button, two
 * EditTexts, an ImageView, a RelativeLayout, three TextViews and a Spinner. inflate builds the
 * tree and passes its root to bind. bind looks up the nine children by id in declaration order. It
 * returns an instance only when all nine are found, and otherwise throws NullPointerException
 * naming the first missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentEditFullNameBinding implements ViewBinding {
    /**
     * The layout's top view; kept private and returned through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final Button btnSave;
    @NonNull
    public final EditText etFirstName;
    @NonNull
    public final EditText etLastName;
    @NonNull
    public final ImageView imageviewProfilePic;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final TextView tvFirstName;
    @NonNull
    public final TextView tvLastName;
    @NonNull
    public final TextView tvTitle;
    /**
     * Typed as a Spinner, so callers use spinner methods on it even though its name follows the
     * TextView pattern.
     */
    @NonNull
    public final Spinner tvTitleValue;

    /**
     * Private, so every instance comes from bind after all nine lookups succeeded, and no field is
     * ever null.
     */
    private FragmentEditFullNameBinding(@NonNull FrameLayout rootView, @NonNull Button btnSave,
            @NonNull EditText etFirstName, @NonNull EditText etLastName,
            @NonNull ImageView imageviewProfilePic, @NonNull RelativeLayout rlTitle,
            @NonNull TextView tvFirstName, @NonNull TextView tvLastName,
            @NonNull TextView tvTitle, @NonNull Spinner tvTitleValue) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.etFirstName = etFirstName;
        this.etLastName = etLastName;
        this.imageviewProfilePic = imageviewProfilePic;
        this.rlTitle = rlTitle;
        this.tvFirstName = tvFirstName;
        this.tvLastName = tvLastName;
        this.tvTitle = tvTitle;
        this.tvTitleValue = tvTitleValue;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditFullNameBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the root's layout params are not resolved
        // against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditFullNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False makes inflate return the inflated root rather than the parent, which is the view
        // bind must receive.
        View root = inflater.inflate(R.layout.fragment_edit_full_name, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditFullNameBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Any failed lookup breaks out with id still holding that id, so only the earliest missing
        // view is reported; the return inside is reached only when all nine succeed.
        missingId: {
            id = R.id.btnSave;
            Button btnSave = rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.etFirstName;
            EditText etFirstName = rootView.findViewById(id);
            if (etFirstName == null) {
                break missingId;
            }

            id = R.id.etLastName;
            EditText etLastName = rootView.findViewById(id);
            if (etLastName == null) {
                break missingId;
            }

            id = R.id.imageviewProfilePic;
            ImageView imageviewProfilePic = rootView.findViewById(id);
            if (imageviewProfilePic == null) {
                break missingId;
            }

            id = R.id.rlTitle;
            RelativeLayout rlTitle = rootView.findViewById(id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.tvFirstName;
            TextView tvFirstName = rootView.findViewById(id);
            if (tvFirstName == null) {
                break missingId;
            }

            id = R.id.tvLastName;
            TextView tvLastName = rootView.findViewById(id);
            if (tvLastName == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvTitleValue;
            // The implicit cast of the generic findViewById means a view with this id that is not
            // a Spinner throws ClassCastException here, not the missing-view error.
            Spinner tvTitleValue = rootView.findViewById(id);
            if (tvTitleValue == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root; any other class throws ClassCastException.
            return new FragmentEditFullNameBinding((FrameLayout) rootView, btnSave, etFirstName,
                    etLastName, imageviewProfilePic, rlTitle, tvFirstName, tvLastName, tvTitle,
                    tvTitleValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
