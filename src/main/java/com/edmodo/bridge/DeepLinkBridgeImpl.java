/*
 * Implements IDeepLinkBridge by handing internal deep links to DeepLinkUtil and returning its
 * result unchanged.
 */
package com.edmodo.bridge;

import android.content.Context;

import com.edmodo.androidlibrary.bridge.IDeepLinkBridge;
import com.edmodo.util.DeepLinkUtil;

public class DeepLinkBridgeImpl implements IDeepLinkBridge {

  @Override
  public boolean handleInternalDeepLink(Context context, String deepLink) {
    return DeepLinkUtil.handleInternalDeepLink(context, deepLink);
  }
}
