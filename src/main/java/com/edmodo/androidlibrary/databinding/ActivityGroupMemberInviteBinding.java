/*
 * Gives typed access to the views of the activity_group_member_invite layout, whose root is a
 * LinearLayout. Callers either inflate the layout with one of the two inflate methods or pass an
 * already inflated tree to bind; both paths end in bind, which looks up fifteen views by ID and
 * builds the holder. Once construction succeeds, every public field refers to a view found in that
 * tree, and getRoot returns the root that was bound.
 */
package com.edmodo.androidlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.edmodo.androidlibrary.R;

public final class ActivityGroupMemberInviteBinding implements ViewBinding {
  /**
   * The tree root passed to bind, held as a LinearLayout because bind casts it to that class; the
   * public fields below all point at views found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is set once in the constructor from a bind lookup that would have
   * thrown on null, so none of them is null on a built instance.
   */
  @NonNull
  public final Button btnLock;

  @NonNull
  public final Button btnUnlock;

  @NonNull
  public final FrameLayout flIconBg;

  @NonNull
  public final ImageView icWarning;

  @NonNull
  public final ImageView ivCopyCode;

  @NonNull
  public final ImageView ivCopyUrl;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout llWarningBg;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final TextView tvInviteUrl;

  @NonNull
  public final TextView tvShareCodeTips;

  @NonNull
  public final TextView tvShareCodeTitle;

  @NonNull
  public final TextView tvWarning;

  /**
   * Private, so instances come only from bind, which passes a non-null view from the same tree for
   * every argument.
   */
  private ActivityGroupMemberInviteBinding(@NonNull LinearLayout rootView, @NonNull Button btnLock,
      @NonNull Button btnUnlock, @NonNull FrameLayout flIconBg, @NonNull ImageView icWarning,
      @NonNull ImageView ivCopyCode, @NonNull ImageView ivCopyUrl, @NonNull ImageView ivMenu,
      @NonNull LinearLayout llButtons, @NonNull LinearLayout llWarningBg, @NonNull Toolbar toolbar,
      @NonNull TextView tvInviteCode, @NonNull TextView tvInviteUrl,
      @NonNull TextView tvShareCodeTips, @NonNull TextView tvShareCodeTitle,
      @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.btnLock = btnLock;
    this.btnUnlock = btnUnlock;
    this.flIconBg = flIconBg;
    this.icWarning = icWarning;
    this.ivCopyCode = ivCopyCode;
    this.ivCopyUrl = ivCopyUrl;
    this.ivMenu = ivMenu;
    this.llButtons = llButtons;
    this.llWarningBg = llWarningBg;
    this.toolbar = toolbar;
    this.tvInviteCode = tvInviteCode;
    this.tvInviteUrl = tvInviteUrl;
    this.tvShareCodeTips = tvShareCodeTips;
    this.tvShareCodeTitle = tvShareCodeTitle;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is attached
   * nowhere; the caller must place getRoot() into a window or container itself.
   */
  @NonNull
  public static ActivityGroupMemberInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only so the root's layout attributes resolve against it;
   * attaching happens afterwards through addView. When attachToParent is true, parent must be
   * non-null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityGroupMemberInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_member_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order, storing the ID being tried in id before each
   * lookup, so a null result leaves id naming the first missing view. For example, if btn_lock is
   * found but btn_unlock is not, the block exits with id equal to R.id.btn_unlock and the message
   * names that entry. rootView must be a LinearLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static ActivityGroupMemberInviteBinding bind(@NonNull View rootView) {
    int id;
    // The label and the String declared after the block share the name missingId; Java keeps
    // labels and local variables in separate namespaces, so they do not clash.
    missingId: {
      id = R.id.btn_lock;
      Button btnLock = rootView.findViewById(id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.btn_unlock;
      Button btnUnlock = rootView.findViewById(id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.fl_icon_bg;
      FrameLayout flIconBg = rootView.findViewById(id);
      if (flIconBg == null) {
        break missingId;
      }

      id = R.id.ic_warning;
      ImageView icWarning = rootView.findViewById(id);
      if (icWarning == null) {
        break missingId;
      }

      id = R.id.iv_copy_code;
      ImageView ivCopyCode = rootView.findViewById(id);
      if (ivCopyCode == null) {
        break missingId;
      }

      id = R.id.iv_copy_url;
      ImageView ivCopyUrl = rootView.findViewById(id);
      if (ivCopyUrl == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout llButtons = rootView.findViewById(id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.ll_warning_bg;
      LinearLayout llWarningBg = rootView.findViewById(id);
      if (llWarningBg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_invite_code;
      TextView tvInviteCode = rootView.findViewById(id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_invite_url;
      TextView tvInviteUrl = rootView.findViewById(id);
      if (tvInviteUrl == null) {
        break missingId;
      }

      id = R.id.tv_share_code_tips;
      TextView tvShareCodeTips = rootView.findViewById(id);
      if (tvShareCodeTips == null) {
        break missingId;
      }

      id = R.id.tv_share_code_title;
      TextView tvShareCodeTitle = rootView.findViewById(id);
      if (tvShareCodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = rootView.findViewById(id);
      if (tvWarning == null) {
        break missingId;
      }

      return new ActivityGroupMemberInviteBinding((LinearLayout) rootView, btnLock, btnUnlock,
          flIconBg, icWarning, ivCopyCode, ivCopyUrl, ivMenu, llButtons, llWarningBg, toolbar,
          tvInviteCode, tvInviteUrl, tvShareCodeTips, tvShareCodeTitle, tvWarning);
    }
    // Resolves the numeric ID to its resource name, in package:type/entry form, so the
    // NullPointerException says which view the layout lacks instead of giving an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
