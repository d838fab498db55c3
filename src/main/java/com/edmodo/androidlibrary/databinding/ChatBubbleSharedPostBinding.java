/*
 * Wraps the chat_bubble_shared_post layout, giving typed access to a LinearLayout root, an avatar
 * image and three text views. The inflate overloads build the tree and defer to bind. bind reuses
 * the root as chatBubble, then resolves the four children in a fixed order: avatar, sender title,
 * content, sender recipient. The first child not found stops the lookup and is named in a
 * NullPointerException.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ChatBubbleSharedPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chatBubble;

  @NonNull
  public final ImageView imageViewAvatar;

  @NonNull
  public final TextView textViewSenderTitle;

  @NonNull
  public final TextView textviewContent;

  @NonNull
  public final TextView textviewSenderRecipient;

  private ChatBubbleSharedPostBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatBubble, @NonNull ImageView imageViewAvatar,
      @NonNull TextView textViewSenderTitle, @NonNull TextView textviewContent,
      @NonNull TextView textviewSenderRecipient) {
    this.rootView = rootView;
    this.chatBubble = chatBubble;
    this.imageViewAvatar = imageViewAvatar;
    this.textViewSenderTitle = textViewSenderTitle;
    this.textviewContent = textviewContent;
    this.textviewSenderRecipient = textviewSenderRecipient;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBubbleSharedPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleSharedPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; addView attaches the root when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.chat_bubble_shared_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleSharedPostBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its id.
    int id;
    missingId: {
      // chatBubble is the root itself. The cast happens before any lookup, so a root of another
      // type fails with ClassCastException even if children are also missing.
      LinearLayout chatBubble = (LinearLayout) rootView;
      // Each step overwrites id before searching, so at any break it identifies the view just
      // looked for.
      id = R.id.image_view_avatar;
      ImageView imageViewAvatar = rootView.findViewById(id);
      if (imageViewAvatar == null) {
        break missingId;
      }

      id = R.id.text_view_sender_title;
      TextView textViewSenderTitle = rootView.findViewById(id);
      if (textViewSenderTitle == null) {
        break missingId;
      }

      id = R.id.textview_content;
      TextView textviewContent = rootView.findViewById(id);
      if (textviewContent == null) {
        break missingId;
      }

      id = R.id.textview_sender_recipient;
      TextView textviewSenderRecipient = rootView.findViewById(id);
      if (textviewSenderRecipient == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; rootView and chatBubble are the same
      // LinearLayout.
      return new ChatBubbleSharedPostBinding((LinearLayout) rootView, chatBubble, imageViewAvatar,
          textViewSenderTitle, textviewContent, textviewSenderRecipient);
    }
    // Example: if the avatar is present but text_view_sender_title is not, id equals
    // R.id.text_view_sender_title here and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
