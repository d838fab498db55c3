/*
 * Binds the enterprise_group_stream_empty_state layout: a SwipeRefreshLayout root holding a scroll
 * view, a group description block and three included sections. bind finds each child by id in
 * field order. For the included sections (enterprise_checklist, new_message_item and
 * pending_posts_indicator), it hands the found view to that section's own bind, so callers get
 * nested holders instead of bare views. The first absent id stops the search and is reported in a
 * NullPointerException; later ids are not searched. The root also serves as noDataView, so getRoot
 * and noDataView return the same object.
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

public final class EnterpriseGroupStreamEmptyStateBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Nested holder built from the view found under R.id.enterprise_checklist; its own fields give
   * access to the checklist's children.
   */
  @NonNull
  public final StreamEnterpriseChecklistBinding enterpriseChecklist;

  @NonNull
  public final LinearLayout llGroupDescription;

  @NonNull
  public final StreamEnterpriseNewMessageHeaderItemBinding newMessageItem;

  /**
   * Same SwipeRefreshLayout as rootView, not a separate child.
   */
  @NonNull
  public final SwipeRefreshLayout noDataView;

  @NonNull
  public final StreamPendingPostIndicatorHeaderItemBinding pendingPostsIndicator;

  @NonNull
  public final NestedScrollView scrollviewGroupPostsEmptyState;

  @NonNull
  public final TextView tvGroupDescription;

  private EnterpriseGroupStreamEmptyStateBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull StreamEnterpriseChecklistBinding enterpriseChecklist,
      @NonNull LinearLayout llGroupDescription,
      @NonNull StreamEnterpriseNewMessageHeaderItemBinding newMessageItem,
      @NonNull SwipeRefreshLayout noDataView,
      @NonNull StreamPendingPostIndicatorHeaderItemBinding pendingPostsIndicator,
      @NonNull NestedScrollView scrollviewGroupPostsEmptyState,
      @NonNull TextView tvGroupDescription) {
    this.rootView = rootView;
    this.enterpriseChecklist = enterpriseChecklist;
    this.llGroupDescription = llGroupDescription;
    this.newMessageItem = newMessageItem;
    this.noDataView = noDataView;
    this.pendingPostsIndicator = pendingPostsIndicator;
    this.scrollviewGroupPostsEmptyState = scrollviewGroupPostsEmptyState;
    this.tvGroupDescription = tvGroupDescription;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupStreamEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupStreamEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.enterprise_group_stream_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupStreamEmptyStateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.enterprise_checklist;
      // Each nested bind is reached only after its null check, so it never receives null. Any
      // exception a nested bind throws for its own children passes straight out of this method.
      View enterpriseChecklist = rootView.findViewById(id);
      if (enterpriseChecklist == null) {
        break missingId;
      }
      StreamEnterpriseChecklistBinding binding_enterpriseChecklist = StreamEnterpriseChecklistBinding.bind(enterpriseChecklist);

      id = R.id.ll_group_description;
      LinearLayout llGroupDescription = rootView.findViewById(id);
      if (llGroupDescription == null) {
        break missingId;
      }

      id = R.id.new_message_item;
      View newMessageItem = rootView.findViewById(id);
      if (newMessageItem == null) {
        break missingId;
      }
      StreamEnterpriseNewMessageHeaderItemBinding binding_newMessageItem = StreamEnterpriseNewMessageHeaderItemBinding.bind(newMessageItem);

      // This view is taken from the root rather than looked up, so it leaves id untouched and
      // cannot trigger the missing-id exit. A root that is not a SwipeRefreshLayout throws
      // ClassCastException here, after the first three lookups have already run.
      SwipeRefreshLayout noDataView = (SwipeRefreshLayout) rootView;

      id = R.id.pending_posts_indicator;
      View pendingPostsIndicator = rootView.findViewById(id);
      if (pendingPostsIndicator == null) {
        break missingId;
      }
      StreamPendingPostIndicatorHeaderItemBinding binding_pendingPostsIndicator = StreamPendingPostIndicatorHeaderItemBinding.bind(pendingPostsIndicator);

      // The scroll view is looked up as a child separate from the root, so the refresh root and
      // the scrolling empty-state content are two different views.
      id = R.id.scrollviewGroupPostsEmptyState;
      NestedScrollView scrollviewGroupPostsEmptyState = rootView.findViewById(id);
      if (scrollviewGroupPostsEmptyState == null) {
        break missingId;
      }

      id = R.id.tv_group_description;
      TextView tvGroupDescription = rootView.findViewById(id);
      if (tvGroupDescription == null) {
        break missingId;
      }

      return new EnterpriseGroupStreamEmptyStateBinding((SwipeRefreshLayout) rootView,
                                                     binding_enterpriseChecklist,
                                                     llGroupDescription, binding_newMessageItem,
                                                     noDataView, binding_pendingPostsIndicator,
                                                     scrollviewGroupPostsEmptyState,
                                                     tvGroupDescription);
    }
    // Example: if every view up to pending_posts_indicator exists but
    // scrollviewGroupPostsEmptyState does not, id holds R.id.scrollviewGroupPostsEmptyState here,
    // and the message ends with that id's package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
