/*
 * Builds a GET to chat_messages for one chat room. The second constructor reuses the first and
 * then adds a max_id parameter.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.chat.ChatMessage;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetChatMessagesRequest extends OneAPIRequest<List<ChatMessage>> {
	private static final String API_NAME = "chat_messages";

	public GetChatMessagesRequest(long chatRoomId, NetworkCallback<List<ChatMessage>> callback) {
		super(Method.GET, API_NAME, callback);

		addUrlParam("chat_room_id", chatRoomId);
	}

	/**
	 * maxId comes before chatRoomId and both are long, so swapped arguments still compile.
	 */
	public GetChatMessagesRequest(long maxId, long chatRoomId, NetworkCallback<List<ChatMessage>> callback) {
		this(chatRoomId, callback);

		addUrlParam("max_id", maxId);
	}
}
