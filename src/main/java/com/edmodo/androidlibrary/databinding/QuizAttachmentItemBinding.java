/*
 * Holds direct references to the nine required children of the quiz_attachment_item layout, under
 * a FrameLayout root, so callers can reach each one without repeating lookups. Both inflate
 * overloads build the view tree and pass its root to bind. bind resolves each child by id in a
 * fixed order and creates the instance only when every lookup succeeds. The first id that is not
 * found ends the chain and is reported by resource name in a NullPointerException.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.tint.TintableImageView;
import com.edmodo.library.ui.progressbar.EdmCircleProgressBar;

public final class QuizAttachmentItemBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which narrows the ViewBinding return type from View to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout attachmentContainer;

  @NonNull
  public final EdmCircleProgressBar cpbProgress;

  @NonNull
  public final CardView imageAttachmentContainer;

  @NonNull
  public final ImageView imageviewAttachment;

  @NonNull
  public final ImageView imageviewAttachmentType;

  @NonNull
  public final TintableImageView imageviewRemoveAttachment;

  @NonNull
  public final RelativeLayout loadingContainer;

  @NonNull
  public final TextView textviewAttachmentDescription;

  @NonNull
  public final TextView textviewAttachmentName;

  private QuizAttachmentItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout attachmentContainer, @NonNull EdmCircleProgressBar cpbProgress,
      @NonNull CardView imageAttachmentContainer, @NonNull ImageView imageviewAttachment,
      @NonNull ImageView imageviewAttachmentType,
      @NonNull TintableImageView imageviewRemoveAttachment,
      @NonNull RelativeLayout loadingContainer,
      @NonNull TextView textviewAttachmentDescription, @NonNull TextView textviewAttachmentName) {
    this.rootView = rootView;
    this.attachmentContainer = attachmentContainer;
    this.cpbProgress = cpbProgress;
    this.imageAttachmentContainer = imageAttachmentContainer;
    this.imageviewAttachment = imageviewAttachment;
    this.imageviewAttachmentType = imageviewAttachmentType;
    this.imageviewRemoveAttachment = imageviewRemoveAttachment;
    this.loadingContainer = loadingContainer;
    this.textviewAttachmentDescription = textviewAttachmentDescription;
    this.textviewAttachmentName = textviewAttachmentName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizAttachmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params from the root's layout_ attributes, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizAttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params of the parent's
    // type for the root without adding it, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.quiz_attachment_item, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizAttachmentItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that failed to resolve.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found, and
    // later ids are never checked. For example, if cpbProgress and loading_container are both
    // absent, only cpbProgress is reported.
    missingId: {
      id = R.id.attachment_container;
      // findViewById searches rootView and its descendants. The result is cast to the declared
      // type on assignment, so a view with this id but an unrelated class throws
      // ClassCastException instead of breaking out.
      LinearLayout attachmentContainer = rootView.findViewById(id);
      if (attachmentContainer == null) {
        break missingId;
      }

      id = R.id.cpbProgress;
      EdmCircleProgressBar cpbProgress = rootView.findViewById(id);
      if (cpbProgress == null) {
        break missingId;
      }

      id = R.id.image_attachment_container;
      CardView imageAttachmentContainer = rootView.findViewById(id);
      if (imageAttachmentContainer == null) {
        break missingId;
      }

      id = R.id.imageview_attachment;
      ImageView imageviewAttachment = rootView.findViewById(id);
      if (imageviewAttachment == null) {
        break missingId;
      }

      id = R.id.imageview_attachment_type;
      ImageView imageviewAttachmentType = rootView.findViewById(id);
      if (imageviewAttachmentType == null) {
        break missingId;
      }

      id = R.id.imageview_remove_attachment;
      TintableImageView imageviewRemoveAttachment = rootView.findViewById(id);
      if (imageviewRemoveAttachment == null) {
        break missingId;
      }

      id = R.id.loading_container;
      RelativeLayout loadingContainer = rootView.findViewById(id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.textview_attachment_description;
      TextView textviewAttachmentDescription = rootView.findViewById(id);
      if (textviewAttachmentDescription == null) {
        break missingId;
      }

      id = R.id.textview_attachment_name;
      TextView textviewAttachmentName = rootView.findViewById(id);
      if (textviewAttachmentName == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root must itself be a FrameLayout, or
      // this cast throws.
      return new QuizAttachmentItemBinding((FrameLayout) rootView, attachmentContainer, cpbProgress,
          imageAttachmentContainer, imageviewAttachment, imageviewAttachmentType,
          imageviewRemoveAttachment, loadingContainer, textviewAttachmentDescription,
          textviewAttachmentName);
    }
    // getResourceName gives the package:type/entry form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
