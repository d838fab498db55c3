/*
 * Binds the views of the lib_message_inline_video layout: a FrameLayout root containing a
 * CardView, a preview ImageView, a play-button ImageView and a title TextView. Inflating goes
 * through bind, which checks the four ids in turn and builds the binding from the found views. If
 * an id is missing, bind throws a NullPointerException that names the first one.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class LibMessageInlineVideoBinding implements ViewBinding {
  /**
   * Also exposed as inlineVideoRootView; both fields refer to the same FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardViewVideoContainer;

  @NonNull
  public final ImageView imageViewPlayBtn;

  @NonNull
  public final ImageView imageViewVideoPreview;

  @NonNull
  public final FrameLayout inlineVideoRootView;

  @NonNull
  public final TextView textViewVideoTitle;

  private LibMessageInlineVideoBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cardViewVideoContainer, @NonNull ImageView imageViewPlayBtn,
      @NonNull ImageView imageViewVideoPreview, @NonNull FrameLayout inlineVideoRootView,
      @NonNull TextView textViewVideoTitle) {
    this.rootView = rootView;
    this.cardViewVideoContainer = cardViewVideoContainer;
    this.imageViewPlayBtn = imageViewPlayBtn;
    this.imageViewVideoPreview = imageViewVideoPreview;
    this.inlineVideoRootView = inlineVideoRootView;
    this.textViewVideoTitle = textViewVideoTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibMessageInlineVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibMessageInlineVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if one is given, but the root is never attached here. The
    // check below does that, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.lib_message_inline_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Three lookups run before the root is cast, so a wrong root type with any of those ids missing
   * reports the missing id first; otherwise the cast throws ClassCastException.
   */
  @NonNull
  public static LibMessageInlineVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.card_view_video_container;
      CardView cardViewVideoContainer = rootView.findViewById(id);
      if (cardViewVideoContainer == null) {
        break missingId;
      }

      id = R.id.image_view_play_btn;
      ImageView imageViewPlayBtn = rootView.findViewById(id);
      if (imageViewPlayBtn == null) {
        break missingId;
      }

      id = R.id.image_view_video_preview;
      ImageView imageViewVideoPreview = rootView.findViewById(id);
      if (imageViewVideoPreview == null) {
        break missingId;
      }

      // Cast, not looked up: the root serves as inlineVideoRootView, so no id check is made for
      // it.
      FrameLayout inlineVideoRootView = (FrameLayout) rootView;

      id = R.id.text_view_video_title;
      TextView textViewVideoTitle = rootView.findViewById(id);
      if (textViewVideoTitle == null) {
        break missingId;
      }

      return new LibMessageInlineVideoBinding((FrameLayout) rootView, cardViewVideoContainer,
          imageViewPlayBtn, imageViewVideoPreview, inlineVideoRootView, textViewVideoTitle);
    }
    // Resolves the failed id to its package:id/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
