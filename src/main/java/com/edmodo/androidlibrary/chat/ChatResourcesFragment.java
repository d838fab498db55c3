/*
 * Shows the files shared in one chat room as a list panel, on top of ChatInfoPanelListFragment,
 * which runs the loading. This class supplies the pieces the base needs: requests built from the
 * room id read out of the arguments in onCreate, the adapter, the section title and the
 * empty-state text. When the first page arrives, mTotalCount is set to the number of items
 * returned and the list is handed to setData.
 */
package com.edmodo.androidlibrary.chat;

import android.os.Bundle;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.chat.ChatResource;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.get.GetChatResourcesRequest;

import java.util.List;

public class ChatResourcesFragment extends ChatInfoPanelListFragment<ChatResource, ChatResourcesAdapter> {

    /**
     * Set from arguments in onCreate; stays 0 if the fragment was created without arguments, and
     * requests are then built with 0.
     */
    private long mChatRoomId;

    public static ChatResourcesFragment newInstance(long chatRoomId) {
        Bundle args = new Bundle();
        // The "chat_room_id" key must match the one read in onCreate.
        args.putLong("chat_room_id", chatRoomId);
        ChatResourcesFragment fragment = new ChatResourcesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mChatRoomId = getArguments().getLong("chat_room_id");
        }
    }

    @Override
    protected void onInitialDataDownloaded(List<ChatResource> data) {
        // The total is the size of the returned list, so it counts only what the first request
        // returned, not a server-side total.
        mTotalCount = data.size();
        setData(data);
    }

    @Override
    protected void onMoreDataDownloaded(List<ChatResource> data) {

    }

    @Override
    protected String getSectionTitle() {
        return getString(R.string.title_shared_files);
    }

    @Override
    protected EdmodoRequest<List<ChatResource>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<ChatResource>> callback, int size) {
        // The room id must already be set by onCreate, since the base class builds this request
        // after creation.
        return new GetChatResourcesRequest(mChatRoomId, callback, size);
    }

    @Override
    protected EdmodoRequest<List<ChatResource>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<ChatResource>> callback, int loadMoreOffset) {
        return new GetChatResourcesRequest(mChatRoomId, callback, loadMoreOffset);
    }

    @Override
    protected ChatResourcesAdapter getAdapter() {
        return new ChatResourcesAdapter();
    }

    @Override
    protected String getNoDataString() {
        return getString(R.string.no_shared_files);
    }
}
