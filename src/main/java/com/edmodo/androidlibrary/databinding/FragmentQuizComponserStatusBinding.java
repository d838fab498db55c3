/*
 * Gives typed access to the children of the fragment_quiz_componser_status layout: a
 * CoordinatorLayout root, one Button and five AppCompatTextViews. Both inflate overloads end in
 * bind, which finds each child once by id, in field order, and passes them all to the private
 * constructor. The constructor is reached only after every lookup succeeds, so a built binding
 * never holds a null field. A layout lacking any of the six ids makes bind throw instead.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentQuizComponserStatusBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final Button btnGotIt;

    public final AppCompatTextView tvDueDate;

    public final AppCompatTextView tvQuizComposeDesc;

    public final AppCompatTextView tvQuizName;

    public final AppCompatTextView tvQuizStatus;

    public final AppCompatTextView tvRecipients;

    private FragmentQuizComponserStatusBinding(CoordinatorLayout rootView, Button btnGotIt,
            AppCompatTextView tvDueDate, AppCompatTextView tvQuizComposeDesc,
            AppCompatTextView tvQuizName, AppCompatTextView tvQuizStatus,
            AppCompatTextView tvRecipients) {
        this.rootView = rootView;
        this.btnGotIt = btnGotIt;
        this.tvDueDate = tvDueDate;
        this.tvQuizComposeDesc = tvQuizComposeDesc;
        this.tvQuizName = tvQuizName;
        this.tvQuizStatus = tvQuizStatus;
        this.tvRecipients = tvRecipients;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static FragmentQuizComponserStatusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentQuizComponserStatusBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false because the inflater would then return the parent rather
        // than the new root that bind needs. The parent is still passed so the root's layout
        // params are built for it, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_quiz_componser_status, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentQuizComponserStatusBinding bind(View rootView) {
        // Each failed lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btnGotIt;
            Button btnGotIt = (Button) rootView.findViewById(id);
            if (btnGotIt == null) {
                break missingId;
            }

            id = R.id.tvDueDate;
            AppCompatTextView tvDueDate = (AppCompatTextView) rootView.findViewById(id);
            if (tvDueDate == null) {
                break missingId;
            }

            id = R.id.tvQuizComposeDesc;
            AppCompatTextView tvQuizComposeDesc = (AppCompatTextView) rootView.findViewById(id);
            if (tvQuizComposeDesc == null) {
                break missingId;
            }

            id = R.id.tvQuizName;
            AppCompatTextView tvQuizName = (AppCompatTextView) rootView.findViewById(id);
            if (tvQuizName == null) {
                break missingId;
            }

            id = R.id.tvQuizStatus;
            AppCompatTextView tvQuizStatus = (AppCompatTextView) rootView.findViewById(id);
            if (tvQuizStatus == null) {
                break missingId;
            }

            id = R.id.tvRecipients;
            AppCompatTextView tvRecipients = (AppCompatTextView) rootView.findViewById(id);
            if (tvRecipients == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed to bind is not a
            // CoordinatorLayout.
            return new FragmentQuizComponserStatusBinding((CoordinatorLayout) rootView, btnGotIt,
                    tvDueDate, tvQuizComposeDesc, tvQuizName, tvQuizStatus, tvRecipients);
        }
        // Because checks run in field order, a layout lacking both tvQuizName and tvRecipients
        // reports tvQuizName, in the package:id/entry form that getResourceName returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
