// Stand-in for the web-view video player module (not served): the player's own controls.
package com.edmodo.video.webview.core.player.ui;

public interface PlayerUiController {
    void showUi(boolean show);
}
