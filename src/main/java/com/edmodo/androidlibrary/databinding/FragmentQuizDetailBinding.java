/*
 * Wraps the fragment_quiz_detail layout in an object whose public final fields reference its
 * children: a FrameLayout root holding a SwipeRefreshLayout, a ProgressTextButton, a LinearLayout
 * and five TextViews. inflate creates the view tree and passes its root to bind, and bind can also
 * be called directly on a view inflated elsewhere. bind looks up the eight ids in a fixed order
 * and builds the object only when all are found, so every field is set for the object's whole
 * life.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class FragmentQuizDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SwipeRefreshLayout normalView;

    @NonNull
    public final TextView numberOfQuestions;

    @NonNull
    public final ProgressTextButton startQuiz;

    @NonNull
    public final LinearLayout submissionContainer;

    @NonNull
    public final TextView submissionDate;

    @NonNull
    public final TextView submissionLate;

    @NonNull
    public final TextView textViewGrade;

    @NonNull
    public final TextView timeLimit;

    private FragmentQuizDetailBinding(@NonNull FrameLayout rootView,
            @NonNull SwipeRefreshLayout normalView, @NonNull TextView numberOfQuestions,
            @NonNull ProgressTextButton startQuiz, @NonNull LinearLayout submissionContainer,
            @NonNull TextView submissionDate, @NonNull TextView submissionLate,
            @NonNull TextView textViewGrade, @NonNull TextView timeLimit) {
        this.rootView = rootView;
        this.normalView = normalView;
        this.numberOfQuestions = numberOfQuestions;
        this.startQuiz = startQuiz;
        this.submissionContainer = submissionContainer;
        this.submissionDate = submissionDate;
        this.submissionLate = submissionLate;
        this.textViewGrade = textViewGrade;
        this.timeLimit = timeLimit;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuizDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are ignored and the root is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQuizDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view the layout root, which bind
        // needs. The parent only supplies layout params until addView attaches the root.
        View root = inflater.inflate(R.layout.fragment_quiz_detail, parent, false);
        // parent is marked @Nullable, but it must be non-null when attachToParent is true, since
        // addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuizDetailBinding bind(@NonNull View rootView) {
        // Each failed lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.normal_view;
            SwipeRefreshLayout normalView = (SwipeRefreshLayout) rootView.findViewById(id);
            if (normalView == null) {
                break missingId;
            }

            id = R.id.number_of_questions;
            TextView numberOfQuestions = (TextView) rootView.findViewById(id);
            if (numberOfQuestions == null) {
                break missingId;
            }

            id = R.id.start_quiz;
            // The cast to ProgressTextButton throws ClassCastException if the view under
            // start_quiz is of another class.
            ProgressTextButton startQuiz = (ProgressTextButton) rootView.findViewById(id);
            if (startQuiz == null) {
                break missingId;
            }

            id = R.id.submission_container;
            LinearLayout submissionContainer = (LinearLayout) rootView.findViewById(id);
            if (submissionContainer == null) {
                break missingId;
            }

            id = R.id.submission_date;
            TextView submissionDate = (TextView) rootView.findViewById(id);
            if (submissionDate == null) {
                break missingId;
            }

            id = R.id.submission_late;
            TextView submissionLate = (TextView) rootView.findViewById(id);
            if (submissionLate == null) {
                break missingId;
            }

            id = R.id.text_view_grade;
            TextView textViewGrade = (TextView) rootView.findViewById(id);
            if (textViewGrade == null) {
                break missingId;
            }

            id = R.id.time_limit;
            TextView timeLimit = (TextView) rootView.findViewById(id);
            if (timeLimit == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only here, after all eight lookups, so a missing id
            // is reported before a wrongly typed root.
            return new FragmentQuizDetailBinding((FrameLayout) rootView, normalView,
                    numberOfQuestions, startQuiz, submissionContainer, submissionDate,
                    submissionLate, textViewGrade, timeLimit);
        }
        // If, say, start_quiz and time_limit are both absent, start_quiz is the one named in the
        // exception, because it is checked first and leaves the block at once.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
