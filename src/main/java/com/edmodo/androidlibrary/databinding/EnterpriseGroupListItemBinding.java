/*
 * Binds a group list row layout, a LinearLayout root with a plain View and four TextViews, to
 * typed final fields. inflate creates the row and hands the root to bind. bind looks up the five
 * views by ID in order and builds the binding only when each one is found, so a returned instance
 * has every field non-null. A missing view ends binding with a NullPointerException naming its ID.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, not a subclass, so only View methods are available on it without a
     * cast.
     */
    @NonNull
    public final View classColorView;

    @NonNull
    public final TextView textViewBadgeCount;

    @NonNull
    public final TextView textViewGroupDescription;

    @NonNull
    public final TextView textViewGroupInfo;

    @NonNull
    public final TextView textViewGroupName;

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    private EnterpriseGroupListItemBinding(@NonNull LinearLayout rootView,
                                           @NonNull View classColorView, @NonNull TextView textViewBadgeCount,
                                           @NonNull TextView textViewGroupDescription, @NonNull TextView textViewGroupInfo,
                                           @NonNull TextView textViewGroupName) {
        this.rootView = rootView;
        this.classColorView = classColorView;
        this.textViewBadgeCount = textViewBadgeCount;
        this.textViewGroupDescription = textViewGroupDescription;
        this.textViewGroupInfo = textViewGroupInfo;
        this.textViewGroupName = textViewGroupName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment; the caller adds the returned root to a list or
     * view tree.
     */
    @NonNull
    public static EnterpriseGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, because the row is added with addView
     * after inflating.
     */
    @NonNull
    public static EnterpriseGroupListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.enterprise_group_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EnterpriseGroupListItemBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup leaves this block with id still naming that view. For example, if
        // text_view_group_info is missing, the message names it and text_view_group_name is never
        // looked up.
        missingId: {
            id = R.id.class_color_view;
            View classColorView = rootView.findViewById(id);
            if (classColorView != null) {
                id = R.id.text_view_badge_count;
                TextView textViewBadgeCount = rootView.findViewById(id);
                if (textViewBadgeCount != null) {
                    id = R.id.text_view_group_description;
                    TextView textViewGroupDescription = rootView.findViewById(id);
                    if (textViewGroupDescription != null) {
                        id = R.id.text_view_group_info;
                        TextView textViewGroupInfo = rootView.findViewById(id);
                        if (textViewGroupInfo != null) {
                            id = R.id.text_view_group_name;
                            TextView textViewGroupName = rootView.findViewById(id);
                            if (textViewGroupName != null) {
                                // The root is cast to LinearLayout only after all five lookups
                                // succeed; a root of another type throws ClassCastException here.
                                return new EnterpriseGroupListItemBinding((LinearLayout) rootView, classColorView,
                                        textViewBadgeCount, textViewGroupDescription, textViewGroupInfo,
                                        textViewGroupName);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, since success returns from inside the
        // block.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
