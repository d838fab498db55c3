/*
 * Holds typed references to the date divider, name and timestamp text views of the
 * chat_message_standard_views_them layout. inflate puts the layout's views into a required parent
 * and binds against that parent, so getRoot returns the caller's container rather than a new view.
 * bind can also be used directly on a view that already contains the three ids.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ChatMessageStandardViewsThemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textviewDateDivider;

  @NonNull
  public final TextView textviewName;

  @NonNull
  public final TextView textviewTimestamp;

  private ChatMessageStandardViewsThemBinding(@NonNull View rootView,
      @NonNull TextView textviewDateDivider, @NonNull TextView textviewName,
      @NonNull TextView textviewTimestamp) {
    this.rootView = rootView;
    this.textviewDateDivider = textviewDateDivider;
    this.textviewName = textviewName;
    this.textviewTimestamp = textviewTimestamp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageStandardViewsThemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent because the layout is inflated into it rather than returned as a
    // standalone root. The inflater's return value is not used.
    inflater.inflate(R.layout.chat_message_standard_views_them, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatMessageStandardViewsThemBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order date divider, name, timestamp. The first null breaks out with
    // id still set to that view's id, which the message below reports.
    missingId: {
      id = R.id.textview_date_divider;
      TextView textviewDateDivider = rootView.findViewById(id);
      if (textviewDateDivider == null) {
        break missingId;
      }

      id = R.id.textview_name;
      TextView textviewName = rootView.findViewById(id);
      if (textviewName == null) {
        break missingId;
      }

      id = R.id.textview_timestamp;
      TextView textviewTimestamp = rootView.findViewById(id);
      if (textviewTimestamp == null) {
        break missingId;
      }

      return new ChatMessageStandardViewsThemBinding(rootView, textviewDateDivider, textviewName,
          textviewTimestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
