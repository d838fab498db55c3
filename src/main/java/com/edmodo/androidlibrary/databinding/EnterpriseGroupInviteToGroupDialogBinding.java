/*
 * Binds the invite-to-group dialog layout, a LinearLayout root with a ConstraintLayout, an
 * ImageView and five TextViews, to typed final fields. inflate hands the new root to bind, and
 * bind can also be called directly on a root that is already inflated. bind looks up the seven
 * views by ID one after another, each lookup nested inside the success of the one before. It
 * builds the binding only at the innermost level, and the first null result aborts with a
 * NullPointerException naming that ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupInviteToGroupDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up by R.id.cl_join_settings, the same ID the join code dialog binding uses, so both
     * layouts declare a view with that ID.
     */
    @NonNull
    public final ConstraintLayout clJoinSettings;

    @NonNull
    public final ImageView ivJoinSettings;

    @NonNull
    public final TextView tvCopyJoinLink;

    @NonNull
    public final TextView tvInviteByEmailName;

    @NonNull
    public final TextView tvJoinCode;

    @NonNull
    public final TextView tvJoinSettings;

    @NonNull
    public final TextView tvJoinSettingsSelectedOption;

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    private EnterpriseGroupInviteToGroupDialogBinding(@NonNull LinearLayout rootView,
                                                      @NonNull ConstraintLayout clJoinSettings, @NonNull ImageView ivJoinSettings,
                                                      @NonNull TextView tvCopyJoinLink, @NonNull TextView tvInviteByEmailName,
                                                      @NonNull TextView tvJoinCode, @NonNull TextView tvJoinSettings,
                                                      @NonNull TextView tvJoinSettingsSelectedOption) {
        this.rootView = rootView;
        this.clJoinSettings = clJoinSettings;
        this.ivJoinSettings = ivJoinSettings;
        this.tvCopyJoinLink = tvCopyJoinLink;
        this.tvInviteByEmailName = tvInviteByEmailName;
        this.tvJoinCode = tvJoinCode;
        this.tvJoinSettings = tvJoinSettings;
        this.tvJoinSettingsSelectedOption = tvJoinSettingsSelectedOption;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate with no parent and no attachment; the caller adds the returned root to
     * a view tree.
     */
    @NonNull
    public static EnterpriseGroupInviteToGroupDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EnterpriseGroupInviteToGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the dialog root itself; the explicit addView
        // below does the attaching and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.enterprise_group_invite_to_group_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EnterpriseGroupInviteToGroupDialogBinding bind(@NonNull View rootView) {
        int id;
        // The ID names mix underscore and camel case (cl_join_settings, ivJoinSettings,
        // tv_copy_join_link), and each must match the layout's ID exactly. The first one not
        // found, in this order, ends the block and leaves id set to it for the message.
        missingId: {
            id = R.id.cl_join_settings;
            ConstraintLayout clJoinSettings = rootView.findViewById(id);
            if (clJoinSettings != null) {
                id = R.id.ivJoinSettings;
                ImageView ivJoinSettings = rootView.findViewById(id);
                if (ivJoinSettings != null) {
                    id = R.id.tv_copy_join_link;
                    TextView tvCopyJoinLink = rootView.findViewById(id);
                    if (tvCopyJoinLink != null) {
                        id = R.id.tvInviteByEmailName;
                        TextView tvInviteByEmailName = rootView.findViewById(id);
                        if (tvInviteByEmailName != null) {
                            id = R.id.tv_join_code;
                            TextView tvJoinCode = rootView.findViewById(id);
                            if (tvJoinCode != null) {
                                id = R.id.tvJoinSettings;
                                TextView tvJoinSettings = rootView.findViewById(id);
                                if (tvJoinSettings != null) {
                                    id = R.id.tv_join_settings_selected_option;
                                    TextView tvJoinSettingsSelectedOption = rootView.findViewById(id);
                                    if (tvJoinSettingsSelectedOption != null) {
                                        // The root is cast to LinearLayout only after all seven
                                        // lookups succeed; a root of another type then throws
                                        // ClassCastException instead.
                                        return new EnterpriseGroupInviteToGroupDialogBinding((LinearLayout) rootView,
                                                clJoinSettings, ivJoinSettings, tvCopyJoinLink, tvInviteByEmailName,
                                                tvJoinCode, tvJoinSettings, tvJoinSettingsSelectedOption);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer ID into its full resource name, so the message
        // identifies the view by name rather than by number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
