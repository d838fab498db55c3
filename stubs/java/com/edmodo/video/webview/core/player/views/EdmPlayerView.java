// Stand-in for the web-view video player module (not served): a plain view that makes its player
// ready once it is attached to a window, and has no controls of its own.
package com.edmodo.video.webview.core.player.views;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleObserver;

import com.edmodo.video.webview.core.player.EdmPlayer;
import com.edmodo.video.webview.core.player.listeners.EdmPlayerListener;
import com.edmodo.video.webview.core.player.ui.PlayerUiController;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class EdmPlayerView extends FrameLayout implements LifecycleObserver {
    private final Set<EdmPlayerListener> listeners = new LinkedHashSet<>();
    private final EdmPlayer player = new EdmPlayer(listeners);
    private final PlayerUiController playerUiController = show -> { };
    private boolean ready;
    private boolean released;

    public EdmPlayerView(Context context) {
        super(context);
    }

    public PlayerUiController getPlayerUiController() {
        return playerUiController;
    }

    public boolean addEdmPlayerListener(EdmPlayerListener listener) {
        return listeners.add(listener);
    }

    public boolean removeEdmPlayerListener(EdmPlayerListener listener) {
        return listeners.remove(listener);
    }

    public void release() {
        released = true;
        listeners.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted, so the player becomes ready after the caller that attached the view returns.
        post(() -> {
            if (ready || released) {
                return;
            }
            ready = true;
            for (EdmPlayerListener listener : new ArrayList<>(listeners)) {
                listener.onReady(player);
            }
        });
    }
}
