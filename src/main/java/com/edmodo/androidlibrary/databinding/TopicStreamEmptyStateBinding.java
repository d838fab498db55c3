/*
 * Maps the views of the topic_stream_empty_state layout. Two included sub-layouts are wrapped in
 * their own binding objects, alongside a scroll view. The root is a SwipeRefreshLayout, and it is
 * exposed both by getRoot and as noDataView. inflate builds the tree and passes it to bind. bind
 * finds each child in order, delegates the included layouts to their own bind methods, and throws
 * on the first id it cannot find.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class TopicStreamEmptyStateBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final HashtagDetailCardBinding hashtagDetailCardItem;

  @NonNull
  public final StreamNewMessageHeaderItemBinding newMessageItem;

  @NonNull
  public final SwipeRefreshLayout noDataView;

  @NonNull
  public final ScrollView scrollviewGroupPostsEmptyState;

  private TopicStreamEmptyStateBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull HashtagDetailCardBinding hashtagDetailCardItem,
      @NonNull StreamNewMessageHeaderItemBinding newMessageItem,
      @NonNull SwipeRefreshLayout noDataView,
      @NonNull ScrollView scrollviewGroupPostsEmptyState) {
    this.rootView = rootView;
    this.hashtagDetailCardItem = hashtagDetailCardItem;
    this.newMessageItem = newMessageItem;
    this.noDataView = noDataView;
    this.scrollviewGroupPostsEmptyState = scrollviewGroupPostsEmptyState;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicStreamEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicStreamEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches nothing during inflation so the parent only supplies layout params. A true
    // attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.topic_stream_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicStreamEmptyStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each included sub-layout is first located as a plain View by id, then bound by its own
      // binding class.
      id = R.id.hashtag_detail_card_item;
      View hashtagDetailCardItem = rootView.findViewById(id);
      if (hashtagDetailCardItem == null) {
        break missingId;
      }
      // Runs right after the lookup, so a child missing inside the included card is reported by
      // that class's own bind before the next id here is checked.
      HashtagDetailCardBinding binding_hashtagDetailCardItem = HashtagDetailCardBinding.bind(hashtagDetailCardItem);

      id = R.id.new_message_item;
      View newMessageItem = rootView.findViewById(id);
      if (newMessageItem == null) {
        break missingId;
      }
      StreamNewMessageHeaderItemBinding binding_newMessageItem = StreamNewMessageHeaderItemBinding.bind(newMessageItem);

      // The root itself is used as noDataView. A root that is not a SwipeRefreshLayout throws a
      // ClassCastException here, after both included layouts have already been bound.
      SwipeRefreshLayout noDataView = (SwipeRefreshLayout) rootView;

      id = R.id.scrollviewGroupPostsEmptyState;
      ScrollView scrollviewGroupPostsEmptyState = rootView.findViewById(id);
      if (scrollviewGroupPostsEmptyState == null) {
        break missingId;
      }

      // The same root object goes in twice, as the private root and as noDataView.
      return new TopicStreamEmptyStateBinding((SwipeRefreshLayout) rootView,
          binding_hashtagDetailCardItem, binding_newMessageItem, noDataView,
          scrollviewGroupPostsEmptyState);
    }
    // Names the last id looked up. For example, if both included layouts are present but the
    // scroll view is not, the message ends with :id/scrollviewGroupPostsEmptyState.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
