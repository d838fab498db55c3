/*
 * Builds GET requests that list grades, parsed into a list of Grade objects. One constructor
 * filters by submitter and entity. The other filters by entity and by a type chosen with one of
 * two int constants, which the switch turns into the entity_type string.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.grades.GradesParser;
import com.edmodo.network.OneAPIRequest;

import java.util.List;

public class GetGradesRequest extends OneAPIRequest<List<Grade>> {

    private static final String API_NAME = "grades";

    /**
     * These int codes are accepted by the typed constructor. 0 maps to the string assignment and 1
     * to quiz.
     */
    public static final int TYPE_ASSIGNMENT = 0;
    public static final int TYPE_QUIZ = 1;

    /**
     * Sends submitter_id and entity_id but no entity_type.
     */
    public GetGradesRequest(NetworkCallback<List<Grade>> callback,
                            long userId, long assignmentId) {
        super(Method.GET, API_NAME, new GradesParser(), callback);

        addUrlParam("submitter_id", userId);

        addUrlParam("entity_id", assignmentId);
    }

    /**
     * @param entityType one of {@link #TYPE_ASSIGNMENT}, {@link #TYPE_QUIZ}
     * @param entityId
     * @param callback
     */
    public GetGradesRequest(int entityType, long entityId, NetworkCallback<List<Grade>> callback) {
        super(Method.GET, API_NAME, new GradesParser(), callback);

        addUrlParam("entity_id", entityId);

        switch (entityType) {
            case TYPE_ASSIGNMENT:
                addUrlParam("entity_type", "assignment");
                break;
            case TYPE_QUIZ:
                addUrlParam("entity_type", "quiz");
                break;
            default:
                // Any code other than 0 or 1 throws here, after entity_id was already added, so
                // the constructor never returns a request.
                throw new IllegalArgumentException("Invalid entity type.");
        }
    }
}
