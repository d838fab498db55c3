/*
 * Keeps prompts keyed by name and shows at most one per lookup. showIfNeed runs findDialogToShow
 * in RequestFlow's ioRequest step. On success it marks the controller as showing and calls show on
 * the first prompt whose isDisplayable is true. When no prompt qualifies or the lookup throws, the
 * optional callback runs instead. The shown dialog reports back through markAsDisplayed with its
 * name, which resets the status and lets the prompt store that it was seen.
 */
package com.edmodo.app.page.launch.navigation.prompt;

import androidx.fragment.app.FragmentActivity;

import com.edmodo.app.model.network.flow.RequestFlow;
import com.edmodo.app.page.launch.navigation.tour.TourStepController;

import java.util.LinkedHashMap;
import java.util.Map;

public class PromptDialogController {

    private static final int IDLE_STATUS = 0x110;
    private static final int SHOWING_STATUS = 0x111;

    /**
     * Insertion order sets priority, since the first displayable prompt wins. Adding a prompt
     * under an existing name replaces it but keeps the earlier position.
     */
    private final Map<String, IPromptDialog> mDialogs = new LinkedHashMap<>();

    private final FragmentActivity mActivity;

    /**
     * Only read by isShowing; showIfNeed does not consult it before looking for another prompt.
     */
    private int status = IDLE_STATUS;

    public PromptDialogController(FragmentActivity fragmentActivity) {
        mActivity = fragmentActivity;
    }

    public PromptDialogController addPromptDialog(IPromptDialog dialog) {
        mDialogs.put(dialog.getPromptName(), dialog);
        return this;
    }

    public boolean isShowing() {
        return status == SHOWING_STATUS;
    }

    public void showIfNeed() {
        showIfNeed(null);
    }

    public void showIfNeed(final Runnable onTheEnd) {
        RequestFlow.create()
                .ioRequest(this::findDialogToShow)
                .onSuccess(iPromptDialog -> {
                    if (iPromptDialog != null) {
                        status = SHOWING_STATUS;
                        iPromptDialog.show(mActivity);
                    } else if (onTheEnd != null) {
                        onTheEnd.run();
                    }
                })
                .onError((e) -> {
                    if (onTheEnd != null) {
                        onTheEnd.run();
                    }
                })
                .addToQueue();
    }

    public IPromptDialog findDialogToShow() {
        // No prompt is offered while a tour is running.
        if (TourStepController.INSTANCE.isTouring()){
            return null;
        }

        // isDisplayable may make network calls, which is why this loop runs inside the io step
        // rather than on the caller's thread.
        for (IPromptDialog dialog : mDialogs.values()) {
            if (dialog.isDisplayable()) {
                return dialog;
            }
        }
        return null;
    }

    public void markAsDisplayed(String promptDialogName) {
        // The status resets even when the name matches no registered prompt.
        status = IDLE_STATUS;
        IPromptDialog dialog = mDialogs.get(promptDialogName);
        if (dialog != null) {
            dialog.markAsDisplayed();
        }
    }

    public void updateEvent(String promptDialogName, String event) {
        IPromptDialog dialog = mDialogs.get(promptDialogName);
        if (dialog != null) {
            dialog.updateEvent(event);
        }
    }

    public interface IPromptDialog {

        String getPromptName();

        boolean isDisplayable();

        void show(FragmentActivity activity);

        void markAsDisplayed();

        void updateEvent(String event);
    }
}
