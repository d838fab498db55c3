/*
 * Wraps the composer_message_body_item layout, whose LinearLayout root contains a single required
 * RichTextEditor. The inflate overloads build the view tree and pass its root to bind, which looks
 * up that editor by id and either returns a binding holding both references or throws naming the
 * missing id.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.markdown.RichTextEditor;

public final class ComposerMessageBodyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RichTextEditor editTextMessageBody;

  private ComposerMessageBodyItemBinding(@NonNull LinearLayout rootView,
      @NonNull RichTextEditor editTextMessageBody) {
    this.rootView = rootView;
    this.editTextMessageBody = editTextMessageBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposerMessageBodyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposerMessageBodyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here so that the returned view is the layout root bind
    // expects; attaching, which needs a non-null parent, happens on the next lines.
    View root = inflater.inflate(R.layout.composer_message_body_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposerMessageBodyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_text_message_body;
      RichTextEditor editTextMessageBody = rootView.findViewById(id);
      if (editTextMessageBody == null) {
        break missingId;
      }

      return new ComposerMessageBodyItemBinding((LinearLayout) rootView, editTextMessageBody);
    }
    // Reached only when the editor lookup fails; id still holds edit_text_message_body, so the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
