/*
 * Binds the fragment_remind_participants layout, a ScrollView root holding two LinearLayouts, two
 * CheckBoxes and a TextView, to final fields. inflate creates the tree and gives its root to bind,
 * and bind may also be called on a view inflated elsewhere. bind checks the five ids in field
 * order and calls the private constructor only when all are found, so a binding never exists with
 * a null child.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentRemindParticipantsBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout llNoRemindContainer;

    @NonNull
    public final LinearLayout llRemindContainer;

    @NonNull
    public final CheckBox tvNoReminderCheck;

    @NonNull
    public final TextView tvReminderBefore;

    @NonNull
    public final CheckBox tvReminderBeforeCheck;

    private FragmentRemindParticipantsBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout llNoRemindContainer, @NonNull LinearLayout llRemindContainer,
            @NonNull CheckBox tvNoReminderCheck, @NonNull TextView tvReminderBefore,
            @NonNull CheckBox tvReminderBeforeCheck) {
        this.rootView = rootView;
        this.llNoRemindContainer = llNoRemindContainer;
        this.llRemindContainer = llRemindContainer;
        this.tvNoReminderCheck = tvNoReminderCheck;
        this.tvReminderBefore = tvReminderBefore;
        this.tvReminderBeforeCheck = tvReminderBeforeCheck;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRemindParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root's layout_ attributes are ignored and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRemindParticipantsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the root rather than parent. A true
        // attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_remind_participants, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRemindParticipantsBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.llNoRemindContainer;
            LinearLayout llNoRemindContainer = (LinearLayout) rootView.findViewById(id);
            if (llNoRemindContainer == null) {
                break missingId;
            }

            id = R.id.llRemindContainer;
            LinearLayout llRemindContainer = (LinearLayout) rootView.findViewById(id);
            if (llRemindContainer == null) {
                break missingId;
            }

            id = R.id.tvNoReminderCheck;
            // The cast throws ClassCastException if the view under tvNoReminderCheck is not a
            // CheckBox.
            CheckBox tvNoReminderCheck = (CheckBox) rootView.findViewById(id);
            if (tvNoReminderCheck == null) {
                break missingId;
            }

            id = R.id.tvReminderBefore;
            TextView tvReminderBefore = (TextView) rootView.findViewById(id);
            if (tvReminderBefore == null) {
                break missingId;
            }

            id = R.id.tvReminderBeforeCheck;
            CheckBox tvReminderBeforeCheck = (CheckBox) rootView.findViewById(id);
            if (tvReminderBeforeCheck == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; a root that is not a ScrollView fails
            // the cast here.
            return new FragmentRemindParticipantsBinding((ScrollView) rootView, llNoRemindContainer,
                    llRemindContainer, tvNoReminderCheck, tvReminderBefore, tvReminderBeforeCheck);
        }
        // A layout missing both llRemindContainer and tvReminderBefore reports llRemindContainer,
        // the earlier check, in the package:id/entry form that getResourceName returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
