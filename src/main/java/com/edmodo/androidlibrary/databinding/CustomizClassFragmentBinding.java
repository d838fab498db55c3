/*
 * Gives typed access to the customiz_class_fragment layout: a NestedScrollView root holding a
 * ProgressTextButton, a LinearLayout, a RecyclerView, three TextViews and a plain View. inflate
 * builds the layout from a LayoutInflater and passes the root to bind, which resolves all seven
 * children by id in a fixed order. The first one not found ends the lookup and is named in a
 * NullPointerException, so a binding exists only when every field is present.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class CustomizClassFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ProgressTextButton buttonUpdateGroup;

  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final RecyclerView recyclerviewClassColor;

  @NonNull
  public final TextView textviewClassName;

  @NonNull
  public final TextView textviewClassSubject;

  @NonNull
  public final TextView textviewTitle;

  @NonNull
  public final View viewClassColor;

  private CustomizClassFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull ProgressTextButton buttonUpdateGroup, @NonNull LinearLayout normalView,
      @NonNull RecyclerView recyclerviewClassColor, @NonNull TextView textviewClassName,
      @NonNull TextView textviewClassSubject, @NonNull TextView textviewTitle,
      @NonNull View viewClassColor) {
    this.rootView = rootView;
    this.buttonUpdateGroup = buttonUpdateGroup;
    this.normalView = normalView;
    this.recyclerviewClassColor = recyclerviewClassColor;
    this.textviewClassName = textviewClassName;
    this.textviewClassSubject = textviewClassSubject;
    this.textviewTitle = textviewTitle;
    this.viewClassColor = viewClassColor;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomizClassFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomizClassFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. The root is added by hand so that the method
    // returns the inflated root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.customiz_class_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomizClassFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Each step stores the id before searching, so breaking out leaves id on the view that was
    // missing, and all lookups after it are skipped.
    missingId: {
      id = R.id.button_update_group;
      ProgressTextButton buttonUpdateGroup = rootView.findViewById(id);
      if (buttonUpdateGroup == null) {
        break missingId;
      }

      id = R.id.normal_view;
      LinearLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recyclerview_class_color;
      RecyclerView recyclerviewClassColor = rootView.findViewById(id);
      if (recyclerviewClassColor == null) {
        break missingId;
      }

      id = R.id.textview_class_name;
      TextView textviewClassName = rootView.findViewById(id);
      if (textviewClassName == null) {
        break missingId;
      }

      id = R.id.textview_class_subject;
      TextView textviewClassSubject = rootView.findViewById(id);
      if (textviewClassSubject == null) {
        break missingId;
      }

      // This id is written in camel case, unlike its neighbours, and the layout's id has to keep
      // that exact spelling.
      id = R.id.textviewTitle;
      TextView textviewTitle = rootView.findViewById(id);
      if (textviewTitle == null) {
        break missingId;
      }

      id = R.id.view_class_color;
      View viewClassColor = rootView.findViewById(id);
      if (viewClassColor == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, so a root of a different type throws
      // ClassCastException.
      return new CustomizClassFragmentBinding((NestedScrollView) rootView, buttonUpdateGroup,
          normalView, recyclerviewClassColor, textviewClassName, textviewClassSubject, textviewTitle,
          viewClassColor);
    }
    // getResourceName gives the full package:type/entry name, for example with the entry
    // normal_view when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
