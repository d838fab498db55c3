/*
 * Binds the shared item chat screen: a container for a chat preview fragment, a compose response
 * view, a swipe refresh layout, a recycler view and an included recipients auto-complete block.
 * bind resolves these by id in field order. The included block is handed to its own binding's bind
 * as soon as it is found, and that binding is stored instead of the raw view. Any other missing
 * child ends in a NullPointerException naming its id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ComposeResponseView;

public final class SharedItemChatFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout chatPreviewFragmentContainer;

  @NonNull
  public final ComposeResponseView composeResponseView;

  /**
   * Holds the nested binding for the included recipients block rather than the view itself; its
   * root is reached through its getRoot method.
   */
  @NonNull
  public final RecipientsAutoCompleteItemBinding containerRecipientsAutoComplete;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private SharedItemChatFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout chatPreviewFragmentContainer,
      @NonNull ComposeResponseView composeResponseView,
      @NonNull RecipientsAutoCompleteItemBinding containerRecipientsAutoComplete,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.chatPreviewFragmentContainer = chatPreviewFragmentContainer;
    this.composeResponseView = composeResponseView;
    this.containerRecipientsAutoComplete = containerRecipientsAutoComplete;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedItemChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedItemChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the inflater returns the chat root itself. When
    // attachToParent is set, the root is added to parent in a separate step.
    View root = inflater.inflate(R.layout.shared_item_chat_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedItemChatFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chat_preview_fragment_container;
      FrameLayout chatPreviewFragmentContainer = rootView.findViewById(id);
      if (chatPreviewFragmentContainer == null) {
        break missingId;
      }

      id = R.id.compose_response_view;
      ComposeResponseView composeResponseView = rootView.findViewById(id);
      if (composeResponseView == null) {
        break missingId;
      }

      id = R.id.container_recipients_auto_complete;
      View containerRecipientsAutoComplete = rootView.findViewById(id);
      if (containerRecipientsAutoComplete == null) {
        break missingId;
      }
      // Bound immediately, before normal_view and recycler_view are searched, so whatever that
      // binding's bind does with its own children happens first.
      RecipientsAutoCompleteItemBinding binding_containerRecipientsAutoComplete = RecipientsAutoCompleteItemBinding.bind(containerRecipientsAutoComplete);

      id = R.id.normal_view;
      SwipeRefreshLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and the nested binding is passed in place of the
      // included view found above.
      return new SharedItemChatFragmentBinding((LinearLayout) rootView, chatPreviewFragmentContainer,
          composeResponseView, binding_containerRecipientsAutoComplete, normalView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
