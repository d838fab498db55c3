/*
 * Binds the main_stream_empty_state_teacher layout, whose root is a SwipeRefreshLayout holding an
 * empty-state button, a heading and a message. inflate creates the tree and passes it to bind.
 * bind looks up the three children by id and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class MainStreamEmptyStateTeacherBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Button buttonEmptyState;

  /**
   * Same object as the root: bind assigns the root to it directly, so this field and getRoot
   * return one view.
   */
  @NonNull
  public final SwipeRefreshLayout noDataView;

  @NonNull
  public final TextView textviewEmptyStateHeading;

  @NonNull
  public final TextView textviewEmptyStateMessage;

  private MainStreamEmptyStateTeacherBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Button buttonEmptyState, @NonNull SwipeRefreshLayout noDataView,
      @NonNull TextView textviewEmptyStateHeading, @NonNull TextView textviewEmptyStateMessage) {
    this.rootView = rootView;
    this.buttonEmptyState = buttonEmptyState;
    this.noDataView = noDataView;
    this.textviewEmptyStateHeading = textviewEmptyStateHeading;
    this.textviewEmptyStateMessage = textviewEmptyStateMessage;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainStreamEmptyStateTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so nothing is attached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainStreamEmptyStateTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only borrows the parent for layout params. Attaching is done by
    // addView below, which throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.main_stream_empty_state_teacher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainStreamEmptyStateTeacherBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search. After a break it still holds the id that failed, which is
    // turned into a resource name for the message.
    missingId: {
      id = R.id.button_empty_state;
      Button buttonEmptyState = rootView.findViewById(id);
      if (buttonEmptyState == null) {
        break missingId;
      }

      // This is not looked up by id, so it cannot trigger the missing-view path. A root of another
      // type fails here with ClassCastException before the heading and message are checked.
      SwipeRefreshLayout noDataView = (SwipeRefreshLayout) rootView;

      id = R.id.textview_empty_state_heading;
      TextView textviewEmptyStateHeading = rootView.findViewById(id);
      if (textviewEmptyStateHeading == null) {
        break missingId;
      }

      id = R.id.textview_empty_state_message;
      TextView textviewEmptyStateMessage = rootView.findViewById(id);
      if (textviewEmptyStateMessage == null) {
        break missingId;
      }

      return new MainStreamEmptyStateTeacherBinding((SwipeRefreshLayout) rootView,
          buttonEmptyState, noDataView, textviewEmptyStateHeading, textviewEmptyStateMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
