/*
 * Binds the create_class_card_on_stream layout, a CardView root holding two buttons, a header
 * image, a title and a description. Inflation hands the root to bind, which resolves the five
 * children by id in order and throws on the first absent one, naming it; otherwise the private
 * constructor stores the references in final fields. Callers reach the root through getRoot and
 * the children through the public fields.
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

public final class CreateClassCardOnStreamBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button createClassButton;

  @NonNull
  public final TextView createClassCardDesc;

  @NonNull
  public final ImageView createClassCardHeaderImage;

  @NonNull
  public final TextView createClassCardTitle;

  @NonNull
  public final Button joinClassButton;

  private CreateClassCardOnStreamBinding(@NonNull CardView rootView,
      @NonNull Button createClassButton, @NonNull TextView createClassCardDesc,
      @NonNull ImageView createClassCardHeaderImage, @NonNull TextView createClassCardTitle,
      @NonNull Button joinClassButton) {
    this.rootView = rootView;
    this.createClassButton = createClassButton;
    this.createClassCardDesc = createClassCardDesc;
    this.createClassCardHeaderImage = createClassCardHeaderImage;
    this.createClassCardTitle = createClassCardTitle;
    this.joinClassButton = joinClassButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateClassCardOnStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateClassCardOnStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added to it on the following lines when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.create_class_card_on_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateClassCardOnStreamBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so a break always leaves the id of the view that
    // failed.
    missingId: {
      id = R.id.createClassButton;
      // A view with this id but of another class raises ClassCastException instead of causing a
      // break.
      Button createClassButton = rootView.findViewById(id);
      if (createClassButton == null) {
        break missingId;
      }

      id = R.id.createClassCardDesc;
      TextView createClassCardDesc = rootView.findViewById(id);
      if (createClassCardDesc == null) {
        break missingId;
      }

      id = R.id.createClassCardHeaderImage;
      ImageView createClassCardHeaderImage = rootView.findViewById(id);
      if (createClassCardHeaderImage == null) {
        break missingId;
      }

      id = R.id.createClassCardTitle;
      TextView createClassCardTitle = rootView.findViewById(id);
      if (createClassCardTitle == null) {
        break missingId;
      }

      id = R.id.joinClassButton;
      Button joinClassButton = rootView.findViewById(id);
      if (joinClassButton == null) {
        break missingId;
      }

      // Requires the root to be a CardView; any other root type throws ClassCastException.
      return new CreateClassCardOnStreamBinding((CardView) rootView, createClassButton,
          createClassCardDesc, createClassCardHeaderImage, createClassCardTitle, joinClassButton);
    }
    // For example, with joinClassButton absent, the four earlier lookups succeed and the message
    // ends in id/joinClassButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
