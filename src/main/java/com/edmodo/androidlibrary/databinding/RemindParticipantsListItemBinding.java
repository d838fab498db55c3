/*
 * Binds remind_participants_list_item, a LinearLayout row holding a CheckBox and a name TextView.
 * inflate creates the row and passes it to bind. bind finds rbSelect first and tvItemName second,
 * and throws naming the first ID that is missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class RemindParticipantsListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The lookup result is assigned to a CheckBox variable in bind, so a view of another type
     * under this ID would throw ClassCastException there.
     */
    @NonNull
    public final CheckBox rbSelect;

    @NonNull
    public final TextView tvItemName;

    private RemindParticipantsListItemBinding(
        @NonNull LinearLayout rootView,
        @NonNull CheckBox rbSelect,
        @NonNull TextView tvItemName
    ) {
        this.rootView = rootView;
        this.rbSelect = rbSelect;
        this.tvItemName = tvItemName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RemindParticipantsListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RemindParticipantsListItemBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflated detached. When attachToParent is true, parent must be non-null because addView
        // is called on it.
        View root = inflater.inflate(R.layout.remind_participants_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RemindParticipantsListItemBinding bind(@NonNull View rootView) {
        int id;
        // The order of the lookups matters only for the error message: if both children are
        // missing, rbSelect is reported because its check runs first.
        missingId:
        {
            id = R.id.rbSelect;
            CheckBox rbSelect = rootView.findViewById(id);
            if (rbSelect == null) {
                break missingId;
            }

            id = R.id.tvItemName;
            TextView tvItemName = rootView.findViewById(id);
            if (tvItemName == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout, or bind throws ClassCastException
            // after both children were found.
            return new RemindParticipantsListItemBinding((LinearLayout) rootView, rbSelect, tvItemName);
        }
        // Reached only through a break, with id holding the ID of the child that could not be
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
