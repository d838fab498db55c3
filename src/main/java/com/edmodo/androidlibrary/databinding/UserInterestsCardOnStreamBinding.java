/*
 * Maps the user_interests_card_on_stream layout to a binding with a CardView root and one Button.
 * inflate builds the card and calls bind, which finds the button by id. bind throws a
 * NullPointerException naming the button's id if it is absent.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class UserInterestsCardOnStreamBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button button;

  private UserInterestsCardOnStreamBinding(@NonNull CardView rootView, @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInterestsCardOnStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInterestsCardOnStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Leaves attachment to the next step so the parent contributes only layout params. A true
    // attachToParent with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.user_interests_card_on_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInterestsCardOnStreamBinding bind(@NonNull View rootView) {
    // Set before the lookup so the error path knows which id failed. The button is the only
    // lookup.
    int id;
    missingId: {
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      // The CardView cast runs only after the button is found. A root of another type throws a
      // ClassCastException.
      return new UserInterestsCardOnStreamBinding((CardView) rootView, button);
    }
    // Converts the button's id to its full resource name, ending in :id/button, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
