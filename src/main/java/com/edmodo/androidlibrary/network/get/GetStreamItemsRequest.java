package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.Community;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.datastructure.stream.StreamItem;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.app.util.ExceptionLogUtil;

import java.util.List;

/**
 * Builds stream requests for the home stream, a group, a community, a user or a topic. Every
 * constructor starts from the private one, which sets the page size and item_types=message.
 */
public class GetStreamItemsRequest extends OneAPIRequest<List<StreamItem>> {

    private static final String API_NAME = "stream.replies_threaded_json";

    private static final int PAGE_TRENDING_HASHTAGS = 4;
    public static final int PER_PAGE = 5;

    private static final String KEY_HOME = "home";

    private static final String ITEM_TYPES_ALL = "message,template_message";

    private static final String MESSAGE_CONTENT_TYPES_TEACHER_MAIN_STREAM = "note,poll";
    /**
     * Expands to "note,poll,timeline_item,app_message".
     */
    private static final String MESSAGE_CONTENT_TYPES_ALL = MESSAGE_CONTENT_TYPES_TEACHER_MAIN_STREAM + ",timeline_item,app_message";

    private static final String TIMELINE_ITEM_TYPES_ALL = "assignment,quiz";

    /**
     * GET stream.replies_threaded_json API request for the first page of the main stream.
     *
     * @param callback Network call back
     * @param isTeacher Whether the template message items are left out
     * @param userType The type of user
     */
    public GetStreamItemsRequest(NetworkCallbackWithHeaders<List<StreamItem>> callback, boolean isTeacher, int userType) {

        this(callback);

        // The teacher flag only has an effect when userType is 2.
        addMainStreamParams(userType, isTeacher);
        addUrlParam("page", 1);
    }

    /**
     * GET stream.replies_threaded_json API request for a page of the main stream.
     *
     * @param callback Network call back
     * @param userType The type of user
     * @param page The page number
     */
    public GetStreamItemsRequest(NetworkCallbackWithHeaders<List<StreamItem>> callback, int userType, int page) {

        this(callback);

        // Later pages always pass false, so for userType 2 they also request template messages.
        addMainStreamParams(userType, false);
        addUrlParam("page", page);
    }

    private void addMainStreamParams(int userType, boolean isTeacher) {

        // Only the home stream requests are cached, under the "stream_items" group.
        setCacheEnabled(true);
        setCacheGroup("stream_items");
        addUrlParam("context", KEY_HOME);

        if (userType == 2) {

            addUrlParam("message_content_types", MESSAGE_CONTENT_TYPES_ALL);

            if (!isTeacher) {
                // Adds item_types again, this time with template messages, on top of the "message"
                // value set by the private constructor.
                addUrlParam("item_types", ITEM_TYPES_ALL);
                addUrlParam("template_types", "html");
            }

        } else {
            addUrlParam("message_content_types", MESSAGE_CONTENT_TYPES_TEACHER_MAIN_STREAM);
        }
    }

    /**
     * GET stream.replies_threaded_json API request for a group.
     *
     * @param callback Network call back
     * @param recipient The recipient GROUP
     */
    public GetStreamItemsRequest(NetworkCallbackWithHeaders<List<StreamItem>> callback, Group recipient) {

        this(callback);

        addUrlParam("message_content_types", MESSAGE_CONTENT_TYPES_ALL);
        addUrlParam("timeline_item_types", TIMELINE_ITEM_TYPES_ALL);
        addUrlParam("context", "group");
        addUrlParam("group_ids", recipient.getId());
    }

    /**
     * GET stream.replies_threaded_json API request for a community.
     *
     * @param callback Network call back
     * @param recipient The recipient COMMUNITY
     * @param requestPageType the type of request page
     */
    public GetStreamItemsRequest(NetworkCallbackWithHeaders<List<StreamItem>> callback, Community recipient, int requestPageType) {

        this(callback);

        addUrlParam("message_content_types", MESSAGE_CONTENT_TYPES_ALL);
        addUrlParam("timeline_item_types", TIMELINE_ITEM_TYPES_ALL);

        long entityId = recipient.getEntityId();
        String currentUserAdminInstitution = Session.getCurrentUserAdminInstitution();
        boolean verified = Session.isCurrentUserVerifiedInstitutionMember();

        // Each community type adds a different id filter. Types 2 and 5 add the private and parent
        // filters only when requestPageType is 1, and always add the public filter.
        switch (recipient.getType()) {
            case Community.TYPE_PUBLISHER_COMMUNITY:
                addUrlParam("user_ids", entityId);
                break;
            case Community.TYPE_SUBJECT_COMMUNITY:
                addUrlParam("subject_community_ids", entityId);
                break;
            case Community.TYPE_DISTRICT:
                if (requestPageType == 1) {

                    // The member filter is added only for verified institution members.
                    if (verified) {
                        addUrlParam("district_ids", entityId);
                    }

                    // The entity id is written in the same "districts/<id>" form as the admin
                    // institution string so the two can be compared. For example, id 7 gives
                    // "districts/7".
                    String currentUserDistrictId = "districts/" + entityId;

                    if (currentUserDistrictId.equals(currentUserAdminInstitution)) {
                        addUrlParam("parent_district_ids", entityId);
                    }
                }
                addUrlParam("public_district_ids", entityId);

                break;
            case Community.TYPE_PUBLIC_DISTRICT:
                addUrlParam("public_district_ids", entityId);
                break;
            case Community.TYPE_PARENT_DISTRICT:
                addUrlParam("parent_district_ids", entityId);
                break;
            case Community.TYPE_SCHOOL:
                if (requestPageType == 1) {

                    if (verified) {
                        addUrlParam("school_ids", entityId);
                    }

                    String currentUserSchoolId = "schools/" + entityId;
                    String currentUserDistrictId = "districts/" + Session.getCurrentUserDistrictId();

                    // Admins of this school, or of the user's own district, also get the parent
                    // school filter.
                    if (currentUserSchoolId.equals(currentUserAdminInstitution)
                            || currentUserDistrictId.equals(currentUserAdminInstitution)) {
                        addUrlParam("parent_school_ids", entityId);
                    }
                }
                addUrlParam("public_school_ids", entityId);

                break;
            case Community.TYPE_PUBLIC_SCHOOL:
                addUrlParam("public_school_ids", entityId);
                break;
            case Community.TYPE_PARENT_SCHOOL:
                addUrlParam("parent_school_ids", entityId);
                break;
            default:
                // An unknown type is logged but not thrown, so the request still goes out without
                // a community filter.
                ExceptionLogUtil.log(new IllegalArgumentException("Attempted to access an unknown community stream of type: " + recipient.getType()));
                break;
        }
    }

    /**
     * GET stream.replies_threaded_json API request for a user.
     *
     * @param callback Network call back
     * @param userId The user Id
     */
    public GetStreamItemsRequest(NetworkCallbackWithHeaders<List<StreamItem>> callback, long userId) {

        this(callback);

        addUrlParam("message_content_types", MESSAGE_CONTENT_TYPES_ALL);
        addUrlParam("timeline_item_types", TIMELINE_ITEM_TYPES_ALL);
        addUrlParam("user_ids", userId);
    }

    /**
     * GET stream.replies_threaded_json API request for topic.
     *
     * @param callback Network call back
     * @param recipient The recipient TOPIC
     */
    public GetStreamItemsRequest(NetworkCallbackWithHeaders<List<StreamItem>> callback, Topic recipient) {

        this(callback);

        addUrlParam("topic_ids", recipient.getId());
        addUrlParam("context", "topic");
    }

    /**
     * Base for every public constructor; sets the shared per_page and item_types parameters.
     */
    private GetStreamItemsRequest(NetworkCallbackWithHeaders<List<StreamItem>> callback) {

        super(Method.GET, API_NAME, callback);

        addUrlParam("per_page", PER_PAGE);
        addUrlParam("item_types", "message");
    }

    /**
     * Add max_id to load more data. Only support stream.replies_threaded_json API.
     */
    public GetStreamItemsRequest setMaxId(long maxId) {

        addUrlParam("max_id", maxId);

        return this;
    }

    /**
     * Add min_id to load more data. Only support stream.replies_threaded_json API.
     */
    public GetStreamItemsRequest setMinId(long minId) {

        addUrlParam("min_id", minId);

        return this;
    }

    /**
     * Adds trending hashtags only for user type 1, only on the trending hashtags page (4), and
     * only when the remove-hashtag test is off. Returns this so calls can be chained.
     */
    public GetStreamItemsRequest includeTrendingHashtagsIfNeed(int requestPageType) {

        if (Session.getCurrentUserType() == User.TYPE_TEACHER
                && !ABTestUtils.isRemoveHashtagFromHomePageEnabled()
                && requestPageType == PAGE_TRENDING_HASHTAGS) {

            addUrlParam("include_trending_hashtags", true);
        }

        return this;
    }
}
