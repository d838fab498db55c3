/*
 * Binds the invite candidate row layout, a ConstraintLayout root holding two images and two text
 * views, to typed final fields. inflate creates the row and passes its root to bind. bind casts
 * the root, looks up four child views by ID in order, and constructs the binding only when all
 * four are found. The root appears twice: as the private root returned by getRoot and as the
 * public bottomSheet field.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupInviteCandidateItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not a child view: bind assigns the cast root itself, so this is the same object getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout bottomSheet;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivRemove;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final TextView tvUserName;

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    private EnterpriseGroupInviteCandidateItemBinding(@NonNull ConstraintLayout rootView,
                                                      @NonNull ConstraintLayout bottomSheet, @NonNull ImageView ivAvatar,
                                                      @NonNull ImageView ivRemove, @NonNull TextView tvLocation,
                                                      @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.ivAvatar = ivAvatar;
        this.ivRemove = ivRemove;
        this.tvLocation = tvLocation;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EnterpriseGroupInviteCandidateItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because the root is added with addView after
     * inflation; the return value is the binding of the inflated row, never of parent.
     */
    @NonNull
    public static EnterpriseGroupInviteCandidateItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.enterprise_group_invite_candidate_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EnterpriseGroupInviteCandidateItemBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root of another type fails with
        // ClassCastException before the missing-view checks start.
        ConstraintLayout bottomSheet = (ConstraintLayout) rootView;
        int id;
        // A null lookup leaves this block with id still naming that view. If ivRemove exists but
        // tvLocation does not, the exception names R.id.tvLocation and tvUserName is never
        // checked.
        missingId: {
            id = R.id.ivAvatar;
            ImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar != null) {
                id = R.id.ivRemove;
                ImageView ivRemove = rootView.findViewById(id);
                if (ivRemove != null) {
                    id = R.id.tvLocation;
                    TextView tvLocation = rootView.findViewById(id);
                    if (tvLocation != null) {
                        id = R.id.tvUserName;
                        TextView tvUserName = rootView.findViewById(id);
                        if (tvUserName != null) {
                            return new EnterpriseGroupInviteCandidateItemBinding((ConstraintLayout) rootView,
                                    bottomSheet, ivAvatar, ivRemove, tvLocation, tvUserName);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
