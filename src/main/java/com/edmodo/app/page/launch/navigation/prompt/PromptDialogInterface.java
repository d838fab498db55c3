package com.edmodo.app.page.launch.navigation.prompt;

import android.view.View;

/**
 * The interface defining prompt dialog
 *
 */

public interface PromptDialogInterface {

    /**
     * Sets the visibility of the head image view
     *
     * @param visibility the visibility of the head image view
     */
    void setHeadImageViewVisibility(int visibility);

    /**
     * Sets the visibility of the success sign
     *
     * @param visibility the visibility of the success sign
     */
    void setSuccessSignVisibility(int visibility);

    /**
     * Sets the visibility of the positive button
     * </P>
     *
     * @param visibility the visibility of the positive button
     */
    void setPositiveButtonVisibility(int visibility);

    /**
     * Sets if showing loading icon for positive button
     * </P>
     * <b>Note: If </b> {@param showLoading} set true, the button text, icon will be gone
     *
     * @param showLoading if showing loading icon
     */
    void setPositiveButtonShowLoading(boolean showLoading);

    /**
     * Sets the visibility of the negative button
     * </P>
     *
     * @param visibility the visibility of the negative button
     */
    void setNegativeButtonVisibility(int visibility);


    /**
     * If the dialog dismiss should be postponed
     *
     * @param postpone the dialog should be postponed after clicking button <b>if you have strong reason</b>
     */
    void postponeDismiss(boolean postpone);

    /**
     * Callbacks for a prompt dialog. Every callback except onInitView must be implemented, unless
     * DefaultPromptDialogEventListener is used.
     */
    interface PromptDialogEventListener {

        /**
         * This event will call after initial views
         *
         * @param content  the view of the prompt dialog content
         * @param dialogInterface the reference of the dialog interface
         */
        default void onInitView(View content, PromptDialogInterface dialogInterface){}

        /**
         * This event will call if the positive button clicked
         *
         * @param dialogInterface the reference of the dialog interface
         * @param promptTag       the tag for dialog implementation
         */
        void onPositiveClick(PromptDialogInterface dialogInterface, String promptTag);

        /**
         * This event will call if the negative button clicked
         *
         * @param dialogInterface the reference of the dialog interface
         * @param promptTag       the tag for dialog implementation
         */
        void onNegativeClick(PromptDialogInterface dialogInterface, String promptTag);

        /**
         * This event will call if the dialog dismiss
         *
         * @param dialogInterface the reference of the dialog interface
         * @param promptTag       the tag for dialog implementation
         */
        void onCancel(PromptDialogInterface dialogInterface, String promptTag);

        /**
         * This event will call if the dialog orientation changed
         *
         * @param initLandscape   init landscape orientation
         * @param dialogInterface the reference of the dialog interface
         * @param promptTag       the tag for dialog implementation
         */
        void onOrientationChanged(boolean initLandscape, PromptDialogInterface dialogInterface, String promptTag);

    }

    /**
     * Listener with default callbacks. Both button clicks cancel any postponed dismiss, so the
     * dialog closes as usual. Cancel and orientation changes do nothing.
     */
    interface DefaultPromptDialogEventListener extends PromptDialogEventListener{
        @Override
        default void onPositiveClick(PromptDialogInterface dialogInterface, String promptTag) {
            // Passing false undoes any earlier postponeDismiss(true), so an override that skips
            // this call can leave the dialog open.
            dialogInterface.postponeDismiss(false);
        }

        @Override
        default void onNegativeClick(PromptDialogInterface dialogInterface, String promptTag) {
            dialogInterface.postponeDismiss(false);
        }

        @Override
        default void onCancel(PromptDialogInterface dialogInterface, String promptTag) {}

        @Override
        default void onOrientationChanged(boolean initLandscape, PromptDialogInterface dialogInterface, String promptTag) {}
    }
}
