/*
 * Holds typed references to the seven views of the chat_message_standard_views_me layout: a retry
 * image, a progress bar, a scrim, and text views for the date divider, failure message, name and
 * timestamp. Unlike the inflate overloads that return a new root, inflate here adds the layout's
 * contents straight into a caller-supplied parent and binds against that parent, so the parent
 * itself becomes the binding root. bind can also be called on any view that already contains these
 * ids. It looks them up in a fixed order and throws on the first one missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ChatMessageStandardViewsMeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageviewRetry;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final View scrim;

  @NonNull
  public final TextView textviewDateDivider;

  @NonNull
  public final TextView textviewMessageFailed;

  @NonNull
  public final TextView textviewName;

  @NonNull
  public final TextView textviewTimestamp;

  private ChatMessageStandardViewsMeBinding(@NonNull View rootView,
      @NonNull ImageView imageviewRetry, @NonNull ProgressBar progressbar, @NonNull View scrim,
      @NonNull TextView textviewDateDivider, @NonNull TextView textviewMessageFailed,
      @NonNull TextView textviewName, @NonNull TextView textviewTimestamp) {
    this.rootView = rootView;
    this.imageviewRetry = imageviewRetry;
    this.progressbar = progressbar;
    this.scrim = scrim;
    this.textviewDateDivider = textviewDateDivider;
    this.textviewMessageFailed = textviewMessageFailed;
    this.textviewName = textviewName;
    this.textviewTimestamp = textviewTimestamp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageStandardViewsMeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the inflated views have nowhere else to go. The explicit
    // check makes a null parent fail here with the message "parent" rather than inside the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent, so the views land in parent and
    // the return value is ignored. bind then searches parent, and findViewById returns the first
    // match if the same ids already exist there.
    inflater.inflate(R.layout.chat_message_standard_views_me, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatMessageStandardViewsMeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageview_retry;
      ImageView imageviewRetry = rootView.findViewById(id);
      if (imageviewRetry == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.scrim;
      View scrim = rootView.findViewById(id);
      if (scrim == null) {
        break missingId;
      }

      id = R.id.textview_date_divider;
      TextView textviewDateDivider = rootView.findViewById(id);
      if (textviewDateDivider == null) {
        break missingId;
      }

      id = R.id.textview_message_failed;
      TextView textviewMessageFailed = rootView.findViewById(id);
      if (textviewMessageFailed == null) {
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

      return new ChatMessageStandardViewsMeBinding(rootView, imageviewRetry, progressbar, scrim,
          textviewDateDivider, textviewMessageFailed, textviewName, textviewTimestamp);
    }
    // Reached only through a break, when id names the view whose lookup returned null. For
    // example, if scrim is absent the message ends with scrim's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
