/*
 * Holds typed references to the views of the chat_info_panel_header layout: a settings image and a
 * conversation title text view under a LinearLayout root. Callers either inflate the layout
 * through one of the inflate overloads, which pass the new root to bind, or call bind directly on
 * a view they already hold. bind finds each required child by id and throws as soon as one is
 * absent.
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

public final class ChatInfoPanelHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageviewSettings;

  @NonNull
  public final TextView texviewConversationTitle;

  private ChatInfoPanelHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageviewSettings, @NonNull TextView texviewConversationTitle) {
    this.rootView = rootView;
    this.imageviewSettings = imageviewSettings;
    this.texviewConversationTitle = texviewConversationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInfoPanelHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInfoPanelHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params. Attaching happens separately
    // below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.chat_info_panel_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInfoPanelHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup just attempted, so a break leaves it naming the missing
    // view. For example, if imageview_settings is found but texview_conversation_title is not, the
    // message names the title.
    missingId: {
      id = R.id.imageview_settings;
      ImageView imageviewSettings = rootView.findViewById(id);
      if (imageviewSettings == null) {
        break missingId;
      }

      id = R.id.texview_conversation_title;
      TextView texviewConversationTitle = rootView.findViewById(id);
      if (texviewConversationTitle == null) {
        break missingId;
      }

      return new ChatInfoPanelHeaderBinding((LinearLayout) rootView, imageviewSettings,
          texviewConversationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
