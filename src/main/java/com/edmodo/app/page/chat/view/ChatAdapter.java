package com.edmodo.app.page.chat.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.app.model.datastructure.chat.ChatMessage;
import com.edmodo.app.page.common.view.UnknownTypeViewHolder;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ViewUtil;
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Chat list adapter that keeps, per message id, a grouping value, a state and a show-date flag
 * alongside the list; every insert or removal reprocesses the neighbours so grouping stays
 * consistent.
 */
public class ChatAdapter extends BaseRecyclerAdapter<ChatMessage> {

    /**
     * Caps how many local sent messages updateFromServerMessages collects and how many ids
     * minimumDifferenceExists compares pairwise.
     */
    private static final int MAXIMUM_SERVER_MESSAGES_TO_COMPARE = 20;

    private static final int VIEW_TYPE_ME_TEXT = 2002;
    private static final int VIEW_TYPE_THEM_TEXT = 2003;
    private static final int VIEW_TYPE_ME_IMAGE = 2004;
    private static final int VIEW_TYPE_THEM_IMAGE = 2005;
    private static final int VIEW_TYPE_ME_FILE = 2006;
    private static final int VIEW_TYPE_THEM_FILE = 2007;
    private static final int VIEW_TYPE_ME_SHARED_POST = 2008;
    private static final int VIEW_TYPE_THEM_SHARED_POST = 2009;

    /**
     * Keyed by message id, so entries must be removed whenever a message leaves the list or a
     * stale grouping is kept for a reused id.
     */
    private final LongSparseArray<Integer> mLayoutMap = new LongSparseArray<>();
    private final LongSparseArray<Boolean> mShowDateList = new LongSparseArray<>();
    private final LongSparseArray<Integer> mMessageStates = new LongSparseArray<>();
    private final ArrayList<ChatMessage> mSelectedMessages = new ArrayList<>();
    private final List<Long> mObservedUserIds = new ArrayList<>();
    private final ChatMessageBaseViewHolder.ChatMessageBaseViewHolderListener mListener;

    private final long mCurrentUserId;

    public ChatAdapter(long currentUserId, ChatMessageBaseViewHolder.ChatMessageBaseViewHolderListener listener) {
        mListener = listener;
        mCurrentUserId = currentUserId;
    }

    public void setObservedUserIds(List<Long> userIds) {
        mObservedUserIds.clear();
        if (userIds != null) {
            mObservedUserIds.addAll(userIds);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        View view;
        switch (viewType) {
            case ChatAdapter.VIEW_TYPE_ME_IMAGE:
                view = ViewUtil.inflateView(ChatMessageImageViewHolder.LAYOUT_ID_ME, parent);
                viewHolder = new ChatMessageImageViewHolder(view, mListener);
                break;

            case ChatAdapter.VIEW_TYPE_THEM_IMAGE:
                view = ViewUtil.inflateView(ChatMessageImageViewHolder.LAYOUT_ID_THEM, parent);
                viewHolder = new ChatMessageImageViewHolder(view, mListener);
                break;

            case ChatAdapter.VIEW_TYPE_ME_TEXT:
                view = ViewUtil.inflateView(ChatMessageTextViewHolder.LAYOUT_ID_ME, parent);
                viewHolder = new ChatMessageTextViewHolder(view, mListener);
                break;

            case ChatAdapter.VIEW_TYPE_THEM_TEXT:
                view = ViewUtil.inflateView(ChatMessageTextViewHolder.LAYOUT_ID_THEM, parent);
                viewHolder = new ChatMessageTextViewHolder(view, mListener);
                break;

            case ChatAdapter.VIEW_TYPE_ME_FILE:
                view = ViewUtil.inflateView(ChatMessageFileViewHolder.LAYOUT_ID_ME, parent);
                viewHolder = new ChatMessageFileViewHolder(view, mListener);
                break;

            case ChatAdapter.VIEW_TYPE_THEM_FILE:
                view = ViewUtil.inflateView(ChatMessageFileViewHolder.LAYOUT_ID_THEM, parent);
                viewHolder = new ChatMessageFileViewHolder(view, mListener);
                break;

            case ChatAdapter.VIEW_TYPE_ME_SHARED_POST:
                view = ViewUtil.inflateView(ChatMessageSharedPostViewHolder.LAYOUT_ID_ME, parent);
                viewHolder = new ChatMessageSharedPostViewHolder(view, mListener);
                break;

            case ChatAdapter.VIEW_TYPE_THEM_SHARED_POST:
                view = ViewUtil.inflateView(ChatMessageSharedPostViewHolder.LAYOUT_ID_THEM, parent);
                viewHolder = new ChatMessageSharedPostViewHolder(view, mListener);
                break;

            default:
                ExceptionLogUtil.log(new IllegalArgumentException("Unexpected Chat Message View Type: " + viewType));
                viewHolder = new UnknownTypeViewHolder(parent);
                break;
        }

        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        ChatMessage chatMessage = getItem(position);

        if (chatMessage == null) {
            return;
        }

        long id = chatMessage.getId();

        // 101 = standalone message (default when no grouping is known)
        int alignmentGroup = mLayoutMap.get(id, 101);
        int messageState = getMessageState(id);

        long creatorId = chatMessage.getCreatorId();
        // 201 marks the current user, 203 an observed user and 202 anyone else; the current user
        // is checked first, so it wins if it is also observed.
        int senderRole;
        if (creatorId == mCurrentUserId) {
            senderRole = 201;
        } else {
            if (isObservedUserId(creatorId)) {
                senderRole = 203;
            } else {
                senderRole = 202;
            }
        }

        switch (viewType) {
            case VIEW_TYPE_ME_IMAGE:
            case VIEW_TYPE_THEM_IMAGE:
            case VIEW_TYPE_ME_TEXT:
            case VIEW_TYPE_THEM_TEXT:
            case VIEW_TYPE_ME_FILE:
            case VIEW_TYPE_THEM_FILE:
            case VIEW_TYPE_ME_SHARED_POST:
            case VIEW_TYPE_THEM_SHARED_POST:
                ChatMessageBaseViewHolder chatViewHolder = (ChatMessageBaseViewHolder) holder;
                // Linear scan using ChatMessage equality, run on every bind.
                boolean isSelected = mSelectedMessages.contains(chatMessage);
                // Only presence matters: processViewTypesForRange removes the key instead of
                // storing false.
                boolean displayDate = mShowDateList.get(id) != null;
                chatViewHolder.setChatMessage(chatMessage, alignmentGroup, senderRole, messageState, isSelected, displayDate);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        ChatMessage item = getItem(position);

        if (item != null) {
            long creatorId = item.getCreatorId();
            switch (item.getType()) {
                // Types 2 and 3 share the file layout; any type not listed here, including unknown
                // ones, falls back to text.
                case ChatMessage.TYPE_IMAGE:
                    // Observed users are drawn on the "me" side, the same as the current user.
                    viewType = isCurrentOrObservedUser(creatorId) ? ChatAdapter.VIEW_TYPE_ME_IMAGE : ChatAdapter.VIEW_TYPE_THEM_IMAGE;
                    break;
                case ChatMessage.TYPE_FILE:
                case ChatMessage.TYPE_LINK:
                    viewType = isCurrentOrObservedUser(creatorId) ? ChatAdapter.VIEW_TYPE_ME_FILE : ChatAdapter.VIEW_TYPE_THEM_FILE;
                    break;
                case ChatMessage.TYPE_MESSAGE:
                    viewType = isCurrentOrObservedUser(creatorId) ? ChatAdapter.VIEW_TYPE_ME_SHARED_POST : ChatAdapter.VIEW_TYPE_THEM_SHARED_POST;
                    break;
                default:
                    viewType = isCurrentOrObservedUser(creatorId) ? ChatAdapter.VIEW_TYPE_ME_TEXT : ChatAdapter.VIEW_TYPE_THEM_TEXT;
                    break;
            }
        } else {
            ExceptionLogUtil.log(new NullPointerException("Can't get the ChatMessage from the list. Index: " + position + ", size: " + getListSize()));
            // Matches no case in onCreateItemViewHolder, so a missing item gets an
            // UnknownTypeViewHolder.
            viewType = TYPE_UNKNOWN;
        }

        return viewType;
    }

    /**
     * Not supported; logs an error. Use add(ChatMessage item, int state) instead.
     * @param item ignored
     */
    @Override
    public void add(ChatMessage item) {
        ExceptionLogUtil.log(new UnsupportedOperationException("You must specify a state when adding a ChatMessage. Use add(ChatMessage item, int state) instead"));
    }

    /**
     * Not supported; logs an error. The insertion index is determined from the message creation time instead.
     * @param index ignored
     * @param item ignored
     */
    @Override
    public void add(int index, ChatMessage item) {
        ExceptionLogUtil.log(new UnsupportedOperationException("You cannot specify an index to add an item at. Use add(ChatMessage item), " +
                "and it will determine the appropriate index according to message creation timestamp."));
    }

    /**
     * Adds the entire list to the end of the current list.
     * @param items list of items to add in bulk
     */
    @Override
    public void add(List<? extends ChatMessage> items) {
        if (items != null) {
            List<ChatMessage> chatMessages = getList();
            // Index of the current last item, clamped to 0 for an empty list, so reprocessing
            // starts one before the new items and re-groups the old tail with them.
            int previousSize = Math.max(chatMessages.size() - 1, 0);
            // Appended without sorting or a duplicate check, so the caller must supply items
            // already in list order.
            chatMessages.addAll(items);
            processViewTypesDueToNewItems(previousSize, items.size());
        }
    }

    /**
     * Sets the entire list to be of the new list of ChatMessages. Clears the current list.
     * @param items list of items to set
     */
    @Override
    public void setList(List<? extends ChatMessage> items) {
        // clear() drops layout and state maps but keeps selection and show-date flags.
        clear();
        add(items);
    }

    /**
     * Add a list of ChatMessages at an index. ChatAdapter does not support this feature, and instead will log an error if used.
     * @param index to add the items
     * @param items list of items to add in bulk
     */
    @Override
    public void add(int index, List<? extends ChatMessage> items) {
        ExceptionLogUtil.log(new UnsupportedOperationException("Cannot insert a list of chatMessages into a specific position of the list. " +
                "This adapter was built assuming that lists of messages would only be added to the end of the list via add(List<> list)."));
    }

    /**
     * Not supported; logs an error. Use replaceItem() instead.
     * @param index ignored
     * @param item ignored
     */
    @Override
    public void update(int index, ChatMessage item) {
        ExceptionLogUtil.log(new UnsupportedOperationException("You cannot specify an index to update in the list. " +
                "Use replace(ChatMessage oldItem, ChatMessage newItem, int newItemState) instead."));
    }

    /**
     * Removes the ChatMessage from the list. This method considers the need to update the view type of the message before and after the item removed.
     * @param chatMessage to remove
     */
    @Override
    public void remove(ChatMessage chatMessage) {
        List<ChatMessage> list = getList();
        if (chatMessage != null && list.contains(chatMessage)) {
            int index = list.indexOf(chatMessage);
            // Removes by equality, which matches the element found by indexOf.
            list.remove(chatMessage);
            long chatMessageId = chatMessage.getId();
            mLayoutMap.remove(chatMessageId);
            mMessageStates.remove(chatMessageId);
            notifyItemRemoved(index);
            // The neighbours' grouping may change once they become adjacent; the range is clamped
            // inside processViewTypesForRange.
            processViewTypesForRange(index - 1, index + 1);
        }
    }

    /**
     * Removes all ChatMessages from the list. Clears out other state flags.
     */
    @Override
    public void clear() {
        getList().clear();
        mLayoutMap.clear();
        mMessageStates.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Manually parse in rotation data to this adapter.
     * @param chatMessages list of messages
     * @param layoutMap grouping hash map
     * @param messageStates message states
     * @param selectedMessages selected messages (from long click)
     * @param showDateList which messages should show the date
     */
    public void setData(List<ChatMessage> chatMessages, LongSparseArray<Integer> layoutMap,LongSparseArray<Integer> messageStates, List<ChatMessage> selectedMessages, LongSparseArray<Boolean> showDateList) {

        List<ChatMessage> list = getList();
        list.clear();
        mLayoutMap.clear();
        mMessageStates.clear();
        mSelectedMessages.clear();
        mShowDateList.clear();

        if (chatMessages != null) {
            list.addAll(chatMessages);
        }

        if (layoutMap != null) {
            mLayoutMap.putAll(layoutMap);
        }

        if (messageStates != null) {
            for (int i = 0; i < messageStates.size(); i++) {
                mMessageStates.put(messageStates.keyAt(i), messageStates.valueAt(i));
            }
        }

        if (selectedMessages != null) {
            mSelectedMessages.addAll(selectedMessages);
        }

        if (showDateList != null) {
            for (int i = 0; i < showDateList.size(); ++i) {
                mShowDateList.put(showDateList.keyAt(i), showDateList.valueAt(i));
            }
        }

        this.notifyDataSetChanged();
    }

    /**
     * Add a ChatMessage at the index matching its creation time. Updates view types surrounding the added item. The messages state will be set accordingly.
     * @param item to add
     * @param state to set the message state during the view process
     */
    public void add(ChatMessage item, int state) {
        List<ChatMessage> list = getList();
        // Duplicates by equality are ignored and no state is set for them.
        if (item != null && !list.contains(item)) {
            int index = findIndexToInsertItem(item);
            list.add(index, item);
            setMessageState(item, state);
            // Reprocesses from one before the new item to one after it.
            processViewTypesDueToNewItems(index, 1);
        }
    }

    /**
     * Use to replace an item in the list and update its message state at the same time.
     * @param oldItem to replace
     * @param newItem to add
     * @param newItemState to set on the new item
     */
    public void replaceItem(ChatMessage oldItem, ChatMessage newItem, int newItemState) {
        // A null replacement behaves as a plain removal.
        if (newItem == null) {
            remove(oldItem);
            return;
        }

        List<ChatMessage> list = getList();

        if (oldItem != null) {
            int index = list.indexOf(oldItem);
            // If oldItem is null or not in the list, nothing happens and newItem is not added.
            if (index >= 0) {
                long oldId = oldItem.getId();
                list.remove(oldItem);
                mLayoutMap.remove(oldId);
                mMessageStates.remove(oldId);
                processViewTypesForRange(index - 1, index + 1);

                // If newItem is already present, only the old item is removed and newItemState is
                // not applied.
                if (!list.contains(newItem)) {
                    int newIndex = findIndexToInsertItem(newItem);
                    list.add(newIndex, newItem);
                    setMessageState(newItem, newItemState);
                    processViewTypesForRange(newIndex - 1, newIndex + 1);
                }
            }

        }
    }

    /**
     * If the server messages differ from the local ones, clears the list and re-adds the local unsent messages followed by the server messages, which results in a massive view refresh. Most changes should be handled by replaceItem(), add(), and remove().
     * @param serverMessages list of messages to update to
     */
    public void updateFromServerMessages(List<ChatMessage> serverMessages) {
        List<ChatMessage> localMessages = getList();
        List<ChatMessage> localUnsentMessages = new ArrayList<>();
        LongSparseArray<Integer> unsentMessageLayoutMap = new LongSparseArray<>();
        LongSparseArray<Integer> unsentMessageStates = new LongSparseArray<>();
        List<ChatMessage> localServerMessagesForCompare = new ArrayList<>(MAXIMUM_SERVER_MESSAGES_TO_COMPARE);

        Iterator<ChatMessage> localMessagesIterator = localMessages.iterator();
        long largestSentId = 0;

        // Stops after MAXIMUM_SERVER_MESSAGES_TO_COMPARE sent messages; unsent messages further
        // down the list are not kept.
        while (localMessagesIterator.hasNext() && localServerMessagesForCompare.size() < MAXIMUM_SERVER_MESSAGES_TO_COMPARE) {
            ChatMessage localMessage = localMessagesIterator.next();
            long chatMessageId = localMessage.getId();

            if (localMessage.isUnsentMessage()) {
                localUnsentMessages.add(localMessage);

                // Grouping and state are saved before clear() wipes the maps, so unsent messages
                // keep their spinner or error state.
                if (mLayoutMap.get(chatMessageId) != null) {
                    unsentMessageLayoutMap.put(chatMessageId, mLayoutMap.get(chatMessageId));
                }
                if (mMessageStates.get(chatMessageId) != null) {
                    unsentMessageStates.put(chatMessageId, mMessageStates.get(chatMessageId));
                }
            } else {
                localServerMessagesForCompare.add(localMessage);
                largestSentId = Math.max(chatMessageId, largestSentId);
            }
        }

        boolean differenceExists = minimumDifferenceExists(serverMessages, localServerMessagesForCompare);
        if (!differenceExists) {
            return;
        }

        // localMessages is the adapter's own list, so clear() empties it too and the later addAll
        // calls refill it.
        clear();

        if (!localUnsentMessages.isEmpty()) {
            // Unsent messages are put in front of all server messages.
            localMessages.addAll(localUnsentMessages);
            mLayoutMap.putAll(unsentMessageLayoutMap);

            for (int i = 0; i < unsentMessageStates.size(); i++) {
                mMessageStates.put(unsentMessageStates.keyAt(i), unsentMessageStates.valueAt(i));
            }

            notifyItemRangeInserted(0, localUnsentMessages.size());
        }
        // serverMessages must not be null; it is already dereferenced in minimumDifferenceExists.
        if (!serverMessages.isEmpty()) {
            localMessages.addAll(serverMessages);
            int start = localUnsentMessages.size();
            int count = serverMessages.size();
            notifyItemRangeInserted(start, count);
            // Unsent messages already took their saved grouping; only the server range and the
            // item before it are reprocessed.
            processViewTypesDueToNewItems(start, count);
        }
    }

    /* Other public utilities */

    public void setMessageState(ChatMessage chatMessage, int setState) {
        if (chatMessage == null) {
            return;
        }

        // 300 means no tracked state, 301 and 302 are stored, and anything else is logged.
        switch(setState) {
            case ChatMessageBaseViewHolder.STATE_SENT:
                mMessageStates.remove(chatMessage.getId());
                break;
            case ChatMessageBaseViewHolder.STATE_PENDING:
            case ChatMessageBaseViewHolder.STATE_FAILED:
                mMessageStates.put(chatMessage.getId(), setState);
                break;
            default:
                ExceptionLogUtil.log(new IllegalStateException("Unexpected ChatMessage state: " + setState));
                break;
        }

        // Runs after the switch for every value, so even 300 or an unexpected state ends up stored
        // in the map.
        mMessageStates.put(chatMessage.getId(), setState);
        // If the message is not in the list, indexOf gives -1 for this notification.
        notifyItemChanged(getList().indexOf(chatMessage));
    }

    /**
     * Add the ChatMessage to the selected list and update to view.
     * @param selectedChatMessage to select
     */
    public void setItemSelected(ChatMessage selectedChatMessage) {
        // No duplicate check, so selecting twice adds a second entry that deselectItem removes one
        // at a time.
        mSelectedMessages.add(selectedChatMessage);
        notifyItemChanged(getList().indexOf(selectedChatMessage));
    }

    /**
     * Remove the ChatMessage from the selected list and update the view.
     * @param chatMessage to deselect
     */
    public void deselectItem(ChatMessage chatMessage) {
        if (mSelectedMessages.remove(chatMessage)) {
            notifyItemChanged(getList().indexOf(chatMessage));
        }
    }

    /**
     * Empties the selected list and updates the view for the messages.
     */
    public void deselectAll() {
        List<ChatMessage> list = getList();
        while (!mSelectedMessages.isEmpty()) {
            // Each removed message is notified at its current index so its view redraws
            // unselected.
            notifyItemChanged(list.indexOf(mSelectedMessages.remove(0)));
        }
    }

    /**
     * Returns the live list; caller changes bypass the view notifications.
     */
    public ArrayList<ChatMessage> getSelectedMessages() {
        return mSelectedMessages;
    }

    /**
     * Clear the selected ChatMessages and replace with the specified messages.
     * @param selectedMessages to select
     */
    public void setSelectedMessages(List<ChatMessage> selectedMessages) {
        deselectAll();
        // A null argument throws here, after the previous selection is already cleared.
        mSelectedMessages.addAll(selectedMessages);
        List<ChatMessage> list = getList();
        for (ChatMessage message : selectedMessages) {
            notifyItemChanged(list.indexOf(message));
        }
    }

    /**
     * Generates a negative local message id below every id tracked in the states or the list.
     * With no negative ids in use, the next id is -1.
     * @return the next message id
     */
    public long getNextUnsentMessageId() {
        long nextId = -1L;
        for (int i = 0; i < mMessageStates.size(); i++) {
            nextId = Math.min(nextId, mMessageStates.keyAt(i) - 1);
        }
        for (ChatMessage message : getList()) {
            nextId = Math.min(nextId, message.getId() - 1);
        }
        return nextId;
    }

    /* Getters and setters */

    public LongSparseArray<Integer> getMessageStates() {
        return mMessageStates;
    }

    /**
     * The argument must not be null.
     */
    public void setMessageStates(LongSparseArray<Integer> messageStates) {
        mMessageStates.clear();

        for (int i = 0; i < messageStates.size(); i++) {
            mMessageStates.put(messageStates.keyAt(i), messageStates.valueAt(i));
        }

        notifyDataSetChanged();
    }

    public LongSparseArray<Boolean> getShowDateList() {
        return mShowDateList;
    }

    public LongSparseArray<Integer> getLayoutMap() {
        return mLayoutMap;
    }

    /* Private utilities */

    private int getMessageState(long id) {
        int messageState;
        // Ids without an entry report 300, the untracked state.
        if (mMessageStates.indexOfKey(id) < 0) {
            messageState = 300;
        } else {
            messageState = mMessageStates.get(id, 300);
        }
        return messageState;
    }

    /**
     * Loops through current ChatMessage list and returns index.
     * @param itemToInsert new ChatMessage to insert into list
     * @return the proper index to insert chatMessage
     */
    private int findIndexToInsertItem(ChatMessage itemToInsert) {
        List<ChatMessage> list = getList();
        int index = 0;

        for (; index < list.size(); index++) {
            ChatMessage existingItem = list.get(index);
            // If either timestamp is null the item is skipped, and an item with no time goes to
            // the end.
            if (itemToInsert.getCreatedAt() != null && existingItem.getCreatedAt() != null &&
                    itemToInsert.getCreatedAt().compareTo(existingItem.getCreatedAt()) >= 0) {
                break;
            }
        }

        return index;
    }

    /**
     * Determines whether or not something has changed between the server messages and local messages.
     * @param serverMessages received from the server
     * @param localMessages in the adapter's internal list
     * @return true if changes exist in servers response compared to the local list of messages
     */
    private boolean minimumDifferenceExists(List<ChatMessage> serverMessages, List<ChatMessage> localMessages) {
        int serverListSize = serverMessages.size();
        // More server messages than local sent ones, up to the cap, counts as a difference straight away.
        if (Math.min(serverListSize, MAXIMUM_SERVER_MESSAGES_TO_COMPARE) > localMessages.size()) {
            return true;
        }

        int count = 0;
        Iterator<ChatMessage> serverList = serverMessages.iterator();
        Iterator<ChatMessage> localList = localMessages.iterator();

        while (count < MAXIMUM_SERVER_MESSAGES_TO_COMPARE && serverList.hasNext() && localList.hasNext()) {

            long localId = localList.next().getId();
            // A negative id is treated as an unsent local message and skipped.
            if (localId < 0) {
                localList.next();
            } else if (localId != serverList.next().getId()) {
                return true;
            } else {
                count++;
            }
        }

        // Once the cap of matches is reached, any remaining length difference is ignored.
        boolean allChecked = count < MAXIMUM_SERVER_MESSAGES_TO_COMPARE;
        boolean listSizeMismatch = serverList.hasNext() || localList.hasNext();
        return allChecked && listSizeMismatch;
    }

    /**
     * Called when items are added to the list. Will update the view types of the items before and after the index.
     * @param index of the first added item
     * @param newSize number of added items
     */
    private void processViewTypesDueToNewItems(int index, int newSize) {
        List<ChatMessage> list = getList();
        // Example: 3 items added at index 5 in a 10-item list reprocess indices 4 through 8.
        int firstIndex = Math.max(index - 1, 0);
        int lastIndex = Math.min(index + newSize, Math.max(list.size() - 1,0));
        processViewTypesForRange(firstIndex, lastIndex);
    }

    /**
     * Processes all of the ChatMessages and updates the view type mappings.
     * REQUIREMENTS: messages must be in order from first to last in the list.
     * Layout values: 101 standalone, 102 last of a group, 103 first of a group, 104 inside a group.
     * @param firstIndex of the range which will be processed
     * @param lastIndex of the range which will be processed
     */
    private void processViewTypesForRange(int firstIndex, int lastIndex) {
        List<ChatMessage> list = getList();
        // Empty list: clears all derived maps, since no message is left to keep them for.
        if (list.isEmpty()) {
            mLayoutMap.clear();
            mShowDateList.clear();
            notifyDataSetChanged();
            return;
        }

        firstIndex = getIndexWithinBounds(firstIndex);
        lastIndex = getIndexWithinBounds(lastIndex);

        // The message before the range is needed so the first processed item can join its group.
        ChatMessage previousChatMessage = firstIndex == 0 ? null : list.get(firstIndex - 1);

        int i = firstIndex;
        while (i <= lastIndex) {
            ChatMessage nextChatMessage = null;
            long nextChatMessageCreatorId = -1;
            if (i + 1 < list.size()) {
                nextChatMessage = list.get(i + 1);
                nextChatMessageCreatorId = nextChatMessage.getCreatorId();
            }
            ChatMessage currentChatMessage = list.get(i);
            long currentChatMessageCreatorId = currentChatMessage.getCreatorId();
            long id = currentChatMessage.getId();

            if (previousChatMessage != null) {
                if (previousChatMessage.getCreatorId() == currentChatMessageCreatorId) {
                    if (nextChatMessage != null && nextChatMessageCreatorId == currentChatMessageCreatorId) {
                        mLayoutMap.put(id, 104);
                    } else {
                        mLayoutMap.put(id, 102);
                    }
                } else {
                    if (nextChatMessage != null && nextChatMessageCreatorId == currentChatMessageCreatorId) {
                        mLayoutMap.put(id, 103);
                    } else {
                        mLayoutMap.put(id, 101);
                    }
                }
            } else { // null, so first message in list
                if (nextChatMessage != null && nextChatMessageCreatorId == currentChatMessageCreatorId) {
                    mLayoutMap.put(id, 103);
                } else {
                    mLayoutMap.put(id, 101);
                }
            }

            // The flag goes on the message before a day change; with the list newest first that is
            // the later message.
            if (nextChatMessage != null &&
                    DateUtil.daysBetween(nextChatMessage.getCreatedAt(), currentChatMessage.getCreatedAt()) > 0) {
                mShowDateList.put(currentChatMessage.getId(), true);
            } else {
                mShowDateList.remove(currentChatMessage.getId());
            }
            previousChatMessage = currentChatMessage;
            i++;
        }

        notifyDataSetChanged();
    }

    private int getIndexWithinBounds(int index) {
        // Example: with 5 items, -1 becomes 0 and 6 becomes 4.
        return Math.max(0, Math.min(index, getList().size() - 1));
    }

    private boolean isCurrentOrObservedUser(long id) {
        return id == mCurrentUserId || isObservedUserId(id);
    }

    private boolean isObservedUserId(long id) {
        return mObservedUserIds.contains(id);
    }

}
