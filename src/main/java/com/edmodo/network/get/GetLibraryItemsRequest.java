package com.edmodo.network.get;

import com.edmodo.datastructures.LibraryItem;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.LibraryItemsParser;
import com.edmodo.util.ArrayUtil;

import java.util.List;

/**
 * Lists the user's library items a page at a time, newest first, as the library's grid tabs
 * (items, attached to posts) page through them.
 * <p>
 * Written from its callers (BaseLibraryItemsFragment and its subclasses, which name it
 * LibraryItemsRequest and build it with a Builder): the request of that name in this package is a
 * later one that lists library items of another model. This one reads the "libraryitems" API with
 * the parser of this package's {@link LibraryItem}s.
 * <p>
 * Optional params:
 * <p>
 * limit -- (int) how many items a page holds.
 * older_than_id -- (int) the library-added id of the oldest item already shown: the page after it.
 * attached -- (1) only the items attached to posts.
 * exclude_ids -- (JSON array of ints) items not to list again.
 */
public class GetLibraryItemsRequest extends ZendmodoRequest<List<LibraryItem>> {
    private static final String API_NAME = "libraryitems";

    private static final String LIMIT = "limit";
    private static final String OLDER_THAN_ID = "older_than_id";
    private static final String ATTACHED = "attached";
    private static final String EXCLUDE_IDS = "exclude_ids";

    private GetLibraryItemsRequest(NetworkCallback<List<LibraryItem>> callback, int limit,
            int olderThanId, boolean includeAttachments, int[] attachmentIdsToExclude) {
        super(Method.GET, API_NAME, new LibraryItemsParser(), callback);

        // Each parameter is sent only when it was set on the builder.
        if (limit > 0) {
            addUrlParam(LIMIT, limit);
        }
        if (olderThanId > 0) {
            addUrlParam(OLDER_THAN_ID, olderThanId);
        }
        if (includeAttachments) {
            addUrlParam(ATTACHED, 1);
        }
        if (attachmentIdsToExclude != null) {
            addUrlParam(EXCLUDE_IDS, ArrayUtil.toJSONArray(attachmentIdsToExclude));
        }
    }

    public static class Builder {
        private NetworkCallback<List<LibraryItem>> mCallback;
        private int mLimit;
        private int mOlderThanId;
        private boolean mIncludeAttachments;
        private int[] mAttachmentIdsToExclude;

        public Builder setCallback(NetworkCallback<List<LibraryItem>> callback) {
            mCallback = callback;
            return this;
        }

        public Builder setLimit(int limit) {
            mLimit = limit;
            return this;
        }

        public Builder setOlderThanId(int olderThanId) {
            mOlderThanId = olderThanId;
            return this;
        }

        public Builder setIncludeAttachments(boolean includeAttachments) {
            mIncludeAttachments = includeAttachments;
            return this;
        }

        public Builder setAttachmentIdsToExclude(int[] attachmentIdsToExclude) {
            mAttachmentIdsToExclude = attachmentIdsToExclude;
            return this;
        }

        public GetLibraryItemsRequest build() {
            return new GetLibraryItemsRequest(mCallback, mLimit, mOlderThanId, mIncludeAttachments,
                    mAttachmentIdsToExclude);
        }
    }
}
