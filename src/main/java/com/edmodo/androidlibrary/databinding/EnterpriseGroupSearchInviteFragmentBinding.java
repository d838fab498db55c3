/*
 * Gives typed access to the enterprise_group_search_invite_fragment layout: a LinearLayout, a
 * RecyclerView and a nested holder for the no-data child. inflate creates the root and passes it
 * to bind, which finds each child by id and wraps the no-data child through
 * EnterpriseGroupSearchInviteNoDataViewBinding.bind. bind then returns the holder, or throws an
 * exception naming the first absent id. The root must be a FrameLayout because bind casts it.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupSearchInviteFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is a nested binding rather than a raw view, so the no-data TextView is reached as
   * noDataView.noDataView; its getRoot is the view found under R.id.noDataView.
   */
  @NonNull
  public final EnterpriseGroupSearchInviteNoDataViewBinding noDataView;

  @NonNull
  public final LinearLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  private EnterpriseGroupSearchInviteFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull EnterpriseGroupSearchInviteNoDataViewBinding noDataView,
      @NonNull LinearLayout normalView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.noDataView = noDataView;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupSearchInviteFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since only then is addView called on it.
   */
  @NonNull
  public static EnterpriseGroupSearchInviteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.enterprise_group_search_invite_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupSearchInviteFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.noDataView;
      View noDataView = rootView.findViewById(id);
      if (noDataView == null) {
        break missingId;
      }
      // The child is wrapped right after its null check. The nested bind casts the view to
      // TextView, so a no-data child of another type throws ClassCastException here, before the
      // remaining ids are searched.
      EnterpriseGroupSearchInviteNoDataViewBinding binding_noDataView = EnterpriseGroupSearchInviteNoDataViewBinding.bind(noDataView);

      id = R.id.normalView;
      LinearLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new EnterpriseGroupSearchInviteFragmentBinding((FrameLayout) rootView,
                                                     binding_noDataView, normalView, recyclerView);
    }
    // id still holds the lookup that failed. For example, a missing normalView is reported by that
    // name even though noDataView was already found and wrapped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
