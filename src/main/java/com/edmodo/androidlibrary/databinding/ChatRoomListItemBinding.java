/*
 * Holds typed references to the views of the chat_room_list_item layout under a FrameLayout root:
 * a read-only icon, a message text view of type EdmojiTextView, timestamp and title text views, an
 * unread indicator, and a nested binding for the stacked avatars container. inflate builds the
 * layout detached by default and hands the root to bind. bind looks up each id in turn and wraps
 * the avatars container in its own binding before continuing. A missing view stops the whole bind
 * with a NullPointerException naming that view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.chat.view.EdmojiTextView;

public final class ChatRoomListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageviewReadOnlyIcon;

  /**
   * A nested binding rather than a raw view, so callers reach the avatar views through
   * StackedAvatarsLayoutBinding's fields.
   */
  @NonNull
  public final StackedAvatarsLayoutBinding stackedAvatarsContainer;

  @NonNull
  public final EdmojiTextView textviewMessage;

  @NonNull
  public final TextView textviewTimestamp;

  @NonNull
  public final TextView textviewTitle;

  @NonNull
  public final View unreadIndicator;

  private ChatRoomListItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageviewReadOnlyIcon,
      @NonNull StackedAvatarsLayoutBinding stackedAvatarsContainer,
      @NonNull EdmojiTextView textviewMessage, @NonNull TextView textviewTimestamp,
      @NonNull TextView textviewTitle, @NonNull View unreadIndicator) {
    this.rootView = rootView;
    this.imageviewReadOnlyIcon = imageviewReadOnlyIcon;
    this.stackedAvatarsContainer = stackedAvatarsContainer;
    this.textviewMessage = textviewMessage;
    this.textviewTimestamp = textviewTimestamp;
    this.textviewTitle = textviewTitle;
    this.unreadIndicator = unreadIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The addView below attaches the root when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_room_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoomListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageview_read_only_icon;
      ImageView imageviewReadOnlyIcon = rootView.findViewById(id);
      if (imageviewReadOnlyIcon == null) {
        break missingId;
      }

      id = R.id.stackedAvatarsContainer;
      View stackedAvatarsContainer = rootView.findViewById(id);
      if (stackedAvatarsContainer == null) {
        break missingId;
      }
      // Built only after the container is found and before the remaining lookups, so an exception
      // from this nested bind surfaces before textview_message and the later ids are checked.
      StackedAvatarsLayoutBinding binding_stackedAvatarsContainer = StackedAvatarsLayoutBinding.bind(stackedAvatarsContainer);

      id = R.id.textview_message;
      EdmojiTextView textviewMessage = rootView.findViewById(id);
      if (textviewMessage == null) {
        break missingId;
      }

      id = R.id.textview_timestamp;
      TextView textviewTimestamp = rootView.findViewById(id);
      if (textviewTimestamp == null) {
        break missingId;
      }

      id = R.id.textview_title;
      TextView textviewTitle = rootView.findViewById(id);
      if (textviewTitle == null) {
        break missingId;
      }

      id = R.id.unread_indicator;
      View unreadIndicator = rootView.findViewById(id);
      if (unreadIndicator == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout. Any other root type fails with
      // ClassCastException even when every id was found.
      return new ChatRoomListItemBinding((FrameLayout) rootView, imageviewReadOnlyIcon,
          binding_stackedAvatarsContainer, textviewMessage, textviewTimestamp, textviewTitle,
          unreadIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
