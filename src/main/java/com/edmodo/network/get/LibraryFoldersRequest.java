/*
 * Loads library folders from libraryfolders in one of three ways. The first two constructors pass
 * a folder filter or a group id to the parser and send no parameters. The third, used by Builder,
 * sends a page index and a shared flag and leaves filtering to the server. Builder supplies
 * defaults of page 1 and only the user's own folders.
 */
package com.edmodo.network.get;

import com.edmodo.datastructures.LibraryFolder;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.LibraryFoldersParser;

import java.util.List;

/**
 * Retrieves a list of folders associated with library.
 * <p>
 * Optional params:
 * <p>
 * index -- (int) (Default=1) - Which page.
 * shared -- (binary int) 1 -> all folders | 0 -> only my folders
 *
 */
public class LibraryFoldersRequest extends ZendmodoRequest<List<LibraryFolder>> {
    private static final String API_NAME = "libraryfolders";

    private static final String INDEX = "index";
    private static final String SHARED = "shared";

    /**
     * Filtering here happens in LibraryFoldersParser, not in the request, because no URL parameter
     * is added.
     */
    public LibraryFoldersRequest(boolean filterMyFolders, NetworkCallback<List<LibraryFolder>> callback) {
        super(Method.GET, API_NAME, new LibraryFoldersParser(filterMyFolders), callback);
    }

    /**
     * The group id goes only to the parser. The server is asked for the same unfiltered list as
     * the constructor above.
     */
    public LibraryFoldersRequest(int groupId, NetworkCallback<List<LibraryFolder>> callback) {
        super(Method.GET, API_NAME, new LibraryFoldersParser(groupId), callback);
    }

    /**
     * shared is passed as an int, and the class comment gives 1 for all folders and 0 for only the
     * user's own.
     */
    public LibraryFoldersRequest(NetworkCallback<List<LibraryFolder>> callback, int startIndex, int shared) {
        super(Method.GET, API_NAME, new LibraryFoldersParser(), callback);
        addUrlParam(INDEX, startIndex);
        addUrlParam(SHARED, shared);
    }

    public static class Builder {

        private NetworkCallback<List<LibraryFolder>> mCallback;
        /**
         * Page numbering starts at 1, matching the server default named in the class comment.
         */
        private int mStartIndex = 1;
        private int mShared = 0;

        public Builder() {
        }

        public Builder setCallback(NetworkCallback<List<LibraryFolder>> callback) {
            mCallback = callback;
            return this;
        }
        public Builder setStartIndex(int startIndex) {
            mStartIndex = startIndex;
            return this;
        }

        /**
         * Turns the boolean into the shared flag: true gives 0 and false gives 1, so the logic is
         * inverted relative to the parameter name.
         */
        public Builder setOnlyMyFolders(boolean onlyMyFolders) {
            mShared = onlyMyFolders ? 0 : 1;
            return this;
        }

        public LibraryFoldersRequest build() {
            return new LibraryFoldersRequest(mCallback, mStartIndex,mShared);
        }
    }

}
