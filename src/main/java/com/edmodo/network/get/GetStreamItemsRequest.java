package com.edmodo.network.get;

import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.Community;
import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.datastructure.stream.StreamItem;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.stream.StreamItemsFromDBParser;
import com.edmodo.androidlibrary.parser.stream.StreamItemsParser;
import com.edmodo.network.OneAPIRequest;

import java.util.List;

/**
 * Fetches one page of 20 message stream items, in the class, community or updates variant.
 */
public class GetStreamItemsRequest extends OneAPIRequest<List<StreamItem>> {
    private static final String API_NAME = "stream.replies_threaded_json";

    private static final String ALL_MESSAGE_CONTENT_TYPES = "note,poll,timeline_item,app_message";
    private static final String ALL_TIMELINE_ITEM_TYPES = "assignment,quiz";

    private static final String MESSAGE_CONTENT_TYPES = "message_content_types";
    private static final String TIMELINE_ITEM_TYPES = "timeline_item_types";
    
    
    /**
     * Class Details stream
     */
    public GetStreamItemsRequest(NetworkCallbackWithHeaders<List<StreamItem>> networkCallback,
                                 int page,
                                 Group group) {
        // The shared constructor must run first: it sets the default message content types, which
        // the updates variant may override afterwards.
        this(networkCallback, page, new StreamItemsParser());

        // Timeline items are limited to assignments and quizzes
        addUrlParam(TIMELINE_ITEM_TYPES, ALL_TIMELINE_ITEM_TYPES);

        // The group must be non-null; its id narrows the stream to that class.
        addUrlParam("group_ids", group.getId());
    }
    
    /**
     * Profile (user and subject communities)
     */
    public GetStreamItemsRequest(NetworkCallbackWithHeaders<List<StreamItem>> networkCallback, 
                                 int page,
                                 Community community) {
        this(networkCallback, page, new StreamItemsParser());
        
        // Timeline items are limited to assignments and quizzes
        addUrlParam(TIMELINE_ITEM_TYPES, ALL_TIMELINE_ITEM_TYPES);

        // Unpack community data to get the right param key: each community type
        // corresponds to one id type (user or subject community).
        long id = community.getEntityId();
        // Only type 0 (user) and 1 (subject community) are supported; any other type throws before
        // a request is made.
        switch (community.getType()) {

            case Community.TYPE_PUBLISHER_COMMUNITY:
                addUrlParam("user_ids", id);
                break;

            case Community.TYPE_SUBJECT_COMMUNITY:
                addUrlParam("subject_community_ids", id);
                break;

            default:
                throw new IllegalArgumentException("Attempted to access an unknown community "
                                                   + "stream of type: "
                                                   + community.getClass().getName());
        }
    }

    /**
     * Updates stream
     *
     * Stream items are parsed via the DB parser and filtered for the global updates stream.
     *
     * @param streamType The id for the stream to filter for (assignments, quizzes, polls, item types).
     */
    public GetStreamItemsRequest(NetworkCallbackWithHeaders<List<StreamItem>> networkCallback, 
                                 int page,
                                 int streamType) {
        // The DB parser needs the current user id, page and stream type, so all three are fixed
        // when the request is built.
        this(networkCallback, page, new StreamItemsFromDBParser(Session.getCurrentUserId(), page, streamType));

        // Streams 1 and 3 narrow to assignment or quiz timeline items, stream 6 narrows to polls,
        // and any other value keeps every type.
        switch (streamType) {
            case 1:
                addUrlParam(MESSAGE_CONTENT_TYPES, "timeline_item");
                addUrlParam(TIMELINE_ITEM_TYPES, "assignment");
                break;

            case 3:
                addUrlParam(MESSAGE_CONTENT_TYPES, "timeline_item");
                addUrlParam(TIMELINE_ITEM_TYPES, "quiz");
                break;

            case 6:
                addUrlParam(MESSAGE_CONTENT_TYPES, "poll");
                break;

            default:
                // Default message content types are kept; only timeline item types are added.
                addUrlParam(TIMELINE_ITEM_TYPES, ALL_TIMELINE_ITEM_TYPES);
                break;
        }

        // Updates are requested in the home stream context.
        addUrlParam("context", "home");

    }
    
    /**
     * Internal constructor for shared functionality.
     */
    private GetStreamItemsRequest(NetworkCallbackWithHeaders<List<StreamItem>> networkCallback,
                                  int page,
                                  Parser<List<StreamItem>> parser) {
        // Every variant shares these paging and item-type parameters; callers add their filters
        // after this.
        super(Method.GET, API_NAME, parser, networkCallback);

        addUrlParam("page", page);
        addUrlParam("per_page", 20);
        addUrlParam("item_types", "message");
        addUrlParam(MESSAGE_CONTENT_TYPES, ALL_MESSAGE_CONTENT_TYPES);
    }
}
