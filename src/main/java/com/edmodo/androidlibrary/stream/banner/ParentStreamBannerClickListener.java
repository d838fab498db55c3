package com.edmodo.androidlibrary.stream.banner;

/**
 * Listener to clicks on parent stream banners.
 */
public interface ParentStreamBannerClickListener {
    /**
     * Both methods are no-op defaults, so implementers override only the banners they use.
     */
    default void onConnectStudentClicked() {
    }

    default void onInviteClicked() {
    }

}
