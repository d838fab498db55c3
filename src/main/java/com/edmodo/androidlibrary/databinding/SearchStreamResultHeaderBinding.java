/*
 * Binds the search_stream_result_header layout: a ConstraintLayout root holding an avatar, two
 * menu icons, sender, recipient and date texts, and hashtag views. inflate creates the root from
 * its resource and passes it to bind. bind finds fifteen children by ID, wraps the avatar view in
 * a nested TvImageViewBinding, and hands everything to the private constructor. The first missing
 * ID stops binding with a NullPointerException naming it, so callers never receive a binding with
 * a null field.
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

public final class SearchStreamResultHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as headerRootView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout hashtagsContainer;

  /**
   * Not a child view: bind sets it from the cast root, so it is the same instance as the private
   * rootView.
   */
  @NonNull
  public final ConstraintLayout headerRootView;

  /**
   * Holds a binding for the view with ID imageViewAvatar, not that view itself. Reach the avatar
   * through this binding.
   */
  @NonNull
  public final TvImageViewBinding imageViewAvatar;

  /**
   * Both menu icons are TintableImageView. If the layout declares another class for either ID, the
   * assignment in bind fails with ClassCastException, not the missing-ID error.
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
  public final TextView textviewDate;

  @NonNull
  public final TextView textviewSenderPostTo;

  @NonNull
  public final TextView textviewSenderRecipient;

  @NonNull
  public final TextView textviewSenderRecipientText;

  /**
   * tvHashtags1, tvHashtags2, tvMoreHashtags and tvTitleHashtags are all required, as is
   * hashtagsContainer. A layout variant lacking any of them cannot be bound.
   */
  @NonNull
  public final TextView tvHashtags1;

  @NonNull
  public final TextView tvHashtags2;

  @NonNull
  public final TextView tvMoreHashtags;

  @NonNull
  public final TextView tvTitleHashtags;

  private SearchStreamResultHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout hashtagsContainer, @NonNull ConstraintLayout headerRootView,
      @NonNull TvImageViewBinding imageViewAvatar, @NonNull TintableImageView imageViewMenu,
      @NonNull TintableImageView imageViewMenu2, @NonNull ImageView imageviewRecipientSign,
      @NonNull RelativeLayout layoutSenderRecipient, @NonNull TextView textViewSenderTitle,
      @NonNull TextView textviewDate, @NonNull TextView textviewSenderPostTo,
      @NonNull TextView textviewSenderRecipient, @NonNull TextView textviewSenderRecipientText,
      @NonNull TextView tvHashtags1, @NonNull TextView tvHashtags2,
      @NonNull TextView tvMoreHashtags, @NonNull TextView tvTitleHashtags) {
    this.rootView = rootView;
    this.hashtagsContainer = hashtagsContainer;
    this.headerRootView = headerRootView;
    this.imageViewAvatar = imageViewAvatar;
    this.imageViewMenu = imageViewMenu;
    this.imageViewMenu2 = imageViewMenu2;
    this.imageviewRecipientSign = imageviewRecipientSign;
    this.layoutSenderRecipient = layoutSenderRecipient;
    this.textViewSenderTitle = textViewSenderTitle;
    this.textviewDate = textviewDate;
    this.textviewSenderPostTo = textviewSenderPostTo;
    this.textviewSenderRecipient = textviewSenderRecipient;
    this.textviewSenderRecipientText = textviewSenderRecipientText;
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

  @NonNull
  public static SearchStreamResultHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchStreamResultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. attachToParent true adds the view afterwards and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.search_stream_result_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchStreamResultHeaderBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, and when a check breaks out, the code after the block
    // names that ID. Lookups follow field order: with textviewDate and tvHashtags2 both absent,
    // the message names textviewDate.
    int id;
    missingId: {
      id = R.id.hashtagsContainer;
      LinearLayout hashtagsContainer = rootView.findViewById(id);
      if (hashtagsContainer == null) {
        break missingId;
      }

      // The cast comes after the first lookup. A missing hashtagsContainer is therefore reported
      // even when the root is not a ConstraintLayout. Otherwise a wrong root type throws
      // ClassCastException before any later lookup.
      ConstraintLayout headerRootView = (ConstraintLayout) rootView;

      id = R.id.imageViewAvatar;
      // Typed as View because only the nested binding is stored. TvImageViewBinding.bind runs
      // before the menu lookups, so anything it throws propagates before those IDs are checked.
      View imageViewAvatar = rootView.findViewById(id);
      if (imageViewAvatar == null) {
        break missingId;
      }
      TvImageViewBinding binding_imageViewAvatar = TvImageViewBinding.bind(imageViewAvatar);

      id = R.id.imageViewMenu;
      TintableImageView imageViewMenu = rootView.findViewById(id);
      if (imageViewMenu == null) {
        break missingId;
      }

      id = R.id.imageViewMenu2;
      TintableImageView imageViewMenu2 = rootView.findViewById(id);
      if (imageViewMenu2 == null) {
        break missingId;
      }

      id = R.id.imageviewRecipientSign;
      ImageView imageviewRecipientSign = rootView.findViewById(id);
      if (imageviewRecipientSign == null) {
        break missingId;
      }

      id = R.id.layoutSenderRecipient;
      RelativeLayout layoutSenderRecipient = rootView.findViewById(id);
      if (layoutSenderRecipient == null) {
        break missingId;
      }

      id = R.id.textViewSenderTitle;
      TextView textViewSenderTitle = rootView.findViewById(id);
      if (textViewSenderTitle == null) {
        break missingId;
      }

      id = R.id.textviewDate;
      TextView textviewDate = rootView.findViewById(id);
      if (textviewDate == null) {
        break missingId;
      }

      id = R.id.textviewSenderPostTo;
      TextView textviewSenderPostTo = rootView.findViewById(id);
      if (textviewSenderPostTo == null) {
        break missingId;
      }

      id = R.id.textviewSenderRecipient;
      TextView textviewSenderRecipient = rootView.findViewById(id);
      if (textviewSenderRecipient == null) {
        break missingId;
      }

      id = R.id.textviewSenderRecipientText;
      TextView textviewSenderRecipientText = rootView.findViewById(id);
      if (textviewSenderRecipientText == null) {
        break missingId;
      }

      id = R.id.tvHashtags1;
      TextView tvHashtags1 = rootView.findViewById(id);
      if (tvHashtags1 == null) {
        break missingId;
      }

      id = R.id.tvHashtags2;
      TextView tvHashtags2 = rootView.findViewById(id);
      if (tvHashtags2 == null) {
        break missingId;
      }

      id = R.id.tvMoreHashtags;
      TextView tvMoreHashtags = rootView.findViewById(id);
      if (tvMoreHashtags == null) {
        break missingId;
      }

      id = R.id.tvTitleHashtags;
      TextView tvTitleHashtags = rootView.findViewById(id);
      if (tvTitleHashtags == null) {
        break missingId;
      }

      return new SearchStreamResultHeaderBinding((ConstraintLayout) rootView, hashtagsContainer,
          headerRootView, binding_imageViewAvatar, imageViewMenu, imageViewMenu2,
          imageviewRecipientSign, layoutSenderRecipient, textViewSenderTitle, textviewDate,
          textviewSenderPostTo, textviewSenderRecipient, textviewSenderRecipientText, tvHashtags1,
          tvHashtags2, tvMoreHashtags, tvTitleHashtags);
    }
    // getResourceName turns the integer ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
