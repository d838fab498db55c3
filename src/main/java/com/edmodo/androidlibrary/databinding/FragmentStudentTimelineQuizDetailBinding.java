/*
 * Binds the layout inflated from fragment_student_timeline_quiz_detail, giving typed access to its
 * FrameLayout root, a SwipeRefreshLayout under normal_view and a TextView under
 * text_view_quiz_cta. inflate creates the root, and bind returns an instance only when both views
 * exist; otherwise it throws naming the missing one.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentStudentTimelineQuizDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final TextView textViewQuizCta;

  /**
   * Private; bind is its only caller, after both lookups succeed.
   */
  private FragmentStudentTimelineQuizDetailBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout normalView, @NonNull TextView textViewQuizCta) {
    this.rootView = rootView;
    this.normalView = normalView;
    this.textViewQuizCta = textViewQuizCta;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentTimelineQuizDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes wait until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentTimelineQuizDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_student_timeline_quiz_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants. When both views are absent, normal_view is
   * reported because its check comes first.
   */
  @NonNull
  public static FragmentStudentTimelineQuizDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.normal_view;
      SwipeRefreshLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.text_view_quiz_cta;
      TextView textViewQuizCta = rootView.findViewById(id);
      if (textViewQuizCta == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new FragmentStudentTimelineQuizDetailBinding((FrameLayout) rootView, normalView,
          textViewQuizCta);
    }
    // The name comes from the ID stored last, which is the failing one, in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
