/*
 * Holds typed references to the views of the enterprise_group_pending_member_fragment layout,
 * whose root must be a ConstraintLayout. inflate builds the tree and delegates to bind, the sole
 * place an instance is made. bind resolves eight required children in a fixed order and stops at
 * the first id it cannot find, throwing a NullPointerException with that id's resource name. The
 * child under id vLine is not stored directly but wrapped by DividerLineViewGrayBinding.bind, so
 * callers reach it through a nested binding. The two AppCompatButtons, the search view and the
 * list are exposed as plain fields for the screen that owns the binding to wire up.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class EnterpriseGroupPendingMemberFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnApproveAll;

  @NonNull
  public final AppCompatButton btnDeclineAll;

  @NonNull
  public final SearchView contentSearchView;

  /**
   * This is a ConstraintLayout nested inside the root, a separate object from the one getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout llBottomController;

  @NonNull
  public final SwipeRefreshLayout normalView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View searchViewDivider;

  /**
   * This is a nested binding over the view with id vLine, not a View; its root is available
   * through vLine.getRoot().
   */
  @NonNull
  public final DividerLineViewGrayBinding vLine;

  private EnterpriseGroupPendingMemberFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnApproveAll, @NonNull AppCompatButton btnDeclineAll,
      @NonNull SearchView contentSearchView, @NonNull ConstraintLayout llBottomController,
      @NonNull SwipeRefreshLayout normalView, @NonNull RecyclerView recyclerView,
      @NonNull View searchViewDivider, @NonNull DividerLineViewGrayBinding vLine) {
    this.rootView = rootView;
    this.btnApproveAll = btnApproveAll;
    this.btnDeclineAll = btnDeclineAll;
    this.contentSearchView = contentSearchView;
    this.llBottomController = llBottomController;
    this.normalView = normalView;
    this.recyclerView = recyclerView;
    this.searchViewDivider = searchViewDivider;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseGroupPendingMemberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseGroupPendingMemberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the addView below does so when asked, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.enterprise_group_pending_member_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseGroupPendingMemberFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups follow field order; id always holds the value just tried, so the code after the
    // block can name whichever view was first missing.
    missingId: {
      id = R.id.btnApproveAll;
      AppCompatButton btnApproveAll = (AppCompatButton) rootView.findViewById(id);
      if (btnApproveAll == null) {
        break missingId;
      }

      id = R.id.btnDeclineAll;
      AppCompatButton btnDeclineAll = (AppCompatButton) rootView.findViewById(id);
      if (btnDeclineAll == null) {
        break missingId;
      }

      id = R.id.contentSearchView;
      // This SearchView comes from androidx.appcompat, so the cast fails with ClassCastException
      // if the layout declares the platform SearchView under this id.
      SearchView contentSearchView = (SearchView) rootView.findViewById(id);
      if (contentSearchView == null) {
        break missingId;
      }

      id = R.id.llBottomController;
      ConstraintLayout llBottomController = (ConstraintLayout) rootView.findViewById(id);
      if (llBottomController == null) {
        break missingId;
      }

      id = R.id.normal_view;
      SwipeRefreshLayout normalView = (SwipeRefreshLayout) rootView.findViewById(id);
      if (normalView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchViewDivider;
      View searchViewDivider = rootView.findViewById(id);
      if (searchViewDivider == null) {
        break missingId;
      }

      id = R.id.vLine;
      // vLine is fetched as a plain View and then wrapped below; DividerLineViewGrayBinding.bind
      // runs its own checks and can throw before this binding is built.
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }
      DividerLineViewGrayBinding vLineBinding = DividerLineViewGrayBinding.bind(vLine);

      // The root is cast last and without a check, after all eight children and the nested binding
      // have succeeded.
      return new EnterpriseGroupPendingMemberFragmentBinding((ConstraintLayout) rootView,
          btnApproveAll, btnDeclineAll, contentSearchView, llBottomController, normalView,
          recyclerView, searchViewDivider, vLineBinding);
    }
    // For example, if btnDeclineAll is absent, the first check passes, id becomes
    // R.id.btnDeclineAll, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
