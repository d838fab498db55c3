/*
 * Posts a comment on a student's assignment submission. The constructor maps the numeric user type
 * to a role string and rejects empty comments. It sends both ids, the role, the comment and a
 * fixed language, with no parser passed.
 */
package com.edmodo.network.post;

import android.text.TextUtils;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.SubmissionComment;
import com.edmodo.network.ZendmodoRequest;

import java.util.HashMap;
import java.util.Map;

public class PostSubmissionCommentRequest extends ZendmodoRequest<SubmissionComment> {

    private static final String API_NAME = "assignmentsubmissioncomments";

    /**
     * Body keys; USER_TYPE carries the role string, not the number.
     */
    private static final String USER_ID = "user_id";
    private static final String USER_TYPE = "user_type";
    private static final String COMMENT = "comment";
    private static final String LANGUAGE = "language";
    private static final String STUDENT_ID = "student_id";
    private static final String ASSIGNMENT_ID = "assignment_id";

    public PostSubmissionCommentRequest(NetworkCallback<SubmissionComment> callback, long userId,
                                        int userType, long studentId, long assignmentId,
                                        String comment) {
        super(
            1,
            API_NAME,
            constructBodyParams(userId, userType, studentId, assignmentId, comment),
            null,
            callback
        );
    }

    private static Map<String, Object> constructBodyParams(long userId, int userType,
                                                           long studentId, long assignmentId,
                                                           String comment) {
        String userTypeString;
        // 1 is the teacher user type
        if (userType == 1) {
            userTypeString = "TEACHER";
        } else {
            // Every other value, including 0 or an unknown type, is sent as STUDENT.
            userTypeString = "STUDENT";
        }

        // Checked after the role is worked out but before the map exists, so a null or empty
        // comment throws from inside the super call and no request is built.
        if (TextUtils.isEmpty(comment)) {
            throw new IllegalArgumentException("Comment message must not be empty.");
        }

        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put(USER_ID, userId);
        bodyParams.put(USER_TYPE, userTypeString);
        bodyParams.put(STUDENT_ID, studentId);
        bodyParams.put(ASSIGNMENT_ID, assignmentId);
        bodyParams.put(COMMENT, comment);
        // The language is always en, whatever the comment's actual text.
        bodyParams.put(LANGUAGE, "en");

        return bodyParams;
    }

}
