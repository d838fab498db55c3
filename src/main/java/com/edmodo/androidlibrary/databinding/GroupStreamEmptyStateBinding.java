/*
 * Binds the group_stream_empty_state layout, whose root is a SwipeRefreshLayout. inflate builds
 * the tree and hands it to bind. bind looks up seven child views in a fixed order. Two of them,
 * new_message_item and pending_posts_indicator, are wrapped by passing the found view to the bind
 * method of their own binding class, so their parts are reached through nested bindings. The root
 * is also stored as noDataView. The first missing id ends in a NullPointerException naming it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class GroupStreamEmptyStateBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout containerGroupCode;

  /**
   * A nested binding built from the view with id new_message_item, not the view itself. Its
   * children are reached through this object.
   */
  @NonNull
  public final StreamNewMessageHeaderItemBinding newMessageItem;

  /**
   * The same SwipeRefreshLayout as the private root, so refreshing state set on either affects the
   * one view.
   */
  @NonNull
  public final SwipeRefreshLayout noDataView;

  /**
   * A nested binding over the pending_posts_indicator view, built the same way as newMessageItem.
   */
  @NonNull
  public final StreamPendingPostIndicatorHeaderItemBinding pendingPostsIndicator;

  @NonNull
  public final NestedScrollView scrollviewGroupPostsEmptyState;

  @NonNull
  public final TextView textviewEmptyStateHeading;

  @NonNull
  public final TextView textviewEmptyStateMessage;

  @NonNull
  public final TextView textviewGroupCode;

  private GroupStreamEmptyStateBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout containerGroupCode,
      @NonNull StreamNewMessageHeaderItemBinding newMessageItem,
      @NonNull SwipeRefreshLayout noDataView,
      @NonNull StreamPendingPostIndicatorHeaderItemBinding pendingPostsIndicator,
      @NonNull NestedScrollView scrollviewGroupPostsEmptyState,
      @NonNull TextView textviewEmptyStateHeading, @NonNull TextView textviewEmptyStateMessage,
      @NonNull TextView textviewGroupCode) {
    this.rootView = rootView;
    this.containerGroupCode = containerGroupCode;
    this.newMessageItem = newMessageItem;
    this.noDataView = noDataView;
    this.pendingPostsIndicator = pendingPostsIndicator;
    this.scrollviewGroupPostsEmptyState = scrollviewGroupPostsEmptyState;
    this.textviewEmptyStateHeading = textviewEmptyStateHeading;
    this.textviewEmptyStateMessage = textviewEmptyStateMessage;
    this.textviewGroupCode = textviewGroupCode;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupStreamEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the full overload with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupStreamEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The explicit addView below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.group_stream_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupStreamEmptyStateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which the error below reports.
    int id;
    // The checks run top to bottom. If new_message_item is absent, the block exits before its
    // nested bind runs, and no later ids are checked.
    missingId: {
      id = R.id.container_group_code;
      LinearLayout containerGroupCode = rootView.findViewById(id);
      if (containerGroupCode == null) {
        break missingId;
      }

      id = R.id.new_message_item;
      View newMessageItem = rootView.findViewById(id);
      if (newMessageItem == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always gets a found view. Any
      // failure inside it comes from that class, not from this block.
      StreamNewMessageHeaderItemBinding binding_newMessageItem = StreamNewMessageHeaderItemBinding.bind(newMessageItem);

      // The root is cast between lookups without setting id. A root that is not a
      // SwipeRefreshLayout throws a ClassCastException.
      SwipeRefreshLayout noDataView = (SwipeRefreshLayout) rootView;

      id = R.id.pending_posts_indicator;
      View pendingPostsIndicator = rootView.findViewById(id);
      if (pendingPostsIndicator == null) {
        break missingId;
      }
      // Wraps the found indicator view in its own binding. By this point both nested bindings
      // exist, even if a later lookup then fails.
      StreamPendingPostIndicatorHeaderItemBinding binding_pendingPostsIndicator = StreamPendingPostIndicatorHeaderItemBinding.bind(pendingPostsIndicator);

      id = R.id.scrollviewGroupPostsEmptyState;
      NestedScrollView scrollviewGroupPostsEmptyState = rootView.findViewById(id);
      if (scrollviewGroupPostsEmptyState == null) {
        break missingId;
      }

      id = R.id.textviewEmptyStateHeading;
      TextView textviewEmptyStateHeading = rootView.findViewById(id);
      if (textviewEmptyStateHeading == null) {
        break missingId;
      }

      id = R.id.textview_empty_state_message;
      TextView textviewEmptyStateMessage = rootView.findViewById(id);
      if (textviewEmptyStateMessage == null) {
        break missingId;
      }

      id = R.id.textview_group_code;
      TextView textviewGroupCode = rootView.findViewById(id);
      if (textviewGroupCode == null) {
        break missingId;
      }

      // The cast root is passed both as the private root and as noDataView. The two nested
      // bindings replace the raw views they were built from.
      return new GroupStreamEmptyStateBinding((SwipeRefreshLayout) rootView, containerGroupCode,
          binding_newMessageItem, noDataView, binding_pendingPostsIndicator,
          scrollviewGroupPostsEmptyState, textviewEmptyStateHeading, textviewEmptyStateMessage,
          textviewGroupCode);
    }
    // id holds the last id tried before the break. Its full resource name, with package and type,
    // makes up the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
