package com.edmodo.app.page.library.mode;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.Folder;
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.get.LibraryItemsRequest;
import com.edmodo.app.page.library.fragment.EdmodoLibraryFragment;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Stack;

/**
 * Represents the current mode of {@link EdmodoLibraryFragment}.
 * When creating {@link EdmodoLibraryFragment}, a type should be passed
 * as an argument.
 */
public abstract class ModeEdmodoLibrary {

    /**
     * Folder navigation path; the top is the folder being shown, and ID_ROOT_FOLDER at the bottom
     * marks the root.
     */
    private Stack<Long> mParentIdStack = new Stack<>();
    /**
     * When the mode is {@link GROUP} this is the group id.
     * When the mode is not specific to groups or courses, this variable can be ignored.
     */
    long identityId = -1;

    private boolean isEditingEnabled;
    /**
     * Used as an ID for the root folder.
     */
    public final static long ID_ROOT_FOLDER = Integer.MIN_VALUE;
    public final static long ID_DEFAULT_FOLDER = 0;
    /**
     * Indicates whether the current empty-state data type is library or group.
     */
    public final static int NO_DATA_TYPE_GROUP = 0;
    public final static int NO_DATA_TYPE_LIBRARY = 1;

    public String matomoPath = null;

    /**
     * Why do we have the library fragment instance in each mode?
     * The mode is an abstract concept of the library, but sometimes it
     * requires to access some methods of the library in order to complete its
     * own job.
     */
    EdmodoLibraryFragment attach;

    public ModeEdmodoLibrary(EdmodoLibraryFragment library) {
        attach = library;
    }

    public abstract EdmodoLibraryFragment.Type getType();

    public final boolean isNoDataTypeLibrary() {
        return getNoDataType() == NO_DATA_TYPE_LIBRARY;
    }

    public final boolean isNoDataTypeGroup() {
        return getNoDataType() == NO_DATA_TYPE_GROUP;
    }

    public void createOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    public void restoreStates(Bundle savedInstanceState) {
        if(savedInstanceState == null) {
            return;
        }
        matomoPath = savedInstanceState.getString("matomo_path");
        isEditingEnabled = savedInstanceState.getBoolean("editing_enabled");

        // This has to be reconstructed before using it due to it is potentially null
        // in the bundle.
        mParentIdStack = new Stack<>();
        Serializable stack = savedInstanceState.getSerializable("parent_id_stack");
        // A missing or non-collection value leaves the stack empty, which the root push below then
        // fills.
        if(stack instanceof Collection)
            mParentIdStack.addAll((Collection) stack);

        // -1 matches the field's default when the bundle has no identity id.
        identityId = savedInstanceState.getLong("identity_id", -1);
        // Every restored stack starts at the root, so getCurrentFolderId returns a real id instead
        // of -1.
        if(mParentIdStack.empty()) {
            mParentIdStack.push(ID_ROOT_FOLDER);
            // A library opened at a given folder starts inside it, above the root.
            long folderId = savedInstanceState.getLong("folder_id", 0);
            if (folderId > 0) {
                mParentIdStack.push(folderId);
            }
        }
    }

    public void saveStates(Bundle outState) {
        // Saved so the fragment can rebuild the right mode subclass before its state is restored.
        outState.putSerializable("library_type", getType());
        outState.putString("matomo_path", matomoPath);
        outState.putBoolean("editing_enabled", isEditingEnabled);
        outState.putSerializable("parent_id_stack", mParentIdStack);
        outState.putLong("identity_id", getIdentityId());
    }

    public void toggleFloatingActionMenu() {
        attach.hideFloatingActionMenu();
    }

    public boolean optionsItemSelected(MenuItem item) {
        return false;
    }

    public LibraryItemsRequest getNetworkRequest(
            NetworkCallbackWithHeaders<List<EdmodoLibraryItem>> callback,
            int offset
    ) {
        long folderId = getCurrentFolderId();
        int userType = Session.getCurrentUserType();
        return new LibraryItemsRequest(callback, offset, folderId, userType, false);
    }

    // ---------------------------------------------------------------------------------------------
    // Below are the getters on aspects which can vary based on the library type.
    // ---------------------------------------------------------------------------------------------
    public final long getIdentityId() {
        return identityId;
    }

    /**
     * Returns -1 with no navigation state, 0 at the root (the sentinel is mapped), otherwise the
     * id on top of the stack.
     */
    public long getCurrentFolderId() {
        if(isStackEmpty()) {
            return -1;
        }
        return isCurrentRootFolder() ? ID_DEFAULT_FOLDER : mParentIdStack.peek();
    }

    private boolean isStackEmpty() {
        return mParentIdStack == null || mParentIdStack.empty();
    }

    public boolean isCurrentRootFolder() {
        // peek() returns a boxed Long; == against the long constant unboxes it, so the values are
        // compared, not the references.
        return ( !isStackEmpty() && (mParentIdStack.peek() == ID_ROOT_FOLDER) );
    }

    public boolean isCurrentDefaultFolder() {
        return (getCurrentFolderId() == ID_DEFAULT_FOLDER);
    }

    public boolean isEditingEnabled() {
        return isEditingEnabled;
    }

    public void upOneLevel() {
        // Popping the last entry empties the stack, after which getCurrentFolderId returns -1.
        if(!isStackEmpty()) {
            mParentIdStack.pop();
        }
    }
    public void downOneLevel(long nextParentId) {
        if(mParentIdStack != null) {
            mParentIdStack.push(nextParentId);
        }
    }

    /**
     * Determines if the move button is available for a library item context menu.
     * @return true if this button will be shown, otherwise false.
     */
    public boolean shouldShowMoveButton(EdmodoLibraryItem item) {
        // The default recording folders of either kind cannot be moved; all other items can.
        if(item.getItem() instanceof Folder) {
            Folder folder = (Folder) item.getItem() ;

            return !(folder.isDefaultZoomRecordingsForGroupFolder() ||
                    folder.isDefaultZoomRecordingsForIndividualFolder());
        }
        return true;
    }

    /**
     * Determines if the copy button is available for a library item context menu.
     * Copying follows the same rule as moving.
     * @return true if this button will be shown, otherwise false.
     */
    public boolean shouldShowCopyButton(EdmodoLibraryItem item) {
        return shouldShowMoveButton(item);
    }

    /**
     * Determines if the delete button is available for a library item context menu.
     * @return true if this button will be shown, otherwise false.
     */
    public boolean shouldShowDeleteButton(EdmodoLibraryItem item) {
        return true;
    }

    /**
     * Determines if the edit options are available for a library item context menu.
     * @return true if the menu is available, otherwise false.
     */
    public boolean shouldDisplayEditOptions(EdmodoLibraryItem item) {
        return true;
    }

    public boolean allowStepIntoFolder(long folderId) {
        return true;
    }

	/**
	 * This is used to decide the string that shows when a specific library is empty.
	 * @return the library type.
	 */
	int getNoDataType() { return NO_DATA_TYPE_LIBRARY; }
}
