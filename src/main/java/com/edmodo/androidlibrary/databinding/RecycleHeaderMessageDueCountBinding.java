/*
 * Binds recycle_header_message_due_count: under a LinearLayout root it finds a LinearLayout count
 * container, a HorizontalScrollView and an up-to-date TextView. inflate produces the tree, and
 * bind resolves the three IDs in sequence. bind stops at the first absent ID and throws with that
 * ID's resource name. The fields are final, so each binding keeps the views it found at bind time.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class RecycleHeaderMessageDueCountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llCountContainer;

    @NonNull
    public final HorizontalScrollView svCount;

    @NonNull
    public final TextView tvUpToDate;

    private RecycleHeaderMessageDueCountBinding(
        @NonNull LinearLayout rootView,
        @NonNull LinearLayout llCountContainer,
        @NonNull HorizontalScrollView svCount,
        @NonNull TextView tvUpToDate
    ) {
        this.rootView = rootView;
        this.llCountContainer = llCountContainer;
        this.svCount = svCount;
        this.tvUpToDate = tvUpToDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecycleHeaderMessageDueCountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecycleHeaderMessageDueCountBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The inflater is told not to attach, so it returns the inflated root rather than the
        // parent, and bind gets the view it expects. Attachment happens by hand afterward.
        View root = inflater.inflate(R.layout.recycle_header_message_due_count, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecycleHeaderMessageDueCountBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, and a null result jumps to the error path with id naming that
        // view. For example, if ll_count_container and svCount exist but tv_up_to_date does not,
        // the message reports tv_up_to_date.
        missingId:
        {
            id = R.id.ll_count_container;
            LinearLayout llCountContainer = rootView.findViewById(id);
            if (llCountContainer == null) {
                break missingId;
            }

            id = R.id.svCount;
            HorizontalScrollView svCount = rootView.findViewById(id);
            if (svCount == null) {
                break missingId;
            }

            id = R.id.tv_up_to_date;
            TextView tvUpToDate = rootView.findViewById(id);
            if (tvUpToDate == null) {
                break missingId;
            }

            // The root itself is cast, not looked up, so a root that is not a LinearLayout throws
            // ClassCastException even when all three children were found.
            return new RecycleHeaderMessageDueCountBinding((LinearLayout) rootView, llCountContainer, svCount, tvUpToDate);
        }
        // The message is built only on the break path, so a successful bind never touches
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
