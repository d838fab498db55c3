/*
 * Builds a GET for one page of a chat room's resources, adding path segments in call order. For
 * chat room 42, the path is chat_rooms, then 42, then resources.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.chat.ChatResource;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetChatResourcesRequest extends OneAPIRequest<List<ChatResource>> {
	private static final String API = "chat_rooms";
	private static final String PATH_RESOURCES = "resources";

	public GetChatResourcesRequest(long chatRoomId, NetworkCallbackWithHeaders<List<ChatResource>> callback, int page) {
		super(Method.GET, API, callback);

		addSegment(chatRoomId);
		addSegment(PATH_RESOURCES);
		addUrlParam("page", page);
	}
}
