/*
 * Moves library items between folders with a PUT to libraryitems/<user id>. A Builder collects the
 * user id, the item ids and the folder ids to add to or remove from. It checks them and only then
 * calls the private constructor, which builds the body and appends the user id as a path segment.
 */
package com.edmodo.network.put;

import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.util.ArrayUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PutLibraryItemsRequest extends ZendmodoRequest<JSONObject> {

	private static final String API_NAME = "libraryitems";
	
	private static final String LIBRARY_ITEM_IDS = "library_item_ids";
	private static final String ADD_TO_FOLDER_IDS = "add_to_folder_ids";
	private static final String REMOVE_FROM_FOLDER_IDS = "remove_from_folder_ids";
	
	private PutLibraryItemsRequest(NetworkCallback<JSONObject> callback,
			int currentUserId, int[] libraryItemIds, String[] addToFolderIds, String[] removeFromFolderIds)
					throws JSONException {
		super(Method.PUT, API_NAME, constructJsonBody(libraryItemIds, addToFolderIds, removeFromFolderIds), null, callback);
		// The user id goes into the URL path, not into the body.
		addSegment(currentUserId);
	}
	
	private static JSONObject constructJsonBody(
			int[] libraryItemIds, String[] addToFolderIds, String[] removeFromFolderIds) 
					throws JSONException {
		JSONObject jsonBody = new JSONObject();

		// Each id array is turned into a JSONArray and then into its string form, so the value is
		// sent as text such as "[3,7]" rather than as a nested array.
		jsonBody.put(LIBRARY_ITEM_IDS, ArrayUtil.toJSONArray(libraryItemIds).toString());
		
		// A null folder list is left out of the body completely.
		if (addToFolderIds != null) {
			jsonBody.put(ADD_TO_FOLDER_IDS, ArrayUtil.toJSONArray(addToFolderIds).toString());
		}
		
		if (removeFromFolderIds != null) {
			jsonBody.put(REMOVE_FROM_FOLDER_IDS, ArrayUtil.toJSONArray(removeFromFolderIds).toString());
		}
		
		return jsonBody;
	}

	public static class Builder {
		
		private NetworkCallback<JSONObject> mCallback;
		
		private int mUserId;
		private int[] mLibraryItemIds;
		private String[] mAddToFolderIds;
		private String[] mRemoveFromFolderIds;
		
		public Builder setCallback(NetworkCallback<JSONObject> callback) {
			mCallback = callback;
			return this;
		}

		public Builder setUserId(int userId) {
			mUserId = userId;
			return this;
		}
		
		public Builder setLibraryItemIds(int[] itemIds) {
			mLibraryItemIds = itemIds;
			return this;
		}
		
		public Builder setAddToFolderIds(String[] addToFolderIds) {
			mAddToFolderIds = addToFolderIds;
			return this;
		}
		
		public Builder setRemoveFromFolderIds(String[] removeFromFolderIds) {
			mRemoveFromFolderIds = removeFromFolderIds;
			return this;
		}
		
		public PutLibraryItemsRequest build() throws JSONException {
			// 0 is the int default, so an unset user id is rejected; any non-zero value, including
			// a negative one, passes.
			if (mUserId == 0) {
				throw new IllegalStateException("User ID must be specified");
			}
			
			if (mLibraryItemIds == null) {
				throw new IllegalStateException("Library item IDs must be specified");
			}

			// At least one of the two folder lists must be set, and both may be set together.
			if (mAddToFolderIds == null && mRemoveFromFolderIds == null) {
				throw new IllegalStateException("Folder IDs must be specified to either add to or remove from.");
			}
			
			return new PutLibraryItemsRequest(mCallback, mUserId, mLibraryItemIds, 
					mAddToFolderIds, mRemoveFromFolderIds);
		}
		
	}
}
