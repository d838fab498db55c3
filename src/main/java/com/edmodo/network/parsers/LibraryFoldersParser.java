/*
 * Parses library_folders.library_folder into LibraryFolder objects, then filters them according to
 * the constructor used. Group mode keeps only shared folders whose shared group ids include the
 * group. My-folders mode keeps folders whose creator id equals the session's current user id.
 * Otherwise every folder is kept. The nested LibraryFolderParser builds each folder and hands its
 * library_item node to LibraryItemParser.
 */
package com.edmodo.network.parsers;

import com.edmodo.Session;
import com.edmodo.datastructures.LibraryFolder;
import com.edmodo.datastructures.LibraryItem;
import com.edmodo.util.lang.TypeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryFoldersParser extends JSONObjectParser<List<LibraryFolder>> {
    private static final String LIBRARY_FOLDER = "library_folder";
    private static final String LIBRARY_FOLDERS = "library_folders";
    /**
     * -1 means no group filter; when a group is set it takes precedence and mFilterMyFolders is
     * ignored.
     */
    private int mGroupId = -1;
    private final boolean mFilterMyFolders;

    /**
     * Passing -1 as groupId gives the same result as the default constructor: no filtering.
     */
    public LibraryFoldersParser(final int groupId) {
        mFilterMyFolders = false;
        mGroupId = groupId;
    }

    public LibraryFoldersParser(final boolean filterMyFolders) {
        mFilterMyFolders = filterMyFolders;
    }

    /**
     * Default parser; keeps all folders without filtering.
     */
    public LibraryFoldersParser() {
        this(false);
    }

    @Override
    public List<LibraryFolder> parse(final JSONObject responseJSON)
            throws JSONException {
        List<LibraryFolder> libraryFolders = new ArrayList<LibraryFolder>();
        final JSONArray libraryFolderJSONArray = responseJSON.getJSONObject(
                LIBRARY_FOLDERS).getJSONArray(LIBRARY_FOLDER);
        LibraryFolderParser libraryFolderParser = new LibraryFolderParser();
        // Read once before the loop; it is used only by the creator filter.
        long currentUserId = Session.getCurrentUserId();
        int numFolders = libraryFolderJSONArray.length();
        for (int i = 0; i < numFolders; ++i) {
            JSONObject libraryFolderJSON = libraryFolderJSONArray
                    .getJSONObject(i);
            LibraryFolder libraryFolder = libraryFolderParser
                    .parse(libraryFolderJSON);

            if (mGroupId != -1) {
                if (!libraryFolder.isShared()) {
                    continue;
                }
                // Can be null for a shared folder with no shared_with_group_ids key; such a folder
                // matches no group and is skipped.
                final int[] groups = libraryFolder.getSharedWithGroups();
                if (groups == null) {
                    continue;
                }
                // With mGroupId 12 and groups [4, 12, 12], the folder is added once, because the
                // break stops the scan at the first match.
                for (final int id : groups) {
                    if (mGroupId == id) {
                        libraryFolders.add(libraryFolder);
                        break;
                    }
                }
            } else {
                // The int creator id widens to long for the comparison with the session user id.
                if (!mFilterMyFolders
                        || libraryFolder.getCreatorId() == currentUserId) {
                    libraryFolders.add(libraryFolder);
                }
            }
        }
        return libraryFolders;
    }

    private static class LibraryFolderParser {
        private static final String FOLDER_ID = "folder_id";
        private static final String NAME = "name";
        private static final String CREATOR_ID = "creator_id";
        private static final String SHARED = "shared";
        private static final String SHARED_WITH_GROUP_IDS =
                "shared_with_group_ids";
        private static final String LIBRARY_ITEMS_COUNT = "library_items_count";
        private static final String LIBRARY_ITEM = "library_item";
        private static final String GROUP_ID = "group_id";

        public LibraryFolderParser() {
            super();
        }

        public LibraryFolder parse(final JSONObject json) throws JSONException {
            String folderId = json.getString(FOLDER_ID);
            String name = json.getString(NAME);
            // creator_id and shared are required for every folder, whichever filter is active.
            int creatorId = json.getInt(CREATOR_ID);
            boolean shared = TypeUtil.convertFromSqlBoolean(json
                    .getInt(SHARED));
            // Stays null for unshared folders and for shared folders that lack the key, which is
            // the case the group filter skips.
            int[] sharedWithGroupIds = null;
            if (shared) {
                if (json.has(SHARED_WITH_GROUP_IDS)) {
                    // The key must hold an object wrapping a group_id array; a bare array there
                    // would throw.
                    JSONArray groupsJSONArray = json.getJSONObject(
                            SHARED_WITH_GROUP_IDS).getJSONArray(GROUP_ID);
                    int numGroups = groupsJSONArray.length();
                    sharedWithGroupIds = new int[numGroups];
                    for (int i = 0; i < numGroups; ++i) {
                        sharedWithGroupIds[i] = groupsJSONArray.getInt(i);
                    }
                }
            }
            int libraryItemsCount = json.getInt(LIBRARY_ITEMS_COUNT);
            LibraryItem mostRecentItem = null;
            // If the count is positive but library_item is missing, optJSONObject gives null,
            // LibraryItemParser returns null for it, and mostRecentItem stays null.
            if (libraryItemsCount > 0) {
                /*
                 * NOTE: When a library folder does not contain any items, the
                 * library_item node for that folder does not exist. 
                 */
                JSONObject libraryItemJSON = json.optJSONObject(LIBRARY_ITEM);
                mostRecentItem = new LibraryItemParser().parse(libraryItemJSON);
            }
            LibraryFolder folder = new LibraryFolder(folderId, name, creatorId,
                    shared, sharedWithGroupIds, libraryItemsCount,
                    mostRecentItem);
            return folder;
        }
    }

}
