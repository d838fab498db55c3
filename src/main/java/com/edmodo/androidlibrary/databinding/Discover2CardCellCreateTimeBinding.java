/*
 * Binds a layout whose root view is itself one TextView, so getRoot and tvCreateTime hand back the
 * same object. Both inflate overloads end in bind, and bind can also wrap a view the caller
 * already has.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class Discover2CardCellCreateTimeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvCreateTime;

  private Discover2CardCellCreateTimeBinding(@NonNull TextView rootView,
      @NonNull TextView tvCreateTime) {
    this.rootView = rootView;
    this.tvCreateTime = tvCreateTime;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static Discover2CardCellCreateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Discover2CardCellCreateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater only uses it to build layout
    // params. Attaching happens in the addView call below, which means a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.discover2_card_cell_create_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Discover2CardCellCreateTimeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view, so no findViewById lookup is done; a root of another view type
    // fails this cast with ClassCastException.
    TextView tvCreateTime = (TextView) rootView;

    return new Discover2CardCellCreateTimeBinding((TextView) rootView, tvCreateTime);
  }
}
