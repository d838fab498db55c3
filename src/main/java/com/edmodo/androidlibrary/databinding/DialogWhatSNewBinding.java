/*
 * Binds the dialog_what_s_new layout, whose root is a FrameLayout. It holds a scrolling area, a
 * list, text fields, close and head images, and two buttons. One member, dividerLine, is a nested
 * binding built from an included layout rather than a plain view. bind checks eleven ids in order,
 * wraps the divider view in its own binding along the way, and throws on the first missing id.
 * Both inflate overloads end in bind.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.AutoSizeImageView;
import com.edmodo.app.widget.ProgressTextButton;

public final class DialogWhatSNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the nested binding for the divider, not the divider view itself. Its own fields give
   * access to that layout's views.
   */
  @NonNull
  public final DividerLineViewGrayBinding dividerLine;

  @NonNull
  public final LinearLayout llBottomButton;

  /**
   * bind only requires this scroll view to exist. How it relates to the list is set by the layout.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView promptDialogClose;

  @NonNull
  public final AutoSizeImageView promptDialogHeadPic;

  /**
   * The RecyclerView is found here, but nothing in this class sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView promptDialogList;

  @NonNull
  public final TextView promptDialogMessage;

  @NonNull
  public final TextView promptDialogSubtitle;

  @NonNull
  public final TextView promptDialogTitle;

  @NonNull
  public final Button textViewCancel;

  @NonNull
  public final ProgressTextButton textViewOk;

  private DialogWhatSNewBinding(@NonNull FrameLayout rootView,
      @NonNull DividerLineViewGrayBinding dividerLine, @NonNull LinearLayout llBottomButton,
      @NonNull NestedScrollView nestedScrollView, @NonNull ImageView promptDialogClose,
      @NonNull AutoSizeImageView promptDialogHeadPic, @NonNull RecyclerView promptDialogList,
      @NonNull TextView promptDialogMessage, @NonNull TextView promptDialogSubtitle,
      @NonNull TextView promptDialogTitle, @NonNull Button textViewCancel,
      @NonNull ProgressTextButton textViewOk) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.llBottomButton = llBottomButton;
    this.nestedScrollView = nestedScrollView;
    this.promptDialogClose = promptDialogClose;
    this.promptDialogHeadPic = promptDialogHeadPic;
    this.promptDialogList = promptDialogList;
    this.promptDialogMessage = promptDialogMessage;
    this.promptDialogSubtitle = promptDialogSubtitle;
    this.promptDialogTitle = promptDialogTitle;
    this.textViewCancel = textViewCancel;
    this.textViewOk = textViewOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWhatSNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree, with no parent params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWhatSNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below. With attachToParent true, the parent argument
    // must be non-null.
    View root = inflater.inflate(R.layout.dialog_what_s_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWhatSNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first. If the whole layout lacks this view, the message names dividerLine even
      // when other views are also missing.
      id = R.id.dividerLine;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }
      // Hands the found view to DividerLineViewGrayBinding.bind, so the constructor receives a
      // binding object in place of the raw view.
      DividerLineViewGrayBinding binding_dividerLine = DividerLineViewGrayBinding.bind(dividerLine);

      id = R.id.llBottomButton;
      LinearLayout llBottomButton = rootView.findViewById(id);
      if (llBottomButton == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.prompt_dialog_close;
      ImageView promptDialogClose = rootView.findViewById(id);
      if (promptDialogClose == null) {
        break missingId;
      }

      id = R.id.prompt_dialog_head_pic;
      AutoSizeImageView promptDialogHeadPic = rootView.findViewById(id);
      if (promptDialogHeadPic == null) {
        break missingId;
      }

      id = R.id.prompt_dialog_list;
      RecyclerView promptDialogList = rootView.findViewById(id);
      if (promptDialogList == null) {
        break missingId;
      }

      // The ids mix styles: prompt_dialog_close, prompt_dialog_head_pic, prompt_dialog_list and
      // prompt_dialog_subtitle use underscores, while promptDialogMessage, promptDialogTitle and
      // the button ids are camelCase. Renaming an id in the layout requires changing the matching
      // R.id reference here.
      id = R.id.promptDialogMessage;
      TextView promptDialogMessage = rootView.findViewById(id);
      if (promptDialogMessage == null) {
        break missingId;
      }

      id = R.id.prompt_dialog_subtitle;
      TextView promptDialogSubtitle = rootView.findViewById(id);
      if (promptDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.promptDialogTitle;
      TextView promptDialogTitle = rootView.findViewById(id);
      if (promptDialogTitle == null) {
        break missingId;
      }

      id = R.id.textViewCancel;
      Button textViewCancel = rootView.findViewById(id);
      if (textViewCancel == null) {
        break missingId;
      }

      id = R.id.textViewOk;
      ProgressTextButton textViewOk = rootView.findViewById(id);
      if (textViewOk == null) {
        break missingId;
      }

      // All eleven lookups succeeded here, and the divider is already wrapped. The root cast
      // requires a FrameLayout at the top of the layout.
      return new DialogWhatSNewBinding((FrameLayout) rootView, binding_dividerLine, llBottomButton,
          nestedScrollView, promptDialogClose, promptDialogHeadPic, promptDialogList,
          promptDialogMessage, promptDialogSubtitle, promptDialogTitle, textViewCancel, textViewOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException naming the first missing view, with its id turned into a
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
