package com.edmodo.library.edmodo;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.LibraryItemsRequest;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Stack;

/**
 * Base behaviour for each library screen mode. It owns the folder navigation stack and the state
 * saved across recreation.
 */
abstract class ModeEdmodoLibrary
{
    // **************************************************
    // Member Data
    // **************************************************
    EdmodoLibraryFragment attach;
    private boolean isEditingEnabled;

    // No-data type for group libraries.
    public static final int NO_DATA_TYPE_GROUP = 0;
    // No-data type for the user's own library.
    public static final int NO_DATA_TYPE_LIBRARY = 1;

    // Marks the root folder on the parent id stack.
    public static final long ID_ROOT_FOLDER = -2147483648L;
    // Indicates that a resource is in the "library" aka the default folder.
    public static final long ID_DEFAULT_FOLDER = 0L;

    // Stack of visited folder ids; the top is the folder currently shown.
    private Stack<Long> mParentIdStack = new Stack<>();

    long identityId = -1;
    String matomoPath = null;

    // **************************************************
    // Constructor
    // **************************************************
    public ModeEdmodoLibrary(EdmodoLibraryFragment fragment)
    {
        attach = fragment;
    }

    final boolean isNoDataTypeLibrary()
    {
        return getNoDataType() == NO_DATA_TYPE_LIBRARY;
    }

    final boolean isNoDataTypeGroup()
    {
        return  getNoDataType() == NO_DATA_TYPE_GROUP;
    }

    // **************************************************
    // Methods 
    // **************************************************

    abstract EdmodoLibraryFragment.Type getType();

    void restoreStates(Bundle savedInstanceState)
    {
        if (savedInstanceState == null) {
            return;
        }

        matomoPath = savedInstanceState.getString("matomo_path");
        isEditingEnabled = savedInstanceState.getBoolean("editing_enabled");
        // The stack is rebuilt from the saved collection, and an empty result gets the root
        // marker. A restored mode therefore always has a current folder.
        mParentIdStack = new Stack<>();
        Serializable temp = savedInstanceState.getSerializable("parent_id_stack");
        // The instanceof check keeps a missing or unexpected value from throwing; anything else
        // leaves the stack empty.
        if (temp instanceof Collection) {
            mParentIdStack.addAll((Collection<Long>)temp);
        }
        identityId = savedInstanceState.getLong("identity_id", -1);

        // Create a default mParentIdStack.
        if (mParentIdStack.empty()) {
            // If a folder was not being browsed to, the current folder is the root folder.
            mParentIdStack.push(ID_ROOT_FOLDER);
        }
    }

    void saveStates(Bundle outState)
    {
        // Written here so the mode can be rebuilt with the right subclass. restoreStates does not
        // read it back.
        outState.putSerializable("library_type", getType());
        outState.putString("matomo_path", matomoPath);
        outState.putBoolean("editing_enabled", isEditingEnabled);
        outState.putSerializable("parent_id_stack", mParentIdStack);
        outState.putLong("identity_id", getIdentityId());
    }

    boolean shouldDisplayEditOptions(EdmodoLibraryItem libraryItem)
    {
        return true;
    }

    boolean shouldShowMoveButton(EdmodoLibraryItem libraryItem)
    {
        return true;
    }

    boolean shouldShowDeleteButton(EdmodoLibraryItem item)
    {
        return true;
    }

    void toggleFloatingActionMenu()
    {
        attach.hideFloatingActionMenu();
    }

    void createOptionsMenu(Menu menu, MenuInflater inflater)
    {
    }

    boolean optionsItemSelected(MenuItem item)
    {
        return false;
    }

    LibraryItemsRequest getNetworkRequest(NetworkCallbackWithHeaders<List<EdmodoLibraryItem>> callback,
                                          int page)
    {
        long folderId = getCurrentFolderId();

        int userType = Session.getCurrentUserType();

        return new LibraryItemsRequest(callback, page, folderId, userType, false);
    }

    /**
     * Subclasses override this to pick the empty-state message.
     */
    int getNoDataType()
    {
        return NO_DATA_TYPE_LIBRARY;
    }

    final public long getIdentityId()
    {
        return identityId;
    }

    /**
     * Retrieves the current folder id from the top of the stack. This is the current
     * folder the fragment is displaying.
     *
     * @return The current folder id, the default folder id for the root folder, or -1 if
     * the stack is empty.
     */
    long getCurrentFolderId()
    {
        // Before any restore or push the stack is empty, so callers get -1 rather than a folder
        // id.
        if (isStackEmpty()) {
            // No folder on the stack.
            return -1;
        }

        if (isCurrentRootFolder()) {
            return ID_DEFAULT_FOLDER;
        } else {
            return mParentIdStack.peek();
        }
    }

    private boolean isStackEmpty()
    {
        return mParentIdStack == null || mParentIdStack.empty();
    }

    boolean isCurrentRootFolder()
    {
        // Long.peek is unboxed before comparing, so this compares values, not references.
        return !isStackEmpty() && mParentIdStack.peek() == ID_ROOT_FOLDER;
    }

    boolean isCurrentDefaultFolder()
    {
        return getCurrentFolderId() == ID_DEFAULT_FOLDER;
    }

    boolean isEditingEnabled()
    {
        return isEditingEnabled;
    }

    /**
     * Moves up one folder level by popping the current folder off the stack.
     */
    void upOneLevel()
    {
        // Popping the root leaves the stack empty, and getCurrentFolderId then returns -1.
        if (!isStackEmpty()) {
            mParentIdStack.pop();
        }
    }

    void downOneLevel(long newFolderId)
    {
        if (mParentIdStack != null) {
            mParentIdStack.push(newFolderId);
        }
    }

    boolean allowStepIntoFolder(long folderId)
    {
        return true;
    }

}
