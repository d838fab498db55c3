/*
 * Base for preview screens of a library item. onCreate reads the item through CacheHelper from the
 * "library_item" argument, reads the "from_library" flag, and turns on the options menu.
 * onCreateOptionsMenu adds nothing for students, the library menu when opened from the library,
 * and otherwise the save menu if shouldShowSaveButton allows it. onOptionsItemSelected maps each
 * menu id to a protected hook that is empty here, so subclasses supply the behaviour; home
 * finishes the fragment. Subclasses also provide the layout and the Attachable being previewed.
 */
package com.edmodo.androidlibrary.todo.priview;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.library.util.cache.CacheHelper;

public abstract class BaseTimelineItemPreviewFragment extends BaseFragment {

    protected EdmodoLibraryItem mEdmodoLibraryItem;
    protected boolean mFromLibrary;

    private static final int MENU_ID_FROM_LIBRARY = R.menu.timeline_item_preview_menu;
    private static final int MENU_ID_SAVE_WITH_DOWNLOAD_OPTION = R.menu.save_from_preview_menu_downloadable;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        if (argument != null) {
            // The containsKey guard leaves mEdmodoLibraryItem null when no item was passed,
            // instead of asking CacheHelper for it.
            if (argument.containsKey("library_item")) {
                mEdmodoLibraryItem = (EdmodoLibraryItem)
                        CacheHelper.getParcelCache(argument, "library_item");
            }
            // getBoolean yields false when the key is absent, so a missing flag takes the
            // save-menu path.
            mFromLibrary = argument.getBoolean("from_library");
        }

        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Students get no items from this class. super runs first, so anything the parent adds
        // stays in the menu.
        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            return;
        }
        // The two menus are exclusive: when mFromLibrary is true the library menu wins, even if
        // shouldShowSaveButton would return true.
        if (mFromLibrary) {
            inflater.inflate(MENU_ID_FROM_LIBRARY, menu);
        } else if (shouldShowSaveButton()) {
            inflater.inflate(MENU_ID_SAVE_WITH_DOWNLOAD_OPTION, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home is matched first, so the up button finishes the fragment through FragmentExtension
        // instead of reaching super.
        if (id == android.R.id.home) {
            FragmentExtension.finish(this);
            return true;
        }
        if (id == R.id.mnu_assign) {
            onAssignClick();
            return true;
        }
        if (id == R.id.mnu_attach_to_note) {
            attachToNote();
            return true;
        }
        if (id == R.id.menu_delete_item) {
            deleteLibraryItemAlertDialog();
            return true;
        }

        if (id == R.id.menu_move_to_folder) {
            moveToFolder();
            return true;
        }

        if (id == R.id.mnu_save_to_library) {
            saveToLibraryActivity();
            return true;
        }

        // Ids not matched above, such as ones from a subclass menu, go to the superclass, and its
        // result is returned.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Attach to Note.
     */
    protected void attachToNote() {
        // Override in subclass.
    }

    /**
     * Assign the item.
     */
    protected void onAssignClick() {
        // Override in subclass.
    }

    /**
     * Delete the item from the library.
     */
    protected void deleteLibraryItemAlertDialog() {
        // Override in subclass.
    }

    /**
     * Move the item to folder.
     */
    protected void moveToFolder() {
        // Override in subclass.
    }

    /**
     * Save to Edmodo Library.
     */
    protected void saveToLibraryActivity() {
        // Override in subclass.
    }

    @Override
    protected abstract int getLayoutId();

    protected abstract Attachable getAttachment();

    /**
     * Subclasses override this to hide the save menu. It only matters when mFromLibrary is false
     * and the user is not a student.
     */
    protected boolean shouldShowSaveButton() {
        return true;
    }
}
