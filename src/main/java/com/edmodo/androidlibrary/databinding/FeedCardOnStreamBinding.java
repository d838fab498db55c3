/*
 * Binds the feed_card_on_stream layout, a CardView card with a title, body, action button, close
 * image and logo image. inflate builds the view tree and delegates to bind. bind finds those five
 * children by id in order and stops at the first absent one with a NullPointerException naming it.
 * When all are present it casts the root to CardView and returns a binding holding every view.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FeedCardOnStreamBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final Button buttonAction;

  /**
   * An ImageView, not a Button, so the view under button_close must be an image view or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final ImageView ivPartnerLogo;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so bind is the only way in, and it passes only views it has checked for null.
   */
  private FeedCardOnStreamBinding(@NonNull CardView rootView, @NonNull TextView bodyTextView,
      @NonNull Button buttonAction, @NonNull ImageView buttonClose,
      @NonNull ImageView ivPartnerLogo, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bodyTextView = bodyTextView;
    this.buttonAction = buttonAction;
    this.buttonClose = buttonClose;
    this.ivPartnerLogo = ivPartnerLogo;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedCardOnStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedCardOnStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the new root is returned and any attaching happens below. That
    // step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.feed_card_on_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedCardOnStreamBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // Checks run in a fixed order, so with body_text_view and title_text_view both missing, only
    // body_text_view is reported.
    missingId: {
      id = R.id.body_text_view;
      TextView bodyTextView = rootView.findViewById(id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.button_action;
      Button buttonAction = rootView.findViewById(id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.button_close;
      ImageView buttonClose = rootView.findViewById(id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.iv_partner_logo;
      ImageView ivPartnerLogo = rootView.findViewById(id);
      if (ivPartnerLogo == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast after all children were found; a root that is not a CardView throws
      // ClassCastException here.
      return new FeedCardOnStreamBinding((CardView) rootView, bodyTextView, buttonAction,
          buttonClose, ivPartnerLogo, titleTextView);
    }
    // id still holds the last id assigned, which is the one whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
