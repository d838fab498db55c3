package com.edmodo.video.webview.core.player.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Stand-in for the seek bar of the web-view video player module (not served; the module's own
 * sources are not in the tree, only the view bindings of its layouts): the player layout's
 * edmPlayerSeekbar, a plain seek bar over the video's timeline.
 */
public class EdmPlayerSeekBar extends AppCompatSeekBar {

    public EdmPlayerSeekBar(Context context) {
        super(context);
    }

    public EdmPlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EdmPlayerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
