/*
 * Binds the dialog_prompt layout, with a LinearLayout root, to fields for its title, message,
 * success sign, head image and two buttons. The inflate overloads create the tree and defer to
 * bind. bind checks the seven required ids in a fixed order and throws on the first one it cannot
 * find. The confirm button is a ProgressTextButton, while the cancel button is a plain Button.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.AutoSizeImageView;
import com.edmodo.app.widget.ProgressTextButton;

public final class DialogPromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a RelativeLayout. The view found under buttonContainer must be of that class, or
   * the assignment in bind fails with a cast error.
   */
  @NonNull
  public final RelativeLayout buttonContainer;

  @NonNull
  public final AutoSizeImageView promptDialogHeadPic;

  @NonNull
  public final TextView promptDialogMessage;

  @NonNull
  public final TextView promptDialogSuccessSign;

  @NonNull
  public final TextView promptDialogTitle;

  @NonNull
  public final Button textViewCancel;

  @NonNull
  public final ProgressTextButton textViewOk;

  private DialogPromptBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout buttonContainer, @NonNull AutoSizeImageView promptDialogHeadPic,
      @NonNull TextView promptDialogMessage, @NonNull TextView promptDialogSuccessSign,
      @NonNull TextView promptDialogTitle, @NonNull Button textViewCancel,
      @NonNull ProgressTextButton textViewOk) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.promptDialogHeadPic = promptDialogHeadPic;
    this.promptDialogMessage = promptDialogMessage;
    this.promptDialogSuccessSign = promptDialogSuccessSign;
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
  public static DialogPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with parent null and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so attaching to the parent never happens twice. The only attach
    // step is the addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromptBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up. A break therefore reports the view that was actually
    // missing, not a later one.
    missingId: {
      id = R.id.buttonContainer;
      RelativeLayout buttonContainer = rootView.findViewById(id);
      if (buttonContainer == null) {
        break missingId;
      }

      // Layout ids here use underscores and are mapped to camelCase fields, e.g.
      // prompt_dialog_head_pic becomes promptDialogHeadPic.
      id = R.id.prompt_dialog_head_pic;
      AutoSizeImageView promptDialogHeadPic = rootView.findViewById(id);
      if (promptDialogHeadPic == null) {
        break missingId;
      }

      id = R.id.prompt_dialog_message;
      TextView promptDialogMessage = rootView.findViewById(id);
      if (promptDialogMessage == null) {
        break missingId;
      }

      id = R.id.prompt_dialog_success_sign;
      TextView promptDialogSuccessSign = rootView.findViewById(id);
      if (promptDialogSuccessSign == null) {
        break missingId;
      }

      id = R.id.prompt_dialog_title;
      TextView promptDialogTitle = rootView.findViewById(id);
      if (promptDialogTitle == null) {
        break missingId;
      }

      id = R.id.text_view_cancel;
      Button textViewCancel = rootView.findViewById(id);
      if (textViewCancel == null) {
        break missingId;
      }

      id = R.id.text_view_ok;
      ProgressTextButton textViewOk = rootView.findViewById(id);
      if (textViewOk == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root cast happens here, after the child
      // checks.
      return new DialogPromptBinding((LinearLayout) rootView, buttonContainer, promptDialogHeadPic,
          promptDialogMessage, promptDialogSuccessSign, promptDialogTitle, textViewCancel,
          textViewOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If a child view and the root type are both wrong, the missing view is reported rather than
    // the cast failure, because the checks run before the cast.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
