/*
 * Inflates or wraps the edm_span_dialog_layout layout, whose root must be a RelativeLayout, and
 * finds one ImageView by id. The root is exposed twice, through getRoot and as
 * edmContainerRelative. Both inflate overloads end in bind, which either returns a complete
 * binding or throws NullPointerException naming the missing id.
 */
package com.edmodo.library.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.library.ui.R;

public final class EdmSpanDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout edmContainerRelative;

    @NonNull
    public final ImageView edmImageviewDialogContent;

    private EdmSpanDialogLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout edmContainerRelative,
            @NonNull ImageView edmImageviewDialogContent) {
        this.rootView = rootView;
        this.edmContainerRelative = edmContainerRelative;
        this.edmImageviewDialogContent = edmImageviewDialogContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EdmSpanDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EdmSpanDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater set the root's LayoutParams without attaching it.
        // addView below attaches it and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.edm_span_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EdmSpanDialogLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block, keeping its id for the error message.
        int id;
        missingId: {
            // The cast comes before the lookup, so a root of the wrong type throws
            // ClassCastException even when the image view is also absent. The same object is
            // passed again as rootView below.
            RelativeLayout edmContainerRelative = (RelativeLayout) rootView;
            id = R.id.edm_imageview_dialog_content;
            ImageView edmImageviewDialogContent = (ImageView) rootView.findViewById(id);
            if (edmImageviewDialogContent == null) {
                break missingId;
            }

            return new EdmSpanDialogLayoutBinding((RelativeLayout) rootView, edmContainerRelative,
                    edmImageviewDialogContent);
        }
        // Only one lookup can fail in this method, so id here is always the dialog content image
        // view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
