/*
 * Binds the add_attachment_view layout, whose LinearLayout root also serves as the attachment
 * container, to one GIF text button, four image buttons and a highlight dot. inflate builds the
 * view tree and passes it to bind. bind looks up each child by id in a fixed order and fails fast
 * on the first one that is absent. The resulting object keeps every view in a final field, so a
 * binding either exists complete or not at all.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class AddAttachmentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addAttachmentContainer;

  @NonNull
  public final TextView buttonAddGif;

  @NonNull
  public final ImageButton buttonAddMediaAttachment;

  @NonNull
  public final ImageButton buttonAddNonMediaAttachment;

  @NonNull
  public final ImageButton buttonAddPoll;

  @NonNull
  public final ImageButton buttonAddSketch;

  /**
   * highlightDot is required just like the buttons, so a layout without highlight_dot fails to
   * bind at all.
   */
  @NonNull
  public final ImageView highlightDot;

  private AddAttachmentViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addAttachmentContainer, @NonNull TextView buttonAddGif,
      @NonNull ImageButton buttonAddMediaAttachment,
      @NonNull ImageButton buttonAddNonMediaAttachment, @NonNull ImageButton buttonAddPoll,
      @NonNull ImageButton buttonAddSketch, @NonNull ImageView highlightDot) {
    this.rootView = rootView;
    this.addAttachmentContainer = addAttachmentContainer;
    this.buttonAddGif = buttonAddGif;
    this.buttonAddMediaAttachment = buttonAddMediaAttachment;
    this.buttonAddNonMediaAttachment = buttonAddNonMediaAttachment;
    this.buttonAddPoll = buttonAddPoll;
    this.buttonAddSketch = buttonAddSketch;
    this.highlightDot = highlightDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddAttachmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view with no parent layout params. The caller adds getRoot wherever
    // it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddAttachmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The addView below attaches only when asked,
    // which is why parent must be non-null in that case.
    View view = inflater.inflate(R.layout.add_attachment_view, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static AddAttachmentViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below, reporting the last looked-up id.
    int id;
    missingId: {
      // The container is the root itself, not a child found by id, so addAttachmentContainer and
      // getRoot return the same object. A root that is not a LinearLayout throws
      // ClassCastException here, before any lookup runs.
      LinearLayout addAttachmentContainer = (LinearLayout) rootView;

      id = R.id.button_add_gif;
      TextView buttonAddGif = rootView.findViewById(id);
      if (buttonAddGif == null) {
        break missingId;
      }

      id = R.id.button_add_media_attachment;
      ImageButton buttonAddMediaAttachment = rootView.findViewById(id);
      if (buttonAddMediaAttachment == null) {
        break missingId;
      }

      id = R.id.button_add_non_media_attachment;
      ImageButton buttonAddNonMediaAttachment = rootView.findViewById(id);
      if (buttonAddNonMediaAttachment == null) {
        break missingId;
      }

      id = R.id.button_add_poll;
      ImageButton buttonAddPoll = rootView.findViewById(id);
      if (buttonAddPoll == null) {
        break missingId;
      }

      id = R.id.button_add_sketch;
      ImageButton buttonAddSketch = rootView.findViewById(id);
      if (buttonAddSketch == null) {
        break missingId;
      }

      id = R.id.highlight_dot;
      ImageView highlightDot = rootView.findViewById(id);
      if (highlightDot == null) {
        break missingId;
      }

      return new AddAttachmentViewBinding((LinearLayout) rootView, addAttachmentContainer,
          buttonAddGif, buttonAddMediaAttachment, buttonAddNonMediaAttachment, buttonAddPoll,
          buttonAddSketch, highlightDot);
    }
    // Example: if the layout lacks button_add_poll but has the three buttons checked before it, id
    // still holds R.id.button_add_poll when the break lands here. The message then ends with that
    // id's full resource name, of the form package:id/button_add_poll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
