package com.edmodo.app.base;

import android.view.KeyEvent;

/**
 * Lets key-down events be handed to a listener.
 */
public interface OnKeyDownListener {

  /**
   * Called when the key is down.
   * @param keyCode see {@link KeyEvent#getKeyCode()}
   * @param event the KeyEvent object that defines the button action
   */
  boolean onKeyDown(int keyCode, KeyEvent event);
}
