/*
 * Implements IShareBridge by forwarding each of its three calls, with the same arguments, to the
 * static method of the same name in MessageUtil, so all share behavior lives there and this class
 * adds none.
 */
package com.edmodo.bridge;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.edmodo.androidlibrary.bridge.IShareBridge;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.util.MessageUtil;

public class ShareBridgeImpl implements IShareBridge {

  @Override
  public void shareToClassAndGroup(Fragment fragment, Attachable attachable) {
    MessageUtil.shareToClassAndGroup(fragment, attachable);
  }

  @Override
  public void showShareSuccessSnackBar(Context context, View view, Message message) {
    MessageUtil.showShareSuccessSnackBar(context, view, message);
  }

  @Override
  public void onAttachableShareButtonClick(Fragment fragment, Attachable attachable, int position) {
    // The list position is passed through unchanged.
    MessageUtil.onAttachableShareButtonClick(fragment, attachable, position);
  }
}
