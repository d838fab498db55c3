/*
 * Wraps the chat_bubble_me_text layout so callers get typed references to its RelativeLayout root
 * and its EdmojiTextView child. The inflate overloads build the tree and call bind. bind finds the
 * text view by id and reuses the root as chatMessageRoot. When the child is absent, it throws a
 * NullPointerException naming the id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.page.chat.view.EdmojiTextView;

public final class ChatBubbleMeTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EdmojiTextView chatBubble;

  @NonNull
  public final RelativeLayout chatMessageRoot;

  private ChatBubbleMeTextBinding(@NonNull RelativeLayout rootView,
      @NonNull EdmojiTextView chatBubble, @NonNull RelativeLayout chatMessageRoot) {
    this.rootView = rootView;
    this.chatBubble = chatBubble;
    this.chatMessageRoot = chatMessageRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatBubbleMeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatBubbleMeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only; addView attaches afterwards, so parent may
    // be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.chat_bubble_me_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatBubbleMeTextBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.chat_bubble;
      EdmojiTextView chatBubble = rootView.findViewById(id);
      if (chatBubble == null) {
        break missingId;
      }

      // No lookup here: chatMessageRoot is the root, and a non-RelativeLayout root throws
      // ClassCastException.
      RelativeLayout chatMessageRoot = (RelativeLayout) rootView;

      return new ChatBubbleMeTextBinding((RelativeLayout) rootView, chatBubble, chatMessageRoot);
    }
    // The only id that can reach here is R.id.chat_bubble, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
