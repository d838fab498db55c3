/*
 * Announces the Discover feature once per user, with one text for students and another for
 * teachers. isDisplayable requires the Discover permission and an unset PROMPT_KEY, and for
 * teachers also waits until updateEvent has received EVENT_DISCOVER_TAB_SHOWN. show sends a
 * tracking event and opens the dialog. markAsDisplayed then sets PROMPT_KEY to true, so here the
 * key records that the prompt was seen, the opposite meaning from the account-created prompt's
 * key.
 */
package com.edmodo.app.page.launch.navigation.prompt;

import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.pref.PrefKey;
import com.edmodo.app.model.pref.SharedPref;
import com.edmodo.app.model.pref.SharedPrefKey;
import com.edmodo.app.track.TrackDiscover;
import com.edmodo.app.util.UserPermissionUtil;

public class DiscoverSomethingNewPromptDialog implements PromptDialogController.IPromptDialog {

    public static final String PROMPT_NAME = "discover_something_new_prompt_dialog";
    public static final PrefKey<Boolean> PROMPT_KEY = SharedPrefKey.DISCOVER_SOMETHING_NEW_PROMPT_DIALOG;

    public static final String EVENT_DISCOVER_TAB_SHOWN = "discover_tab_shown";

    /**
     * Held only in memory: a fresh instance starts false, so a teacher qualifies only after the
     * tab-shown event reaches this same instance.
     */
    private boolean mDiscoverTabShown = false;

    private boolean mIsDisplaying;

    @Override
    public boolean isDisplayable() {
        if (mIsDisplaying) return false;
        // Any user type other than teacher or student gets false, so the dialog is not offered to
        // them.
        switch (Session.getCurrentUserType()) {
            case User.TYPE_TEACHER:
                return UserPermissionUtil.hasDiscover() && !SharedPref.get(PROMPT_KEY) && mDiscoverTabShown;
            case User.TYPE_STUDENT:
                return UserPermissionUtil.hasDiscover() && !SharedPref.get(PROMPT_KEY);
            default:
                return false;
        }
    }

    @Override
    public void show(FragmentActivity activity) {
        // Sent before choosing the text, so each call to show is tracked whichever branch runs.
        new TrackDiscover.ActionDiscoverAnnouncementDialogDisplay().send();
        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            PromptDialogFragment.newInstance(getPromptName())
                    .setHeadImageResId(R.drawable.ic_spaceship)
                    .setTitle(Edmodo.getStringById(R.string.discover_something_new))
                    .setMessage(Edmodo.getStringById(R.string.discover_something_message))
                    .setPositiveButton(Edmodo.getStringById(R.string.check_it_out_uppercase))
                    .showOnResume(activity);
        } else {
            // Given isDisplayable, users reaching this branch are teachers, who get the
            // "introducing" title and teacher message.
            PromptDialogFragment.newInstance(getPromptName())
                    .setHeadImageResId(R.drawable.ic_spaceship)
                    .setTitle(Edmodo.getStringById(R.string.introducing_discover))
                    .setMessage(Edmodo.getStringById(R.string.discover_something_message_teacher))
                    .setPositiveButton(Edmodo.getStringById(R.string.check_it_out_uppercase))
                    .showOnResume(activity);
        }
        mIsDisplaying = true;
    }

    @Override
    public void markAsDisplayed() {
        mIsDisplaying = false;
        // Unlike the flag in the account-created prompt, true here means already seen, which makes
        // isDisplayable false from now on.
        SharedPref.set(PROMPT_KEY, true);
    }

    @Override
    public void updateEvent(String event) {
        // Other events are ignored, and nothing in this class sets the flag back to false.
        if (EVENT_DISCOVER_TAB_SHOWN.equals(event)) {
            mDiscoverTabShown = true;
        }
    }

    @Override
    public String getPromptName() {
        return PROMPT_NAME;
    }
}
