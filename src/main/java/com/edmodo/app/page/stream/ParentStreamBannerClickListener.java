package com.edmodo.app.page.stream;

/**
 * Both callbacks default to no-ops, so an implementer overrides only the banners it actually
 * shows.
 */
public interface ParentStreamBannerClickListener {

    /**
     * this method is called when the connect a student button is clicked on the stream
     * page for Parents
     */
    default void onConnectStudentClicked() {
        // This is a no-op intended to be optionally overridden.
    }

    /**
     * this method is called when the connect another parent button is clicked on the stream
     * page for Parents
     */
    default void onInviteClicked() {
        // This is a no-op intended to be optionally overridden.
    }
}
