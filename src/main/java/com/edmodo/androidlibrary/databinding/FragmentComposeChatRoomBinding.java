/*
 * Holds typed references to the views of the fragment_compose_chat_room layout, whose root is a
 * LinearLayout. The container_recipients_auto_complete child is exposed as a nested
 * RecipientsAutoCompleteItemBinding rather than as a plain view. bind looks up the four children
 * in order, wrapping that one child in its own binding before continuing. If a child is missing,
 * bind throws a NullPointerException naming the first missing id.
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

public final class FragmentComposeChatRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout chatPreviewFragmentContainer;

  /**
   * A binding object rather than a view, so that child's inner views are reached through this
   * field's own fields.
   */
  @NonNull
  public final RecipientsAutoCompleteItemBinding containerRecipientsAutoComplete;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentComposeChatRoomBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout chatPreviewFragmentContainer,
      @NonNull RecipientsAutoCompleteItemBinding containerRecipientsAutoComplete,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.chatPreviewFragmentContainer = chatPreviewFragmentContainer;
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
  public static FragmentComposeChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComposeChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's layout params; attaching is done below, and only when
    // requested.
    View root = inflater.inflate(R.layout.fragment_compose_chat_room, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComposeChatRoomBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.chat_preview_fragment_container;
      FrameLayout chatPreviewFragmentContainer = rootView.findViewById(id);
      if (chatPreviewFragmentContainer == null) {
        break missingId;
      }

      id = R.id.container_recipients_auto_complete;
      // Found as a plain View, because only RecipientsAutoCompleteItemBinding knows the class and
      // children inside it.
      View containerRecipientsAutoComplete = rootView.findViewById(id);
      if (containerRecipientsAutoComplete == null) {
        break missingId;
      }
      // Bound immediately after its lookup succeeds, so this nested bind runs before normal_view
      // and recycler_view are checked.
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

      // Reached only after all four lookups succeed. The root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new FragmentComposeChatRoomBinding((LinearLayout) rootView,
          chatPreviewFragmentContainer, binding_containerRecipientsAutoComplete, normalView,
          recyclerView);
    }
    // Converts the failing id to its package:type/entry name so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
