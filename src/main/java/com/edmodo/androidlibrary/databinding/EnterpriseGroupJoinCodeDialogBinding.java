/*
 * Binds the join code dialog layout, a LinearLayout root with a ConstraintLayout, three ImageViews
 * and four TextViews, to typed final fields. inflate passes the inflated root to bind. bind checks
 * eight view IDs in a fixed order and constructs the binding only when every one is found, so no
 * field of a built instance is null. Four of the IDs (cl_join_settings, ivJoinSettings,
 * tvJoinSettings, tv_join_settings_selected_option) are the same ones the invite-to-group dialog
 * binding looks up.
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

public final class EnterpriseGroupJoinCodeDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clJoinSettings;

    @NonNull
    public final ImageView ivCopyCode;

    @NonNull
    public final ImageView ivJoinCodeBack;

    @NonNull
    public final ImageView ivJoinSettings;

    @NonNull
    public final TextView tvCopyJoinLink;

    @NonNull
    public final TextView tvJoinCodeContent;

    @NonNull
    public final TextView tvJoinSettings;

    @NonNull
    public final TextView tvJoinSettingsSelectedOption;

    /**
     * Private and reached only from bind after all eight lookups succeed, which is what makes the
     * NonNull annotations on the fields hold.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    private EnterpriseGroupJoinCodeDialogBinding(@NonNull LinearLayout rootView,
                                                 @NonNull ConstraintLayout clJoinSettings, @NonNull ImageView ivCopyCode,
                                                 @NonNull ImageView ivJoinCodeBack, @NonNull ImageView ivJoinSettings,
                                                 @NonNull TextView tvCopyJoinLink, @NonNull TextView tvJoinCodeContent,
                                                 @NonNull TextView tvJoinSettings,
                                                 @NonNull TextView tvJoinSettingsSelectedOption) {
        this.rootView = rootView;
        this.clJoinSettings = clJoinSettings;
        this.ivCopyCode = ivCopyCode;
        this.ivJoinCodeBack = ivJoinCodeBack;
        this.ivJoinSettings = ivJoinSettings;
        this.tvCopyJoinLink = tvCopyJoinLink;
        this.tvJoinCodeContent = tvJoinCodeContent;
        this.tvJoinSettings = tvJoinSettings;
        this.tvJoinSettingsSelectedOption = tvJoinSettingsSelectedOption;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EnterpriseGroupJoinCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, since the root is added with addView
     * after inflating. The returned binding always wraps the inflated dialog root.
     */
    @NonNull
    public static EnterpriseGroupJoinCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.enterprise_group_join_code_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EnterpriseGroupJoinCodeDialogBinding bind(@NonNull View rootView) {
        int id;
        // With iv_join_code_back absent, control leaves this block after two successful lookups,
        // id equals R.id.iv_join_code_back, and the five later views are never searched.
        missingId: {
            id = R.id.cl_join_settings;
            ConstraintLayout clJoinSettings = rootView.findViewById(id);
            if (clJoinSettings != null) {
                id = R.id.iv_copy_code;
                ImageView ivCopyCode = rootView.findViewById(id);
                if (ivCopyCode != null) {
                    id = R.id.iv_join_code_back;
                    ImageView ivJoinCodeBack = rootView.findViewById(id);
                    if (ivJoinCodeBack != null) {
                        id = R.id.ivJoinSettings;
                        ImageView ivJoinSettings = rootView.findViewById(id);
                        if (ivJoinSettings != null) {
                            // Uses R.id.tvCopyJoinLink, a different ID from the tv_copy_join_link
                            // that the invite-to-group dialog binding looks up for its field of
                            // the same name.
                            id = R.id.tvCopyJoinLink;
                            TextView tvCopyJoinLink = rootView.findViewById(id);
                            if (tvCopyJoinLink != null) {
                                id = R.id.tv_join_code_content;
                                TextView tvJoinCodeContent = rootView.findViewById(id);
                                if (tvJoinCodeContent != null) {
                                    id = R.id.tvJoinSettings;
                                    TextView tvJoinSettings = rootView.findViewById(id);
                                    if (tvJoinSettings != null) {
                                        id = R.id.tv_join_settings_selected_option;
                                        TextView tvJoinSettingsSelectedOption = rootView.findViewById(id);
                                        if (tvJoinSettingsSelectedOption != null) {
                                            // The root is cast only here, after every lookup has
                                            // succeeded; a root that is not a LinearLayout throws
                                            // ClassCastException at this point.
                                            return new EnterpriseGroupJoinCodeDialogBinding((LinearLayout) rootView,
                                                    clJoinSettings, ivCopyCode, ivJoinCodeBack, ivJoinSettings,
                                                    tvCopyJoinLink, tvJoinCodeContent, tvJoinSettings,
                                                    tvJoinSettingsSelectedOption);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, because the success path returns from inside
        // the block.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
