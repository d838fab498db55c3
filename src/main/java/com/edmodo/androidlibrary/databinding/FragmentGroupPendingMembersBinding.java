/*
 * Binds the fragment_group_pending_members layout. It has a FrameLayout root holding approve-all
 * and decline-all buttons, a bottom ConstraintLayout, a SwipeRefreshLayout, a table view and an
 * included divider. inflate builds the tree and hands its root to bind, which looks up six
 * children by id in constructor order and stops at the first one that is absent. The included
 * divider is not kept as a raw view; it is wrapped in its own binding through
 * DividerLineViewGrayBinding.bind, so vLine exposes that nested binding instead.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.ui.uitableview.EdmUITableView;

public final class FragmentGroupPendingMembersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnApproveAll;

  @NonNull
  public final AppCompatButton btnDeclineAll;

  @NonNull
  public final ConstraintLayout llBottomController;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final EdmUITableView uiTableView;

  /**
   * Holds the binding for the included divider layout, not the View found under R.id.vLine.
   */
  @NonNull
  public final DividerLineViewGrayBinding vLine;

  private FragmentGroupPendingMembersBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnApproveAll, @NonNull AppCompatButton btnDeclineAll,
      @NonNull ConstraintLayout llBottomController, @NonNull SwipeRefreshLayout normalView,
      @NonNull EdmUITableView uiTableView, @NonNull DividerLineViewGrayBinding vLine) {
    this.rootView = rootView;
    this.btnApproveAll = btnApproveAll;
    this.btnDeclineAll = btnDeclineAll;
    this.llBottomController = llBottomController;
    this.normalView = normalView;
    this.uiTableView = uiTableView;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupPendingMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupPendingMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the return value is the layout root. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_group_pending_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupPendingMembersBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Example: if btnApproveAll and btnDeclineAll exist but llBottomController does not, id is
    // R.id.llBottomController at the break, and normal_view, uiTableView and vLine are never
    // looked up.
    missingId: {
      id = R.id.btnApproveAll;
      AppCompatButton btnApproveAll = rootView.findViewById(id);
      if (btnApproveAll == null) {
        break missingId;
      }

      id = R.id.btnDeclineAll;
      AppCompatButton btnDeclineAll = rootView.findViewById(id);
      if (btnDeclineAll == null) {
        break missingId;
      }

      id = R.id.llBottomController;
      ConstraintLayout llBottomController = rootView.findViewById(id);
      if (llBottomController == null) {
        break missingId;
      }

      id = R.id.normal_view;
      SwipeRefreshLayout normalView = rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.uiTableView;
      EdmUITableView uiTableView = rootView.findViewById(id);
      if (uiTableView == null) {
        break missingId;
      }

      id = R.id.vLine;
      // Looked up as a plain View because the include is bound below through the divider's own
      // bind method, once its presence is confirmed.
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }
      DividerLineViewGrayBinding binding_vLine = DividerLineViewGrayBinding.bind(vLine);

      return new FragmentGroupPendingMembersBinding((FrameLayout) rootView, btnApproveAll,
          btnDeclineAll, llBottomController, normalView, uiTableView, binding_vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name from getResourceName, in package:type/entry form, not
    // the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
