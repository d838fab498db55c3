/*
 * Binds the co-author permission bottom sheet layout: a LinearLayout root with an attach button,
 * an attachment type icon, a make-copies row holding a switch, and text views for the attachment's
 * description and name. inflate builds the tree and bind resolves the six ids in a fixed order.
 * The first id not found is named in a NullPointerException and no binding is made. On success the
 * fields give direct access to each view, for example to read the switch or show or hide the
 * make-copies row.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class CoAuthPermissionBottomSheetFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAttachFile;

  @NonNull
  public final ImageView imageViewAttachmentType;

  /**
   * The make-copies row is held apart from the switch, so a caller can act on the whole row, not
   * just the toggle.
   */
  @NonNull
  public final LinearLayout linearLayoutMakeCopies;

  /**
   * SwitchCompat from AppCompat; a view with this id of another class fails the implicit cast in
   * bind.
   */
  @NonNull
  public final SwitchCompat switchMakeCopies;

  @NonNull
  public final TextView textViewAttachmentDescription;

  @NonNull
  public final TextView textViewAttachmentName;

  private CoAuthPermissionBottomSheetFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonAttachFile, @NonNull ImageView imageViewAttachmentType,
      @NonNull LinearLayout linearLayoutMakeCopies, @NonNull SwitchCompat switchMakeCopies,
      @NonNull TextView textViewAttachmentDescription, @NonNull TextView textViewAttachmentName) {
    this.rootView = rootView;
    this.buttonAttachFile = buttonAttachFile;
    this.imageViewAttachmentType = imageViewAttachmentType;
    this.linearLayoutMakeCopies = linearLayoutMakeCopies;
    this.switchMakeCopies = switchMakeCopies;
    this.textViewAttachmentDescription = textViewAttachmentDescription;
    this.textViewAttachmentName = textViewAttachmentName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoAuthPermissionBottomSheetFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoAuthPermissionBottomSheetFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflater returns the sheet's own root, which bind casts
    // to LinearLayout.
    View root = inflater.inflate(R.layout.co_auth_permission_bottom_sheet_fragment, parent, false);
    if (attachToParent) {
      // Attaches only when asked; the parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoAuthPermissionBottomSheetFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Checks run button, icon, row, switch, description, name; for example, a missing switch
      // leaves id at R.id.switch_make_copies and skips both text lookups.
      id = R.id.button_attach_file;
      Button buttonAttachFile = rootView.findViewById(id);
      if (buttonAttachFile == null) {
        break missingId;
      }

      id = R.id.image_view_attachment_type;
      ImageView imageViewAttachmentType = rootView.findViewById(id);
      if (imageViewAttachmentType == null) {
        break missingId;
      }

      id = R.id.linear_layout_make_copies;
      LinearLayout linearLayoutMakeCopies = rootView.findViewById(id);
      if (linearLayoutMakeCopies == null) {
        break missingId;
      }

      // The switch is looked up in the whole tree from the root, not only inside the make-copies
      // row.
      id = R.id.switch_make_copies;
      SwitchCompat switchMakeCopies = rootView.findViewById(id);
      if (switchMakeCopies == null) {
        break missingId;
      }

      id = R.id.text_view_attachment_description;
      TextView textViewAttachmentDescription = rootView.findViewById(id);
      if (textViewAttachmentDescription == null) {
        break missingId;
      }

      id = R.id.text_view_attachment_name;
      TextView textViewAttachmentName = rootView.findViewById(id);
      if (textViewAttachmentName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new CoAuthPermissionBottomSheetFragmentBinding((LinearLayout) rootView, buttonAttachFile,
          imageViewAttachmentType, linearLayoutMakeCopies, switchMakeCopies,
          textViewAttachmentDescription, textViewAttachmentName);
    }
    // Turns the id left by the break into its full resource name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
