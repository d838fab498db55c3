/*
 * Lets listener code act on a shown prompt: show a loading state on the positive button, show or
 * hide its parts, and request an immediate or delayed dismissal. Every listener callback receives
 * the dialog and the which string that identifies the prompt.
 */
package com.edmodo.androidlibrary.widget;

public interface PromptDialogInterface {
    void setPositiveButtonShowLoading(boolean showLoading);

    void setNegativeButtonVisibility(int visibility);

    void setPositiveButtonVisibility(int visibility);

    void setSuccessSignVisibility(int visibility);

    void setHeadImageViewVisibility(int visibility);

    /**
     * true asks for the configured delay, false for dismissal without delay.
     */
    void postponeDismiss(boolean delayClose);

    interface PromptDialogEventListener {
        void onOrientationChanged(boolean isPortrait,
                                  PromptDialogInterface dialog,
                                  String which);

        void onPositiveClick(PromptDialogInterface dialog,
                             String which);

        void onNegativeClick(PromptDialogInterface dialog,
                             String which);

        void onCancel(PromptDialogInterface dialog,
                      String which);
    }
}
