/*
 * Binds the fragment_assignment_submission_op layout. Its LinearLayout root holds a toolbar with
 * close, preview, undo and redo buttons, a rich-text editor with its indicator, and two controller
 * rows, for edit and for view mode, with attachment, edit-mode and submit buttons. It also holds
 * background and thumbnail images and the assignment title. inflate builds the layout and passes
 * its root to bind. bind resolves fifteen ids in a fixed order and builds one binding from them,
 * or throws a NullPointerException naming the first id missing.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.util.markdown.RichTextEditor;
import com.edmodo.app.util.markdown.RichTextIndicator;

public final class FragmentAssignmentSubmissionOpBinding implements ViewBinding {
  /**
   * Private, and returned through getRoot already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddAttachment;

  @NonNull
  public final Button btnEditMode;

  @NonNull
  public final Button btnSubmitAssignment;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageButton ivBtnClose;

  @NonNull
  public final ImageButton ivBtnPreview;

  @NonNull
  public final ImageButton ivBtnRedo;

  @NonNull
  public final ImageButton ivBtnUndo;

  @NonNull
  public final ImageView ivThumbnail;

  /**
   * The two controller rows are separate views. Callers can show or hide either one, and the
   * binding holds both regardless of visibility.
   */
  @NonNull
  public final LinearLayout llEditController;

  @NonNull
  public final LinearLayout llViewController;

  @NonNull
  public final RichTextEditor richTextEditor;

  @NonNull
  public final RichTextIndicator richTextIndicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAssignmentTitle;

  private FragmentAssignmentSubmissionOpBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddAttachment, @NonNull Button btnEditMode,
      @NonNull Button btnSubmitAssignment, @NonNull ImageView ivBackground,
      @NonNull ImageButton ivBtnClose, @NonNull ImageButton ivBtnPreview,
      @NonNull ImageButton ivBtnRedo, @NonNull ImageButton ivBtnUndo,
      @NonNull ImageView ivThumbnail, @NonNull LinearLayout llEditController,
      @NonNull LinearLayout llViewController, @NonNull RichTextEditor richTextEditor,
      @NonNull RichTextIndicator richTextIndicator, @NonNull Toolbar toolbar,
      @NonNull TextView tvAssignmentTitle) {
    this.rootView = rootView;
    this.btnAddAttachment = btnAddAttachment;
    this.btnEditMode = btnEditMode;
    this.btnSubmitAssignment = btnSubmitAssignment;
    this.ivBackground = ivBackground;
    this.ivBtnClose = ivBtnClose;
    this.ivBtnPreview = ivBtnPreview;
    this.ivBtnRedo = ivBtnRedo;
    this.ivBtnUndo = ivBtnUndo;
    this.ivThumbnail = ivThumbnail;
    this.llEditController = llEditController;
    this.llViewController = llViewController;
    this.richTextEditor = richTextEditor;
    this.richTextIndicator = richTextIndicator;
    this.toolbar = toolbar;
    this.tvAssignmentTitle = tvAssignmentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssignmentSubmissionOpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssignmentSubmissionOpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params, and false defers attaching to the explicit
    // addView below. attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_assignment_submission_op, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssignmentSubmissionOpBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id first, so breaking out leaves id set to the view that was not
    // found. The order of the lookups below decides which id is reported when several are absent.
    missingId: {
      id = R.id.btn_add_attachment;
      Button btnAddAttachment = rootView.findViewById(id);
      if (btnAddAttachment == null) {
        break missingId;
      }

      id = R.id.btn_edit_mode;
      Button btnEditMode = rootView.findViewById(id);
      if (btnEditMode == null) {
        break missingId;
      }

      id = R.id.btn_submit_assignment;
      Button btnSubmitAssignment = rootView.findViewById(id);
      if (btnSubmitAssignment == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_btn_close;
      ImageButton ivBtnClose = rootView.findViewById(id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.iv_btn_preview;
      ImageButton ivBtnPreview = rootView.findViewById(id);
      if (ivBtnPreview == null) {
        break missingId;
      }

      id = R.id.iv_btn_redo;
      ImageButton ivBtnRedo = rootView.findViewById(id);
      if (ivBtnRedo == null) {
        break missingId;
      }

      id = R.id.iv_btn_undo;
      ImageButton ivBtnUndo = rootView.findViewById(id);
      if (ivBtnUndo == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ll_edit_controller;
      LinearLayout llEditController = rootView.findViewById(id);
      if (llEditController == null) {
        break missingId;
      }

      id = R.id.ll_view_controller;
      LinearLayout llViewController = rootView.findViewById(id);
      if (llViewController == null) {
        break missingId;
      }

      // richTextEditor and richTextIndicator are found by id only. Nothing here links the two
      // views; any wiring between them happens outside this binding.
      id = R.id.rich_text_editor;
      RichTextEditor richTextEditor = rootView.findViewById(id);
      if (richTextEditor == null) {
        break missingId;
      }

      // The same id is used in fragment_assignment_creation, but findViewById searches only this
      // root's subtree.
      id = R.id.rich_text_indicator;
      RichTextIndicator richTextIndicator = rootView.findViewById(id);
      if (richTextIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_assignment_title;
      TextView tvAssignmentTitle = rootView.findViewById(id);
      if (tvAssignmentTitle == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast needs the root to be a
      // LinearLayout, or it throws ClassCastException.
      return new FragmentAssignmentSubmissionOpBinding((LinearLayout) rootView, btnAddAttachment,
          btnEditMode, btnSubmitAssignment, ivBackground, ivBtnClose, ivBtnPreview, ivBtnRedo,
          ivBtnUndo, ivThumbnail, llEditController, llViewController, richTextEditor,
          richTextIndicator, toolbar, tvAssignmentTitle);
    }
    // The id left by the failing step is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
