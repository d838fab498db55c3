/*
 * Binds the fragment_quiz_grade layout, a LinearLayout root with an EditText and a TextView child,
 * so callers hold both children through final fields. inflate builds the tree and hands its root
 * to bind, which checks both ids in order and constructs the object only when both are present.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentQuizGradeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText editTextGrade;

    @NonNull
    public final TextView editTextTotal;

    private FragmentQuizGradeBinding(@NonNull LinearLayout rootView,
            @NonNull EditText editTextGrade, @NonNull TextView editTextTotal) {
        this.rootView = rootView;
        this.editTextGrade = editTextGrade;
        this.editTextTotal = editTextTotal;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuizGradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQuizGradeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root. Attaching, when asked,
        // is done by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_quiz_grade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuizGradeBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.edit_text_grade;
            EditText editTextGrade = (EditText) rootView.findViewById(id);
            if (editTextGrade == null) {
                break missingId;
            }

            id = R.id.edit_text_total;
            // Looked up as a TextView, so an EditText, which extends TextView, or any other
            // TextView subclass under this id passes the cast.
            TextView editTextTotal = (TextView) rootView.findViewById(id);
            if (editTextTotal == null) {
                break missingId;
            }

            return new FragmentQuizGradeBinding((LinearLayout) rootView, editTextGrade,
                    editTextTotal);
        }
        // With both ids absent, edit_text_grade is reported, because its check comes first and
        // leaves the block at once.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
