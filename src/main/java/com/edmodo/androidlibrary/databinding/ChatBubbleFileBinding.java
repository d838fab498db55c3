/*
 * Binds the chat_bubble_file layout: a LinearLayout bubble holding a resource icon, a resource
 * name and a resource type text. inflate calls bind, which takes the bubble from the root itself
 * and looks up the three children by id. bind throws on the first child that is missing.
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

public final class ChatBubbleFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as getRoot(); the bubble is the layout root, not a separate child.
   */
  @NonNull
  public final LinearLayout chatBubble;

  @NonNull
  public final ImageView imageviewResourceIcon;

  @NonNull
  public final TextView textviewResourceName;

  @NonNull
  public final TextView textviewResourceType;

  private ChatBubbleFileBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout chatBubble,
      @NonNull ImageView imageviewResourceIcon, @NonNull TextView textviewResourceName,
      @NonNull TextView textviewResourceType) {
    this.rootView = rootView;
    this.chatBubble = chatBubble;
    this.imageviewResourceIcon = imageviewResourceIcon;
    this.textviewResourceName = textviewResourceName;
    this.textviewResourceType = textviewResourceType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBubbleFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching is left to addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_bubble_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleFileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any id is set, so a root of the wrong type throws
      // ClassCastException, not the missing-view exception.
      LinearLayout chatBubble = (LinearLayout) rootView;

      id = R.id.imageview_resource_icon;
      ImageView imageviewResourceIcon = rootView.findViewById(id);
      if (imageviewResourceIcon == null) {
        break missingId;
      }

      id = R.id.textview_resource_name;
      TextView textviewResourceName = rootView.findViewById(id);
      if (textviewResourceName == null) {
        break missingId;
      }

      id = R.id.textview_resource_type;
      TextView textviewResourceType = rootView.findViewById(id);
      if (textviewResourceType == null) {
        break missingId;
      }

      return new ChatBubbleFileBinding((LinearLayout) rootView, chatBubble, imageviewResourceIcon,
          textviewResourceName, textviewResourceType);
    }
    // id holds the lookup that failed. For example, a missing textview_resource_type means both
    // earlier lookups succeeded, and the message names textview_resource_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
