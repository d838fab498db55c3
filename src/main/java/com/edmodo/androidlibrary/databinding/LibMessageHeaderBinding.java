/*
 * Holds direct references to the views of the lib_message_header layout, so callers can read and
 * update them without their own lookups. Either inflate method builds the view tree from that
 * layout and hands its root to bind. bind finds each required child by id and passes them all,
 * with the root, to the private constructor; it can also be called on a tree built elsewhere.
 * Every public field is final and set once there, so a binding never points at a different view
 * later. A missing child stops binding with a NullPointerException that names the first id not
 * found.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;
import com.google.android.flexbox.FlexboxLayout;

public final class LibMessageHeaderBinding implements ViewBinding {
  /**
   * The tree's top view; the same object is exposed again through headerRootView, so both
   * references point at one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout hashtagsContainer;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is the root itself rather than a
   * child.
   */
  @NonNull
  public final ConstraintLayout headerRootView;

  @NonNull
  public final ImageView imageViewAvatar;

  /**
   * Both menu fields are typed TintableImageView, so the layout must declare these ids with that
   * class or a subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TintableImageView imageViewMenu;

  @NonNull
  public final TintableImageView imageViewMenu2;

  @NonNull
  public final ImageView imageviewRecipientSign;

  @NonNull
  public final RelativeLayout layoutSenderRecipient;

  @NonNull
  public final TextView textViewSenderTitle;

  @NonNull
  public final FlexboxLayout textViewSenderTitleLayout;

  @NonNull
  public final TextView textviewDate;

  @NonNull
  public final TextView textviewSenderPostTo;

  @NonNull
  public final TextView textviewSenderRecipient;

  @NonNull
  public final TextView textviewSenderRecipientText;

  @NonNull
  public final TextView tvAnnounceIconText;

  @NonNull
  public final TextView tvHashtags1;

  @NonNull
  public final TextView tvHashtags2;

  @NonNull
  public final TextView tvMoreHashtags;

  @NonNull
  public final TextView tvTitleHashtags;

  /**
   * Private, so bind is the only way to build one; it stores each reference as given and relies on
   * bind to have rejected nulls.
   */
  private LibMessageHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout hashtagsContainer, @NonNull ConstraintLayout headerRootView,
      @NonNull ImageView imageViewAvatar, @NonNull TintableImageView imageViewMenu,
      @NonNull TintableImageView imageViewMenu2, @NonNull ImageView imageviewRecipientSign,
      @NonNull RelativeLayout layoutSenderRecipient, @NonNull TextView textViewSenderTitle,
      @NonNull FlexboxLayout textViewSenderTitleLayout, @NonNull TextView textviewDate,
      @NonNull TextView textviewSenderPostTo, @NonNull TextView textviewSenderRecipient,
      @NonNull TextView textviewSenderRecipientText, @NonNull TextView tvAnnounceIconText,
      @NonNull TextView tvHashtags1, @NonNull TextView tvHashtags2, @NonNull TextView tvMoreHashtags,
      @NonNull TextView tvTitleHashtags) {
    this.rootView = rootView;
    this.hashtagsContainer = hashtagsContainer;
    this.headerRootView = headerRootView;
    this.imageViewAvatar = imageViewAvatar;
    this.imageViewMenu = imageViewMenu;
    this.imageViewMenu2 = imageViewMenu2;
    this.imageviewRecipientSign = imageviewRecipientSign;
    this.layoutSenderRecipient = layoutSenderRecipient;
    this.textViewSenderTitle = textViewSenderTitle;
    this.textViewSenderTitleLayout = textViewSenderTitleLayout;
    this.textviewDate = textviewDate;
    this.textviewSenderPostTo = textviewSenderPostTo;
    this.textviewSenderRecipient = textviewSenderRecipient;
    this.textviewSenderRecipientText = textviewSenderRecipientText;
    this.tvAnnounceIconText = tvAnnounceIconText;
    this.tvHashtags1 = tvHashtags1;
    this.tvHashtags2 = tvHashtags2;
    this.tvMoreHashtags = tvMoreHashtags;
    this.tvTitleHashtags = tvTitleHashtags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): the tree is built without a parent and is left
   * detached for the caller to add.
   */
  @NonNull
  public static LibMessageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibMessageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // that parent without adding it. The add is done by hand below, so bind always receives the
    // layout's root, not the parent.
    View root = inflater.inflate(R.layout.lib_message_header, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in the fixed order below, searching rootView and its descendants, and
   * stops at the first that is not found. rootView itself must be a ConstraintLayout, or the cast
   * further down throws ClassCastException.
   */
  @NonNull
  public static LibMessageHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.hashtags_container;
      LinearLayout hashtagsContainer = rootView.findViewById(id);
      if (hashtagsContainer == null) {
        break missingId;
      }

      // The cast comes after the hashtags_container lookup. For a root of the wrong type that also
      // lacks that child, the NullPointerException for the id is thrown before any
      // ClassCastException.
      ConstraintLayout headerRootView = (ConstraintLayout) rootView;

      id = R.id.image_view_avatar;
      ImageView imageViewAvatar = rootView.findViewById(id);
      if (imageViewAvatar == null) {
        break missingId;
      }

      id = R.id.image_view_menu;
      TintableImageView imageViewMenu = rootView.findViewById(id);
      if (imageViewMenu == null) {
        break missingId;
      }

      id = R.id.image_view_menu_2;
      TintableImageView imageViewMenu2 = rootView.findViewById(id);
      if (imageViewMenu2 == null) {
        break missingId;
      }

      id = R.id.imageview_recipient_sign;
      ImageView imageviewRecipientSign = rootView.findViewById(id);
      if (imageviewRecipientSign == null) {
        break missingId;
      }

      id = R.id.layoutSenderRecipient;
      RelativeLayout layoutSenderRecipient = rootView.findViewById(id);
      if (layoutSenderRecipient == null) {
        break missingId;
      }

      id = R.id.text_view_sender_title;
      TextView textViewSenderTitle = rootView.findViewById(id);
      if (textViewSenderTitle == null) {
        break missingId;
      }

      id = R.id.textViewSenderTitleLayout;
      FlexboxLayout textViewSenderTitleLayout = rootView.findViewById(id);
      if (textViewSenderTitleLayout == null) {
        break missingId;
      }

      id = R.id.textview_date;
      TextView textviewDate = rootView.findViewById(id);
      if (textviewDate == null) {
        break missingId;
      }

      id = R.id.textview_sender_post_to;
      TextView textviewSenderPostTo = rootView.findViewById(id);
      if (textviewSenderPostTo == null) {
        break missingId;
      }

      id = R.id.textview_sender_recipient;
      TextView textviewSenderRecipient = rootView.findViewById(id);
      if (textviewSenderRecipient == null) {
        break missingId;
      }

      id = R.id.textview_sender_recipient_text;
      TextView textviewSenderRecipientText = rootView.findViewById(id);
      if (textviewSenderRecipientText == null) {
        break missingId;
      }

      id = R.id.tv_announce_icon_text;
      TextView tvAnnounceIconText = rootView.findViewById(id);
      if (tvAnnounceIconText == null) {
        break missingId;
      }

      id = R.id.tv_hashtags_1;
      TextView tvHashtags1 = rootView.findViewById(id);
      if (tvHashtags1 == null) {
        break missingId;
      }

      id = R.id.tv_hashtags_2;
      TextView tvHashtags2 = rootView.findViewById(id);
      if (tvHashtags2 == null) {
        break missingId;
      }

      id = R.id.tv_more_hashtags;
      TextView tvMoreHashtags = rootView.findViewById(id);
      if (tvMoreHashtags == null) {
        break missingId;
      }

      id = R.id.tv_title_hashtags;
      TextView tvTitleHashtags = rootView.findViewById(id);
      if (tvTitleHashtags == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so each argument here is non-null.
      return new LibMessageHeaderBinding((ConstraintLayout) rootView, hashtagsContainer,
          headerRootView, imageViewAvatar, imageViewMenu, imageViewMenu2, imageviewRecipientSign,
          layoutSenderRecipient, textViewSenderTitle, textViewSenderTitleLayout, textviewDate,
          textviewSenderPostTo, textviewSenderRecipient, textviewSenderRecipientText,
          tvAnnounceIconText, tvHashtags1, tvHashtags2, tvMoreHashtags, tvTitleHashtags);
    }
    // Turns the numeric id left by the break back into its resource name, of the form
    // package:id/entry. For example, the message ends in id/textview_date when that view was the
    // first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
