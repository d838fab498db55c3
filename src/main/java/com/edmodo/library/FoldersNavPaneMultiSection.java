/*
 * Builds the navigation pane's two folder sections, one for the user's own folders and one for
 * folders shared with them, each starting with a header and a loading row. When folder data
 * arrives, onLoadComplete empties both sections, sorts each folder into one of them by its shared
 * flag, marks the selected one, and notifies the pane listener once at the end. Taps on folder
 * rows go to the folder click listener, which is read at tap time, so it only needs to be set
 * before the user taps.
 */
package com.edmodo.library;

import android.os.Bundle;
import android.os.Parcelable;

import com.edmodo.datastructures.LibraryFolder;
import com.edmodo.navpane.NavPaneItem;
import com.edmodo.navpane.NavPaneMultiSection;
import com.edmodo.navpane.NavPaneSection;
import com.edmodo.navpane.SimpleNavPaneItem;
import com.edmodo.navpane.SimpleNavPaneSection;
import com.edmodo.service.EdmodoServiceManager;
import com.edmodo.util.log.LogUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;

public class FoldersNavPaneMultiSection implements NavPaneMultiSection {

    private static final Class CLASS = FoldersNavPaneMultiSection.class;

    /**
     * Receives the numeric id of the folder row the user tapped.
     */
    public interface OnFolderClickListener {
        public void onFolderClicked(int folderId);
    }

    private SimpleNavPaneSection mMyFoldersSection;
    private SimpleNavPaneSection mSharedWithMeSection;

    /**
     * Fixed order, my folders then shared; getSections returns this same list instance rather than
     * a copy.
     */
    private ArrayList<NavPaneSection> mSections;

    private OnFolderClickListener mOnFolderClickListener;
    private NavPaneSection.OnDataSetChangeListener mOnDataSetChangedListener;

    /**
     * Both sections, with their loading rows, exist as soon as the object does, so the pane can
     * show them before any data arrives.
     */
    public FoldersNavPaneMultiSection(EdmodoServiceManager serviceMgr) {
        mMyFoldersSection = createMyFoldersSection();
        mSharedWithMeSection = createSharedWithMeSection();

        mSections = new ArrayList<NavPaneSection>();
        mSections.add(mMyFoldersSection);
        mSections.add(mSharedWithMeSection);
    }

    @Override
    public ArrayList<NavPaneSection> getSections() {
        return mSections;
    }

    @Override
    public void setOnDataSetChangeListener(NavPaneSection.OnDataSetChangeListener listener) {
        mOnDataSetChangedListener = listener;
    }

    protected void setOnFolderClickListener(OnFolderClickListener listener) {
        mOnFolderClickListener = listener;
    }

    /**
     * Clearing and adding both run without notifying, so the listener gets one onDataSetChanged
     * after the whole rebuild instead of one per folder. A missing LIBRARY_FOLDERS array adds no
     * rows and logs a count of 0; each element is cast to LibraryFolder, so any other Parcelable
     * type would throw.
     */
    protected void onLoadComplete(Bundle extraValues, int selectedFolderId) {
        clearChildren(false);

        Parcelable[] items = extraValues.getParcelableArray("LIBRARY_FOLDERS");
        LogUtil.d(CLASS, "Service request complete: Folder count is "
                + (items == null ? 0 : items.length));

        if (items != null) {
            for (Parcelable item : items) {
                addFolder((LibraryFolder) item, selectedFolderId, false);
            }
        }

        if (mOnDataSetChangedListener != null) {
            mOnDataSetChangedListener.onDataSetChanged();
        }
    }

    private static SimpleNavPaneSection createMyFoldersSection() {
        NavPaneItem loadingItem = new SimpleNavPaneItem(false, R.string.loading);
        NavPaneItem myFoldersHeader = new SimpleNavPaneItem(true, R.string.btn_my_folders,
                                                            R.drawable.homescreen_library_icon);
        SimpleNavPaneSection myFoldersSection = new SimpleNavPaneSection(myFoldersHeader,
                                                                         loadingItem);

        return myFoldersSection;
    }

    /**
     * Same shape as the my-folders section, differing only in its title string.
     */
    private static SimpleNavPaneSection createSharedWithMeSection() {
        NavPaneItem loadingItem = new SimpleNavPaneItem(false, R.string.loading);
        NavPaneItem sharedWithMeHeader = new SimpleNavPaneItem(true, R.string.Shared,
                                                               R.drawable.homescreen_library_icon);
        SimpleNavPaneSection sharedWithMeSection = new SimpleNavPaneSection(sharedWithMeHeader,
                                                                            loadingItem);

        return sharedWithMeSection;
    }

    private void clearChildren(boolean notify) {
        mMyFoldersSection.clearChildren(notify);
        mSharedWithMeSection.clearChildren(notify);
    }

    private void addFolder(LibraryFolder folder, int selectedFolderId, boolean notify) {
        SimpleNavPaneItem item = new SimpleNavPaneItem(false, folder.getTitle(),
                                                       folder.getIconResource());

        // Copied into a final local so each row's listener reports its own folder's id; the
        // listener field itself is read at click time.
        final int folderId = folder.getId();
        item.setOnItemClickListener(new NavPaneItem.OnItemClickListener() {
            @Override
            public void onItemClicked(NavPaneItem item) {
                if (mOnFolderClickListener != null) {
                    mOnFolderClickListener.onFolderClicked(folderId);
                }
            }
        });

        // -2 means no folder is selected
        if (selectedFolderId != -2 && selectedFolderId == folderId) {
            item.setSelected(true);
        }

        // Each folder lands in exactly one section, chosen by isShared.
        if (folder.isShared()) {
            mSharedWithMeSection.add(item, notify);
        }
        else {
            mMyFoldersSection.add(item, notify);
        }
    }

}
