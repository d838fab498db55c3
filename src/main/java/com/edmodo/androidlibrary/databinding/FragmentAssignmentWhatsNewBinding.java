/*
 * Holds typed references to the views of the fragment_assignment_whats_new layout, whose root is a
 * NestedScrollView. The inflate overloads create the layout and pass its root to bind. bind
 * resolves the eleven children by id and builds the binding through the private constructor, whose
 * fields never change afterwards. If a child is missing, bind stops with a NullPointerException
 * naming its id.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class FragmentAssignmentWhatsNewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnContinue;

  /**
   * Ids in this layout mix styles: iv_first and iv_second are snake case, while ivThird,
   * tvThirdTitle and tvTitle are camel case. Check each field's id in bind before renaming
   * anything in the layout.
   */
  @NonNull
  public final ImageView ivFirst;

  @NonNull
  public final ImageView ivSecond;

  @NonNull
  public final ImageView ivThird;

  @NonNull
  public final TextView tvFirstDesc;

  @NonNull
  public final TextView tvFirstTitle;

  @NonNull
  public final TextView tvSecondDesc;

  @NonNull
  public final TextView tvSecondTitle;

  @NonNull
  public final TextView tvThirdDesc;

  @NonNull
  public final TextView tvThirdTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so a binding exists only after bind has found every child; each argument goes
   * unchanged into its final field.
   */
  private FragmentAssignmentWhatsNewBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnContinue, @NonNull ImageView ivFirst, @NonNull ImageView ivSecond,
      @NonNull ImageView ivThird, @NonNull TextView tvFirstDesc, @NonNull TextView tvFirstTitle,
      @NonNull TextView tvSecondDesc, @NonNull TextView tvSecondTitle,
      @NonNull TextView tvThirdDesc, @NonNull TextView tvThirdTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
    this.ivThird = ivThird;
    this.tvFirstDesc = tvFirstDesc;
    this.tvFirstTitle = tvFirstTitle;
    this.tvSecondDesc = tvSecondDesc;
    this.tvSecondTitle = tvSecondTitle;
    this.tvThirdDesc = tvThirdDesc;
    this.tvThirdTitle = tvThirdTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the ViewBinding.getRoot return type to NestedScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), leaving the root detached and without layout params
   * from a parent.
   */
  @NonNull
  public static FragmentAssignmentWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssignmentWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.fragment_assignment_whats_new, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssignmentWhatsNewBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its id.
    int id;
    // Each lookup records its id before searching, so a break leaves id set to the first child not
    // found, in the order listed here.
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.iv_first;
      ImageView ivFirst = rootView.findViewById(id);
      if (ivFirst == null) {
        break missingId;
      }

      id = R.id.iv_second;
      ImageView ivSecond = rootView.findViewById(id);
      if (ivSecond == null) {
        break missingId;
      }

      id = R.id.ivThird;
      ImageView ivThird = rootView.findViewById(id);
      if (ivThird == null) {
        break missingId;
      }

      id = R.id.tv_first_desc;
      TextView tvFirstDesc = rootView.findViewById(id);
      if (tvFirstDesc == null) {
        break missingId;
      }

      id = R.id.tv_first_title;
      TextView tvFirstTitle = rootView.findViewById(id);
      if (tvFirstTitle == null) {
        break missingId;
      }

      id = R.id.tv_second_desc;
      TextView tvSecondDesc = rootView.findViewById(id);
      if (tvSecondDesc == null) {
        break missingId;
      }

      id = R.id.tv_second_title;
      TextView tvSecondTitle = rootView.findViewById(id);
      if (tvSecondTitle == null) {
        break missingId;
      }

      id = R.id.tv_third_desc;
      TextView tvThirdDesc = rootView.findViewById(id);
      if (tvThirdDesc == null) {
        break missingId;
      }

      id = R.id.tvThirdTitle;
      TextView tvThirdTitle = rootView.findViewById(id);
      if (tvThirdTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only once all eleven children are found. The root must be a NestedScrollView, or the
      // cast throws ClassCastException.
      return new FragmentAssignmentWhatsNewBinding((NestedScrollView) rootView, btnContinue, ivFirst,
          ivSecond, ivThird, tvFirstDesc, tvFirstTitle, tvSecondDesc, tvSecondTitle, tvThirdDesc,
          tvThirdTitle, tvTitle);
    }
    // Resolves the failing id to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
