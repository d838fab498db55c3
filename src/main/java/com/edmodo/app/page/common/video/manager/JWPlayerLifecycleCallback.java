/*
 * Lifecycle hooks through which a host's refresh, start, resume, pause, stop and destroy reach the
 * video player.
 */
package com.edmodo.app.page.common.video.manager;

public interface JWPlayerLifecycleCallback
{
    void onVideoRefresh();

    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoStop();

    void onVideoDestroy();
}
