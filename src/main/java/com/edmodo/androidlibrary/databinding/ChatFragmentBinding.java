/*
 * Wraps the chat_fragment layout, giving typed access to a LinearLayout root and five children: a
 * read-only indicator frame, a text view, a RecyclerView, a SendMessageView and a
 * CoordinatorLayout. The inflate overloads build the view tree and hand it to bind. bind resolves
 * the children by id in declaration order and stops at the first one not found. That id is turned
 * into its resource name for the NullPointerException, so a layout that drops or renames one of
 * these views fails at bind time with the view named.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.chat.view.SendMessageView;

public final class ChatFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout readOnlyChatIndicator;

  @NonNull
  public final TextView readOnlyOrArchivedTextview;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SendMessageView sendMessageView;

  @NonNull
  public final CoordinatorLayout snackBarCoordinatorLayout;

  private ChatFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout readOnlyChatIndicator, @NonNull TextView readOnlyOrArchivedTextview,
      @NonNull RecyclerView recyclerView, @NonNull SendMessageView sendMessageView,
      @NonNull CoordinatorLayout snackBarCoordinatorLayout) {
    this.rootView = rootView;
    this.readOnlyChatIndicator = readOnlyChatIndicator;
    this.readOnlyOrArchivedTextview = readOnlyOrArchivedTextview;
    this.recyclerView = recyclerView;
    this.sendMessageView = sendMessageView;
    this.snackBarCoordinatorLayout = snackBarCoordinatorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent only for layout params; addView then attaches it when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its id.
    int id;
    missingId: {
      // findViewById searches the root and its descendants, so these views may sit at any depth
      // below the root.
      id = R.id.read_only_chat_indicator;
      FrameLayout readOnlyChatIndicator = rootView.findViewById(id);
      if (readOnlyChatIndicator == null) {
        break missingId;
      }

      id = R.id.read_only_or_archived_textview;
      TextView readOnlyOrArchivedTextview = rootView.findViewById(id);
      if (readOnlyOrArchivedTextview == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.send_message_view;
      SendMessageView sendMessageView = rootView.findViewById(id);
      if (sendMessageView == null) {
        break missingId;
      }

      // Checked last; if only this view is missing, the four earlier lookups still run before the
      // error.
      id = R.id.snack_bar_coordinator_layout;
      CoordinatorLayout snackBarCoordinatorLayout = rootView.findViewById(id);
      if (snackBarCoordinatorLayout == null) {
        break missingId;
      }

      // All five children are non-null here; a root that isn't a LinearLayout throws
      // ClassCastException at this cast.
      return new ChatFragmentBinding((LinearLayout) rootView, readOnlyChatIndicator,
          readOnlyOrArchivedTextview, recyclerView, sendMessageView, snackBarCoordinatorLayout);
    }
    // Example: a layout lacking send_message_view passes the first three checks and breaks with id
    // set to R.id.send_message_view, which is named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
