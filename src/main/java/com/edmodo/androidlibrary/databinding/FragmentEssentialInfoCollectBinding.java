/*
 * Binds the views of the fragment_essential_info_collect layout to typed, non-null fields, so
 * callers need no lookups of their own. Callers either use an inflate method, which inflates the
 * layout and passes its root to bind, or call bind on a root they already hold. bind looks up ten
 * required IDs under that root in a fixed order. It then either builds the binding or throws,
 * naming the first ID it could not find. getRoot returns the same FrameLayout that bind was given.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.widget.ProgressTextButton;

public final class FragmentEssentialInfoCollectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressTextButton btnNext;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final ImageView ivCodeTips;

  /**
   * Found under R.id.normal_view; each field name is the camelCase form of its view ID.
   */
  @NonNull
  public final FrameLayout normalView;

  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final RadioButton rbAgeNotOver;

  @NonNull
  public final RadioButton rbAgeOver;

  @NonNull
  public final RadioGroup rgAgeOverOrNot;

  @NonNull
  public final TextView tvAgeVerifiedTitle;

  @NonNull
  public final TextView tvLoginTips;

  /**
   * Private, so every instance comes from bind after all ten lookups have succeeded; the
   * constructor only stores references.
   */
  private FragmentEssentialInfoCollectBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressTextButton btnNext, @NonNull EditText etCode, @NonNull ImageView ivCodeTips,
      @NonNull FrameLayout normalView, @NonNull NestedScrollView nsvContainer,
      @NonNull RadioButton rbAgeNotOver, @NonNull RadioButton rbAgeOver,
      @NonNull RadioGroup rgAgeOverOrNot, @NonNull TextView tvAgeVerifiedTitle,
      @NonNull TextView tvLoginTips) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etCode = etCode;
    this.ivCodeTips = ivCodeTips;
    this.normalView = normalView;
    this.nsvContainer = nsvContainer;
    this.rbAgeNotOver = rbAgeNotOver;
    this.rbAgeOver = rbAgeOver;
    this.rgAgeOverOrNot = rgAgeOverOrNot;
    this.tvAgeVerifiedTitle = tvAgeVerifiedTitle;
    this.tvLoginTips = tvLoginTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEssentialInfoCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEssentialInfoCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become LayoutParams for that
    // parent type. attachToRoot stays false so inflate returns the layout's own root rather than
    // the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_essential_info_collect, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEssentialInfoCollectBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out to the missing-view error.
    int id;
    missingId: {
      id = R.id.btnNext;
      // findViewById searches rootView and its descendants; a view of a different class under this
      // ID fails here with ClassCastException, not with the missing-view error.
      ProgressTextButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.ivCodeTips;
      ImageView ivCodeTips = rootView.findViewById(id);
      if (ivCodeTips == null) {
        break missingId;
      }

      id = R.id.normal_view;
      FrameLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.nsvContainer;
      NestedScrollView nsvContainer = rootView.findViewById(id);
      if (nsvContainer == null) {
        break missingId;
      }

      id = R.id.rbAgeNotOver;
      RadioButton rbAgeNotOver = rootView.findViewById(id);
      if (rbAgeNotOver == null) {
        break missingId;
      }

      id = R.id.rbAgeOver;
      RadioButton rbAgeOver = rootView.findViewById(id);
      if (rbAgeOver == null) {
        break missingId;
      }

      id = R.id.rgAgeOverOrNot;
      RadioGroup rgAgeOverOrNot = rootView.findViewById(id);
      if (rgAgeOverOrNot == null) {
        break missingId;
      }

      id = R.id.tvAgeVerifiedTitle;
      TextView tvAgeVerifiedTitle = rootView.findViewById(id);
      if (tvAgeVerifiedTitle == null) {
        break missingId;
      }

      id = R.id.tvLoginTips;
      TextView tvLoginTips = rootView.findViewById(id);
      if (tvLoginTips == null) {
        break missingId;
      }

      // The cast requires the passed root itself to be a FrameLayout; otherwise it throws
      // ClassCastException even after every lookup has succeeded.
      return new FragmentEssentialInfoCollectBinding((FrameLayout) rootView, btnNext, etCode,
          ivCodeTips, normalView, nsvContainer, rbAgeNotOver, rbAgeOver, rgAgeOverOrNot,
          tvAgeVerifiedTitle, tvLoginTips);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a qualified
    // resource name. For example, if etCode and tvLoginTips are both absent, the message names
    // etCode's ID, because the lookups stop at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
