package com.edmodo.androidlibrary;

/**
 * Defines preview abilities of attachments to view.
 */
public class PreviewAbility {

    // Indicates that a user can view an attachment on the preview screen.
    public static final int VIEW = 0;

    // Indicates that a user can attach an attachment from preview screen.
    public static final int ATTACH = VIEW + 1;

    // Indicates that a user can save an attachment to "My Library"
    // from preview screen.
    public static final int SAVE_TO_LIBRARY = VIEW + 2;

    // Indicates that a user can save an attachment to the device from preview screen.
    public static final int SAVE_TO_DEVICE = VIEW + 4;

    // Indicates that a user can attach OR save that attachment from preview screen.
    public static final int SAVE_OR_ATTACH = ATTACH | SAVE_TO_LIBRARY | SAVE_TO_DEVICE;

    // Indicates that a user can save an attachment anywhere from preview screen.
    public static final int SAVE = SAVE_TO_LIBRARY | SAVE_TO_DEVICE;
}
