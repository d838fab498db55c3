package com.edmodo.app.model.network.get;

import android.text.TextUtils;

import com.edmodo.app.model.datastructure.chat.ChatRoom;
import com.edmodo.app.model.datastructure.chat.ChatRoomMember;
import com.edmodo.app.model.network.EdmodoRequestResult;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Lists chat rooms by page, and can fill in each room's members before the callback runs.
 */
public class GetChatRoomsRequest extends OneAPIRequest<List<ChatRoom>> {

    private static final String API_NAME = "chat_rooms";

    private boolean includeMembers;

    /**
     * Get the visible {@link ChatRoom}s that the user has.
     */
    public GetChatRoomsRequest(int page, NetworkCallbackWithHeaders<List<ChatRoom>> callback) {
        // Defaults to visible rooms with the base constructor's page size of 10.
        this(page, "visible", callback);
    }

    /**
     * Get the visible {@link ChatRoom}s that the user has, with the given page size.
     */
    public GetChatRoomsRequest(int page, int perPage, NetworkCallbackWithHeaders<List<ChatRoom>> callback) {
        // The base constructor first sets per_page to 10; this call then adds the caller's value
        // for the same key.
        this(page, "visible", callback);
        addUrlParam("per_page", perPage);
    }

    /**
     * Invoke a request for chat rooms of a specific visibility.
     *
     * @param visibility
     *         The visibility of the chat rooms to list.
     */
    public GetChatRoomsRequest(int page, String visibility, NetworkCallbackWithHeaders<List<ChatRoom>> callback) {
        // Every constructor ends here, so page, visibility, observed user ids and the default page
        // size are always sent.
        super(Method.GET, API_NAME, callback);

        addUrlParam("page", page);
        addUrlParam("visibility", visibility);
        addUrlParam("include_observed_user_ids", true);
        addUrlParam("per_page", 10);
    }

    /**
     * Get the chat rooms with the specified recipients.
     *
     * @param recipientIds A list of ids of the recipients.
     */
    public GetChatRoomsRequest(int page, List<Long> recipientIds,
            NetworkCallbackWithHeaders<List<ChatRoom>> callback) {
        // Recipient filtering always applies to visible rooms.
        this(page, callback);

        // Joins the ids with commas, for example 3, 7 and 9 become "3,7,9".
        String recipientIdsAsString = TextUtils.join(",", recipientIds);
        addUrlParam("recipient_ids", recipientIdsAsString);
    }

    /**
     * Configures this request to include chat rooms with members of invisible roles.
     * @param enable Whether or not to include rooms with such members.
     * @return Current instance for chaining calls.
     */
    public GetChatRoomsRequest setWithInvisibleRoles(boolean enable) {
        addUrlParam("with_invisible_roles", enable);
        return this;
    }

    /**
     * If true, then the members of each returned chat room are requested and added to the result.
     * @return Current instance for chaining calls.
     */
    public GetChatRoomsRequest setIncludeMembers(boolean includeMembers) {
        this.includeMembers = includeMembers;
        return this;
    }

    /**
     * Augments the request result with the chat room members if requested, before it is passed
     * into the callback.
     */
    @Override
    protected void emit(Function1<? super EdmodoRequestResult<List<ChatRoom>>, Unit> onComplete) throws Exception {
        // The room list is fetched synchronously first; member lookups only start once it is
        // known.
        EdmodoRequestResult<List<ChatRoom>> result = request();
        List<ChatRoom> chatRooms = result.getResult();
        // Members are only fetched when requested and the list is non-null; otherwise the result
        // is passed on unchanged.
        if (chatRooms != null && includeMembers) {
            // loop through the list and get members
            final CountDownLatch latch = new CountDownLatch(chatRooms.size());
            for (int i = 0; i < chatRooms.size(); i++) {
                ChatRoom rawChatRoom = chatRooms.get(i);
                if (rawChatRoom != null) {
                    final ChatRoom chatRoom = chatRooms.get(i);
                    // Only the first page of 10 members is fetched for each room.
                    GetChatRoomMembersRequest getMembersRequest = new GetChatRoomMembersRequest(1, 10, chatRoom.getId(),
                            new NetworkCallbackWithHeaders<List<ChatRoomMember>>() {
                                @Override
                                public void onSuccess(List<ChatRoomMember> data, Map<String, String> headers) {
                                    // Members are attached to the room object that is already in
                                    // the result, so the result passed on below includes them.
                                    chatRoom.setMembers(data);
                                    latch.countDown();
                                }

                                @Override
                                public void onError(NetworkError error) {
                                    // A failed lookup still counts down, so one error cannot hold
                                    // the wait open; that room keeps no members.
                                    latch.countDown();
                                }
                            });
                    // Lookups are queued and run in parallel while this thread waits on the latch.
                    getMembersRequest.addToQueue();
                } else {
                    // skip this record
                    latch.countDown();
                }
            }
            // wait for the member results from the server
            latch.await(120, TimeUnit.SECONDS);
        }
        // This runs after the latch reaches zero or after 120 seconds, whichever comes first;
        // rooms still waiting are passed on without members.
        onComplete.invoke(result);
    }
}
