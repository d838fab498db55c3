/*
 * A prompt for the PromptDialogController that promotes the Discover feature. Students qualify as
 * soon as they have Discover permission, while teachers also need the discover-tab-shown event to
 * have arrived through updateEvent. A SharedPref flag under PROMPT_NAME is set to true by
 * markAsDisplayed, so the prompt appears at most once per stored preferences. show picks student
 * or teacher wording and records a tracking event.
 */
package com.edmodo.widget.dialog;

import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.util.SharedPrefUtil;
import com.edmodo.androidlibrary.util.UserPermissionUtil;
import com.edmodo.androidlibrary.util.track.TrackDiscover;
import com.edmodo.androidlibrary.widget.PromptDialogController;
import com.edmodo.androidlibrary.widget.PromptDialogFragment;

/**
 * Show a prompt dialog when we want to promote new feature to user.
 */
public class DiscoverSomethingNewPromptDialog implements PromptDialogController.IPromptDialog {
    public static final String PROMPT_NAME = "discover_something_new_prompt_dialog";
    /**
     * The only event updateEvent reacts to; teachers must receive it before the prompt can show.
     */
    public static final String EVENT_DISCOVER_TAB_SHOWN = "discover_tab_shown";

    private boolean mIsDisplaying;
    /**
     * Held only in memory, so a new instance starts without the event.
     */
    private boolean mDiscoverTabShown = false;

    @Override
    public String getPromptName() {
        return PROMPT_NAME;
    }

    @Override
    public boolean isDisplayable() {
        if (mIsDisplaying) {
            return false;
        }

        // User types other than teacher or student fall through to false.
        switch (Session.getCurrentUserType()) {
            case User.TYPE_TEACHER:
                return UserPermissionUtil.hasDiscover()
                        && (!SharedPrefUtil.getBoolean(PROMPT_NAME, false))
                        && mDiscoverTabShown;

            case User.TYPE_STUDENT:
                return UserPermissionUtil.hasDiscover()
                        && (!SharedPrefUtil.getBoolean(PROMPT_NAME, false));
        }
        return false;
    }

    @Override
    public void show(FragmentActivity activity) {
        // The tracking event is sent before either dialog is built, for both user types.
        new TrackDiscover.ActionDiscoverAnnouncementDialogDisplay().send();
        // Students get the "discover something new" wording and everyone else gets the
        // "introducing Discover" wording; the image and button are the same.
        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            PromptDialogFragment.newInstance(PROMPT_NAME)
                    .setHeadImageResId(com.seltadex.edmodo.R.drawable.ic_spaceship)
                    .setTitle(BaseEdmodoContext.getStringById(com.seltadex.edmodo.R.string.discover_something_new))
                    .setMessage(BaseEdmodoContext.getStringById(com.seltadex.edmodo.R.string.discover_something_message))
                    .setPositiveButton(BaseEdmodoContext.getStringById(R.string.check_it_out_uppercase))
                    .showOnResume(activity);
        } else {
            PromptDialogFragment.newInstance(PROMPT_NAME)
                    .setHeadImageResId(com.seltadex.edmodo.R.drawable.ic_spaceship)
                    .setTitle(BaseEdmodoContext.getStringById(com.seltadex.edmodo.R.string.introducing_discover))
                    .setMessage(BaseEdmodoContext.getStringById(com.seltadex.edmodo.R.string.discover_something_message_teacher))
                    .setPositiveButton(BaseEdmodoContext.getStringById(R.string.check_it_out_uppercase))
                    .showOnResume(activity);
        }

        mIsDisplaying = true;
    }

    @Override
    public void markAsDisplayed() {
        mIsDisplaying = false;
        // Persisting true makes isDisplayable return false from now on for both teachers and
        // students.
        SharedPrefUtil.putBoolean(PROMPT_NAME, true);
    }

    @Override
    public void updateEvent(String event) {
        // Other event strings are ignored, and once set the flag is never cleared.
        if (EVENT_DISCOVER_TAB_SHOWN.equals(event)) {
            mDiscoverTabShown = true;
        }
    }
}
