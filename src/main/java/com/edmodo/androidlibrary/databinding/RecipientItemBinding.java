/*
 * Binds the recipient_item layout, a LinearLayout row whose seven children are looked up by ID and
 * held in final fields; one of those children is a nested stacked-avatars binding. Both inflate
 * methods build the view tree and hand it to bind. bind checks every required child in a fixed
 * order and either builds the binding or throws on the first child that is absent. The fields are
 * assigned once and never change, so a binding stays tied to the view it was made from.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class RecipientItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkBoxSelected;

    @NonNull
    public final ImageView singleSelectedIndicator;

    /**
     * Holds a child binding rather than a view. It is produced by StackedAvatarsLayoutBinding.bind
     * on the container view, and the container itself is reachable through that binding.
     */
    @NonNull
    public final StackedAvatarsLayoutBinding stackedAvatarsContainer;

    @NonNull
    public final TextView textViewName;

    @NonNull
    public final TextView tvGroupTitle;

    @NonNull
    public final View viewGroupColor;

    @NonNull
    public final View viewRetract;

    private RecipientItemBinding(
        @NonNull LinearLayout rootView,
        @NonNull CheckBox checkBoxSelected,
        @NonNull ImageView singleSelectedIndicator,
        @NonNull StackedAvatarsLayoutBinding stackedAvatarsContainer,
        @NonNull TextView textViewName,
        @NonNull TextView tvGroupTitle,
        @NonNull View viewGroupColor,
        @NonNull View viewRetract
    ) {
        this.rootView = rootView;
        this.checkBoxSelected = checkBoxSelected;
        this.singleSelectedIndicator = singleSelectedIndicator;
        this.stackedAvatarsContainer = stackedAvatarsContainer;
        this.textViewName = textViewName;
        this.tvGroupTitle = tvGroupTitle;
        this.viewGroupColor = viewGroupColor;
        this.viewRetract = viewRetract;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecipientItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipientItemBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing parent with attach set to false lets the inflater compute layout params from
        // parent without adding the view. When attachToParent is true, parent must be non-null
        // because addView is called on it directly.
        View root = inflater.inflate(R.layout.recipient_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipientItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order the fields are listed, and the first null breaks out of the
        // block with id still set to that view's ID. For example, if check_box_selected exists but
        // singleSelectedIndicator does not, id equals R.id.singleSelectedIndicator when the
        // message is built.
        missingId:
        {
            id = R.id.check_box_selected;
            CheckBox checkBoxSelected = rootView.findViewById(id);
            if (checkBoxSelected == null) {
                break missingId;
            }

            id = R.id.singleSelectedIndicator;
            ImageView singleSelectedIndicator = rootView.findViewById(id);
            if (singleSelectedIndicator == null) {
                break missingId;
            }

            id = R.id.stacked_avatars_container;
            View stackedAvatarsContainer = rootView.findViewById(id);
            if (stackedAvatarsContainer == null) {
                break missingId;
            }
            // This line is reached only after the container was found to be non-null, so the
            // nested bind always receives a real view. Its own work on that subtree runs before
            // the remaining four lookups.
            StackedAvatarsLayoutBinding binding_stackedAvatarsContainer = StackedAvatarsLayoutBinding.bind(stackedAvatarsContainer);

            id = R.id.text_view_name;
            TextView textViewName = rootView.findViewById(id);
            if (textViewName == null) {
                break missingId;
            }

            id = R.id.tv_group_title;
            TextView tvGroupTitle = rootView.findViewById(id);
            if (tvGroupTitle == null) {
                break missingId;
            }

            id = R.id.view_group_color;
            View viewGroupColor = rootView.findViewById(id);
            if (viewGroupColor == null) {
                break missingId;
            }

            id = R.id.view_retract;
            View viewRetract = rootView.findViewById(id);
            if (viewRetract == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so bind throws ClassCastException if it is handed
            // a view of any other type.
            return new RecipientItemBinding((LinearLayout) rootView, checkBoxSelected, singleSelectedIndicator, binding_stackedAvatarsContainer, textViewName, tvGroupTitle, viewGroupColor, viewRetract);
        }
        // getResourceName turns the numeric ID into its full resource name, which makes the
        // NullPointerException message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
