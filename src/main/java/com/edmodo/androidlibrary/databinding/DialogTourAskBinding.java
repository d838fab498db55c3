/*
 * Binds the dialog_tour_ask layout: a title, a message, a head image and two buttons inside a
 * LinearLayout root. bind resolves six ids in order, stops at the first absent one, and otherwise
 * builds the binding. The inflate overloads only create the tree and then call bind.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.AutoSizeImageView;
import com.edmodo.app.widget.ProgressTextButton;

public final class DialogTourAskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike the similarly named field in the prompt binding, this container is a LinearLayout. The
   * layout's view must match that class.
   */
  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final AutoSizeImageView promptDialogHeadPic;

  @NonNull
  public final TextView promptDialogMessage;

  @NonNull
  public final TextView promptDialogTitle;

  @NonNull
  public final Button textViewCancel;

  @NonNull
  public final ProgressTextButton textViewOk;

  private DialogTourAskBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull AutoSizeImageView promptDialogHeadPic,
      @NonNull TextView promptDialogMessage, @NonNull TextView promptDialogTitle,
      @NonNull Button textViewCancel, @NonNull ProgressTextButton textViewOk) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.promptDialogHeadPic = promptDialogHeadPic;
    this.promptDialogMessage = promptDialogMessage;
    this.promptDialogTitle = promptDialogTitle;
    this.textViewCancel = textViewCancel;
    this.textViewOk = textViewOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTourAskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The caller attaches the returned root wherever needed, e.g. as
    // dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTourAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. When attachToParent is true, a
    // null parent makes addView fail.
    View root = inflater.inflate(R.layout.dialog_tour_ask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTourAskBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the return and leads to the throw. The message then names
    // the view whose lookup just returned null.
    missingId: {
      id = R.id.buttonContainer;
      LinearLayout buttonContainer = rootView.findViewById(id);
      if (buttonContainer == null) {
        break missingId;
      }

      // These ids are camelCase, so id names and field names match one for one.
      id = R.id.promptDialogHeadPic;
      AutoSizeImageView promptDialogHeadPic = rootView.findViewById(id);
      if (promptDialogHeadPic == null) {
        break missingId;
      }

      id = R.id.promptDialogMessage;
      TextView promptDialogMessage = rootView.findViewById(id);
      if (promptDialogMessage == null) {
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

      // The root cast assumes the layout's top element is a LinearLayout.
      return new DialogTourAskBinding((LinearLayout) rootView, buttonContainer, promptDialogHeadPic,
          promptDialogMessage, promptDialogTitle, textViewCancel, textViewOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException carrying the full resource name of its
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
