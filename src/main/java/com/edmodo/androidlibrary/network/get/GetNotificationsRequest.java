/*
 * Builds a GET to notifications for one page of 20, where type chooses the story_ids filter. The
 * activity type sends a long fixed list plus combined=true, and adds group_invitation only when
 * isEligibleGroupInvitation is set. The requests type sends a shorter fixed list. Any other type
 * is logged, and the request is still built with paging parameters only.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.notifications.Notification;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.ExceptionLogUtil;

import java.util.List;

/**
 * Returns a page of {@link Notification}s of the given type.
 */
public class GetNotificationsRequest extends OneAPIRequest<List<Notification>> {

    private static final String API_NAME = "notifications";

    /**
     * These are the only two type values the constructor's switch handles.
     */
    public static final int TYPE_ACTIVITY_NOTIFICATION = 0;
    public static final int TYPE_REQUESTS_NOTIFICATION = 1;

    public GetNotificationsRequest(int pageNumber,
        NetworkCallbackWithHeaders<List<Notification>> callback, int type, boolean isEligibleGroupInvitation) {
        super(Method.GET, API_NAME, callback);

        switch (type) {
        case TYPE_ACTIVITY_NOTIFICATION:
            StringBuilder sb = new StringBuilder();
            sb.append("assigned").append(",").
                append("quiz_assigned").append(",").
                append("assignment_comment").append(",").
                append("event").append(",").
                append("grade").append(",").
                append("grouped_quiz_submitted").append(",").
                append("grouped_reply").append(",").
                append("grouped_turned_in").append(",").
                append("group_join_approved").append(",").
                append("new_connection").append(",").
                append("new_group_member").append(",").
                append("quiz_submitted").append(",");
            // Each entry is appended with a trailing comma, and the last one,
            // marketing_notification, has none. So the list stays well formed whether or not
            // group_invitation is inserted.
            if (isEligibleGroupInvitation) sb.append("group_invitation").append(",");
            sb.append("turned_in").append(",").
                append("reply").append(",").
                append("new_topic_post").append(",").
                append("marketing_notification");
            addUrlParam("story_ids", sb.toString());
            // combined is sent only for activity notifications.
            addUrlParam("combined", true);

            break;
        // isEligibleGroupInvitation has no effect here, because group_invitation is always part of
        // this list.
        case TYPE_REQUESTS_NOTIFICATION:
            addUrlParam("story_ids",
                "group_join_request"
                    + "," + "group_invitation" + "," + "connection_request"
                    + "," + "moderated_message" + "," + "moderated_reply");
            break;

        // An unknown type does not throw. The error is logged, and the request goes out with no
        // story_ids.
        default:
            ExceptionLogUtil.log(new IllegalArgumentException(
                GetNotificationsRequest.class.getName() + " Invalid type: "
                    + type));
            break;
        }
        // Paging is added after the switch, so every branch gets it, including the default branch.
        addUrlParam("per_page", 20);
        addUrlParam("page", pageNumber);
    }
}
