/*
 * Fetches a page of chat rooms filtered by visibility, and can fill in each room's members before
 * handing back the result. Every constructor runs through the (page, type) form, which sets page,
 * visibility, observed user ids and a per_page of 10; the other constructors add to that. When
 * setIncludeMembers(true) has been called, emit starts one member request per room and blocks
 * until they report back or a timeout passes, then delivers the room list.
 */
package com.edmodo.androidlibrary.network.get;

import android.text.TextUtils;

import com.edmodo.app.model.datastructure.chat.ChatRoom;
import com.edmodo.app.model.datastructure.chat.ChatRoomMember;
import com.edmodo.androidlibrary.network.EdmodoRequestResult;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GetChatRoomsRequest
        extends OneAPIRequest<List<ChatRoom>> {

    private static final String API_NAME = "chat_rooms";

    /**
     * False by default and read only in emit, so it must be set before the request runs.
     */
    private boolean includeMembers;


    public GetChatRoomsRequest(int page, NetworkCallbackWithHeaders<List<ChatRoom>> callback) {
        this(page, "visible", callback);
    }

    public GetChatRoomsRequest(int page, int perPage, NetworkCallbackWithHeaders<List<ChatRoom>> callback) {
        this(page, "visible", callback);
        // Runs after the delegated constructor has already added per_page with the value 10.
        addUrlParam("per_page", perPage);
    }

    public GetChatRoomsRequest(int page, String type, NetworkCallbackWithHeaders<List<ChatRoom>> callback) {
        super(Method.GET, API_NAME, callback);

        addUrlParam("page", page);
        addUrlParam("visibility", type);
        addUrlParam("include_observed_user_ids", true);
        addUrlParam("per_page", 10);
    }

    public GetChatRoomsRequest(int page, List<Long> ids, NetworkCallbackWithHeaders<List<ChatRoom>> callback) {
        this(page, callback);
        // The ids are joined with commas, so the list [3, 8] is sent as "3,8".
        addUrlParam("recipient_ids", TextUtils.join(",", ids));
    }

    public GetChatRoomsRequest setWithInvisibleRoles(boolean include) {
        addUrlParam("with_invisible_roles", include);
        return this;
    }

    public GetChatRoomsRequest setIncludeMembers(boolean includeMembers) {
        this.includeMembers = includeMembers;
        return this;
    }

    @Override
    protected void emit(Function1<? super EdmodoRequestResult<List<ChatRoom>>, Unit> callback) throws Exception {
        EdmodoRequestResult<List<ChatRoom>> result = request();
        List<ChatRoom> chatRooms = result.getResult();
        if(chatRooms != null && includeMembers) {
            // Load the first page of members for each room before delivering the result
            CountDownLatch latch = new CountDownLatch(chatRooms.size());
            for(int i = 0; i < chatRooms.size(); i++) {
                if(chatRooms.get(i) != null) {
                    ChatRoom room = chatRooms.get(i);
                    // Loads only page 1 of each room's members, 10 per page.
                    new GetChatRoomMembersRequest(1, 10, room.getId(), new NetworkCallbackWithHeaders<List<ChatRoomMember>>() {
                        @Override
                        public void onSuccess(List<ChatRoomMember> chatRoomMembers, Map<String, String> headers) {
                            room.setMembers(chatRoomMembers);
                            latch.countDown();
                        }

                        @Override
                        public void onError(NetworkError error) {
                            latch.countDown();
                        }
                    }).addToQueue();
                } else {
                    latch.countDown();
                }
            }
            // Waits at most 120 seconds, and the boolean that await returns is not checked, so the
            // result is delivered even if some rooms never got their members.
            latch.await(120, TimeUnit.SECONDS);
        }
        callback.invoke(result);
    }
}
