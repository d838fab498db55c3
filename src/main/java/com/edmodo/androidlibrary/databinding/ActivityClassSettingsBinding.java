/*
 * Binds the activity_class_settings layout, whose root LinearLayout holds a leave_class CardView,
 * a nested binding for the root_view child, and two TextViews for class name and grade. bind
 * resolves the four ids in order and throws on the first missing one. The root itself is held in
 * the private rootLayout field and returned by getRoot. The public rootView field is the nested
 * binding, not the root.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ActivityClassSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final CardView leaveClass;

  /**
   * Despite its name this is a ConnectOtherStudentBannerHeaderBinding wrapping the child with id
   * root_view, not the screen's root; use getRoot for that.
   */
  @NonNull
  public final ConnectOtherStudentBannerHeaderBinding rootView;

  @NonNull
  public final TextView textViewClassName;

  @NonNull
  public final TextView textViewGrade;

  private ActivityClassSettingsBinding(@NonNull LinearLayout rootLayout,
      @NonNull CardView leaveClass, @NonNull ConnectOtherStudentBannerHeaderBinding rootView,
      @NonNull TextView textViewClassName, @NonNull TextView textViewGrade) {
    this.rootLayout = rootLayout;
    this.leaveClass = leaveClass;
    this.rootView = rootView;
    this.textViewClassName = textViewClassName;
    this.textViewGrade = textViewGrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityClassSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_class_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.leave_class;
      CardView leaveClass = rootView.findViewById(id);
      if (leaveClass == null) {
        break missingId;
      }

      id = R.id.root_view;
      // The local is named rootView_ because the parameter rootView is the screen root; mixing the
      // two would bind the wrong view.
      View rootView_ = rootView.findViewById(id);
      if (rootView_ == null) {
        break missingId;
      }
      // Wraps the found child in its nested binding; any exception from that bind leaves the
      // method before the TextViews are checked.
      ConnectOtherStudentBannerHeaderBinding binding_rootView = ConnectOtherStudentBannerHeaderBinding.bind(rootView_);

      id = R.id.text_view_class_name;
      TextView textViewClassName = rootView.findViewById(id);
      if (textViewClassName == null) {
        break missingId;
      }

      id = R.id.text_view_grade;
      TextView textViewGrade = rootView.findViewById(id);
      if (textViewGrade == null) {
        break missingId;
      }

      // The parameter rootView, not rootView_, becomes rootLayout here, cast unchecked to
      // LinearLayout.
      return new ActivityClassSettingsBinding((LinearLayout) rootView, leaveClass,
          binding_rootView, textViewClassName, textViewGrade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
