/*
 * Binds the join settings dialog layout, a LinearLayout root with one ImageView and three
 * TextViews, to typed final fields. inflate inflates the layout and passes its root to bind. bind
 * looks up the four views by ID in order and constructs the binding only when all of them exist;
 * otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupJoinSettingsDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivJoinSettingsBack;

    @NonNull
    public final TextView tvAllowOutsideJoin;

    @NonNull
    public final TextView tvAutoApproved;

    @NonNull
    public final TextView tvRequireApproved;

    /**
     * Private, so every instance comes from bind and so has all four views non-null.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    private EnterpriseGroupJoinSettingsDialogBinding(@NonNull LinearLayout rootView,
                                                     @NonNull ImageView ivJoinSettingsBack,
                                                     @NonNull TextView tvAllowOutsideJoin, @NonNull TextView tvAutoApproved,
                                                     @NonNull TextView tvRequireApproved) {
        this.rootView = rootView;
        this.ivJoinSettingsBack = ivJoinSettingsBack;
        this.tvAllowOutsideJoin = tvAllowOutsideJoin;
        this.tvAutoApproved = tvAutoApproved;
        this.tvRequireApproved = tvRequireApproved;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EnterpriseGroupJoinSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null for addView. With false, the root is
     * returned unattached, and the caller places it.
     */
    @NonNull
    public static EnterpriseGroupJoinSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.enterprise_group_join_settings_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EnterpriseGroupJoinSettingsDialogBinding bind(@NonNull View rootView) {
        int id;
        // If tvAllowOutsideJoin is missing, id stays R.id.tvAllowOutsideJoin when the block is
        // left, the message names it, and neither later TextView is searched.
        missingId: {
            id = R.id.iv_join_settings_back;
            ImageView ivJoinSettingsBack = rootView.findViewById(id);
            if (ivJoinSettingsBack != null) {
                id = R.id.tvAllowOutsideJoin;
                TextView tvAllowOutsideJoin = rootView.findViewById(id);
                if (tvAllowOutsideJoin != null) {
                    id = R.id.tv_auto_approved;
                    TextView tvAutoApproved = rootView.findViewById(id);
                    if (tvAutoApproved != null) {
                        id = R.id.tv_require_approved;
                        TextView tvRequireApproved = rootView.findViewById(id);
                        if (tvRequireApproved != null) {
                            // The root is cast to LinearLayout only after all lookups succeed, so
                            // a root of another type fails here with ClassCastException.
                            return new EnterpriseGroupJoinSettingsDialogBinding((LinearLayout) rootView,
                                    ivJoinSettingsBack, tvAllowOutsideJoin, tvAutoApproved, tvRequireApproved);
                        }
                    }
                }
            }
        }
        // Reached only through a failed lookup, with id naming the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
