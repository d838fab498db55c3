/*
 * Picks at most one prompt dialog to show from an ordered set of registered IPromptDialog entries.
 * showIfNeed runs findDisplayableDialog through a RequestFlow I/O request, then either shows the
 * first displayable dialog on the activity and switches to the showing status, or runs the
 * optional next callback. The status stays showing until markAsDisplayed is called with a name,
 * which also lets that dialog record that it was shown.
 */
package com.edmodo.androidlibrary.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.network.flow.RequestFlow;

import java.util.LinkedHashMap;
import java.util.Map;

public class PromptDialogController {
    private final static int IDLE_STATUS = 0x110;
    private final static int SHOWING_STATUS = 0x111;

    /**
     * Keyed by prompt name, and insertion order sets priority; re-adding a name replaces the
     * dialog but keeps its first position.
     */
    private final Map<String, IPromptDialog> mDialogs = new LinkedHashMap<>();

    private final FragmentActivity mActivity;

    private int status = IDLE_STATUS;

    public PromptDialogController(FragmentActivity activity) {
        mActivity = activity;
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

    @SuppressWarnings("all")
    public void showIfNeed(final Runnable next) {
        RequestFlow.create()
                .ioRequest(this::findDisplayableDialog)
                .onSuccess(dialog -> {
                    if (dialog != null) {
                        status = SHOWING_STATUS;
                        dialog.show(mActivity);
                    } else {
                        // next runs only when nothing is shown, either because no dialog is
                        // displayable or because the lookup failed.
                        if (next != null) next.run();
                    }
                }).onError(e -> {
            if (next != null) next.run();
        }).addToQueue();
    }

    @Nullable
    @WorkerThread
    public IPromptDialog findDisplayableDialog() {
        // Returns the first entry in registration order whose isDisplayable is true, and null when
        // none is or the map is empty.
        for (IPromptDialog dialog : mDialogs.values()) {
            if (dialog.isDisplayable()) return dialog;
        }
        return null;
    }

    public void markAsDisplayed(@NonNull String dialogName) {
        // The status returns to idle even when the name is not registered.
        status = IDLE_STATUS;
        IPromptDialog dialog = mDialogs.get(dialogName);
        if (dialog != null) {
            dialog.markAsDisplayed();
        }
    }

    public void updateEvent(@NonNull String dialogName, @NonNull String eventName) {
        IPromptDialog dialog = mDialogs.get(dialogName);
        if (dialog != null) {
            dialog.updateEvent(eventName);
        }
    }

    public interface IPromptDialog {
        @NonNull String getPromptName();

        @WorkerThread
        boolean isDisplayable();

        @WorkerThread
        void markAsDisplayed();

        @UiThread
        void show(FragmentActivity activity);

        @WorkerThread
        void updateEvent(String event);
    }
}
