/*
 * Holds typed references to the views of the composer_fragment layout, so callers reach them
 * through fields instead of repeated lookups. Either inflate overload reads the layout and hands
 * the resulting root to bind. bind finds each of the fifteen required child views by id, stops at
 * the first absent one, and otherwise builds the binding through the private constructor. The
 * instance keeps no state beyond these final references, all of which come from the one view tree
 * rooted at a LinearLayout. Callers that already hold an inflated tree can call bind directly.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.markdown.RichTextIndicator;
import com.edmodo.app.widget.AddAttachmentView;
import com.edmodo.app.widget.tint.TintableImageView;

public final class ComposerFragmentBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed only through getRoot; it is the view every lookup
   * in bind searched.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AddAttachmentView addAttachmentContainer;

  @NonNull
  public final ConstraintLayout clRecipient;

  @NonNull
  public final TextView composerHintWithHashtag;

  @NonNull
  public final ImageView imageViewAddAttachmentShadow;

  @NonNull
  public final ImageView imageViewAvatar;

  @NonNull
  public final TintableImageView ivAdminToggle;

  @NonNull
  public final TintableImageView ivEditRecipient;

  @NonNull
  public final LinearLayout layoutRichTextContainer;

  @NonNull
  public final LinearLayout llSeenBy;

  @NonNull
  public final TextView nameTextView;

  /**
   * Typed as a plain View, so callers get no widget-specific methods from it without a cast.
   */
  @NonNull
  public final View popupMenuAnchor;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RichTextIndicator richTextIndicator;

  @NonNull
  public final RecyclerView rvRecipients;

  @NonNull
  public final TextView tvSeenBy;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ComposerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AddAttachmentView addAttachmentContainer, @NonNull ConstraintLayout clRecipient,
      @NonNull TextView composerHintWithHashtag, @NonNull ImageView imageViewAddAttachmentShadow,
      @NonNull ImageView imageViewAvatar, @NonNull TintableImageView ivAdminToggle,
      @NonNull TintableImageView ivEditRecipient, @NonNull LinearLayout layoutRichTextContainer,
      @NonNull LinearLayout llSeenBy, @NonNull TextView nameTextView,
      @NonNull View popupMenuAnchor, @NonNull RecyclerView recyclerView,
      @NonNull RichTextIndicator richTextIndicator, @NonNull RecyclerView rvRecipients,
      @NonNull TextView tvSeenBy) {
    this.rootView = rootView;
    this.addAttachmentContainer = addAttachmentContainer;
    this.clRecipient = clRecipient;
    this.composerHintWithHashtag = composerHintWithHashtag;
    this.imageViewAddAttachmentShadow = imageViewAddAttachmentShadow;
    this.imageViewAvatar = imageViewAvatar;
    this.ivAdminToggle = ivAdminToggle;
    this.ivEditRecipient = ivEditRecipient;
    this.layoutRichTextContainer = layoutRichTextContainer;
    this.llSeenBy = llSeenBy;
    this.nameTextView = nameTextView;
    this.popupMenuAnchor = popupMenuAnchor;
    this.recyclerView = recyclerView;
    this.richTextIndicator = richTextIndicator;
    this.rvRecipients = rvRecipients;
    this.tvSeenBy = tvSeenBy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ComposerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout_* attributes yield layout params, but always passes false
    // for attaching: with true the inflater would return the parent instead of the layout root,
    // and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.composer_fragment, parent, false);
    // Attaching happens here instead; attachToParent true with a null parent throws a
    // NullPointerException on the next line, so that combination requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposerFragmentBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, after a break out of the labeled block, it still
    // names the view that was not found.
    int id;
    // Each failed lookup breaks out of this block; the block can end only by a break or by the
    // return at its end.
    missingId: {
      id = R.id.add_attachment_container;
      // findViewById searches the root and its descendants; because the target type is inferred, a
      // view of another class under this id raises ClassCastException instead of returning null.
      AddAttachmentView addAttachmentContainer = rootView.findViewById(id);
      if (addAttachmentContainer == null) {
        break missingId;
      }

      id = R.id.clRecipient;
      ConstraintLayout clRecipient = rootView.findViewById(id);
      if (clRecipient == null) {
        break missingId;
      }

      id = R.id.composer_hint_with_hashtag;
      TextView composerHintWithHashtag = rootView.findViewById(id);
      if (composerHintWithHashtag == null) {
        break missingId;
      }

      id = R.id.imageViewAddAttachmentShadow;
      ImageView imageViewAddAttachmentShadow = rootView.findViewById(id);
      if (imageViewAddAttachmentShadow == null) {
        break missingId;
      }

      id = R.id.image_view_avatar;
      ImageView imageViewAvatar = rootView.findViewById(id);
      if (imageViewAvatar == null) {
        break missingId;
      }

      id = R.id.ivAdminToggle;
      TintableImageView ivAdminToggle = rootView.findViewById(id);
      if (ivAdminToggle == null) {
        break missingId;
      }

      id = R.id.ivEditRecipient;
      TintableImageView ivEditRecipient = rootView.findViewById(id);
      if (ivEditRecipient == null) {
        break missingId;
      }

      id = R.id.layout_rich_text_container;
      LinearLayout layoutRichTextContainer = rootView.findViewById(id);
      if (layoutRichTextContainer == null) {
        break missingId;
      }

      id = R.id.llSeenBy;
      LinearLayout llSeenBy = rootView.findViewById(id);
      if (llSeenBy == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.popup_menu_anchor;
      View popupMenuAnchor = rootView.findViewById(id);
      if (popupMenuAnchor == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rich_text_indicator;
      RichTextIndicator richTextIndicator = rootView.findViewById(id);
      if (richTextIndicator == null) {
        break missingId;
      }

      id = R.id.rvRecipients;
      RecyclerView rvRecipients = rootView.findViewById(id);
      if (rvRecipients == null) {
        break missingId;
      }

      id = R.id.tvSeenBy;
      TextView tvSeenBy = rootView.findViewById(id);
      if (tvSeenBy == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind throws ClassCastException for any other root
      // type even when all children are present.
      return new ComposerFragmentBinding((LinearLayout) rootView, addAttachmentContainer,
          clRecipient, composerHintWithHashtag, imageViewAddAttachmentShadow, imageViewAvatar,
          ivAdminToggle, ivEditRecipient, layoutRichTextContainer, llSeenBy, nameTextView,
          popupMenuAnchor, recyclerView, richTextIndicator, rvRecipients, tvSeenBy);
    }
    // Reached only from a break; the resource name has the package:type/entry form, so a missing
    // clRecipient yields a message ending in id/clRecipient.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
