package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.grades.Grade;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

/**
 * This request can get a list of all the grades associated with an entity, like assignment or quiz.
 */
public class GetGradesRequest extends OneAPIRequest<List<Grade>> {

    private static final String API_NAME = "grades";

    // The different types of entity subject
    public static final short TYPE_ASSIGNMENT = 0;
    public static final short TYPE_QUIZ = 1;

    /**
     * @param type        The type of entity.
     * @param entityId    The ID of the entity.
     * @param submitterId The ID of the submitter.
     */
    public GetGradesRequest(short type, long entityId, long submitterId, NetworkCallback<List<Grade>> callback) {
        // Pulls up to 1000 grades in one page, so callers never page through them.
        super(Method.GET, API_NAME, callback);

        addUrlParam("entity_id", entityId);
        addUrlParam("per_page", 1000);
        addUrlParam("submitter_id", submitterId);

        // Set the correct entity type, otherwise leave it as the default.
        switch (type) {
            case TYPE_ASSIGNMENT:
                addUrlParam("entity_type", "assignment");
                break;

            case TYPE_QUIZ:
                addUrlParam("entity_type", "quiz");
                break;
        }
    }

    /**
     * @param entityId    The ID of the entity.
     * @param callback    The callback.
     * @param submitterId The ID of the submitter.
     */
    public GetGradesRequest(long entityId, long submitterId, NetworkCallback<List<Grade>> callback) {
        // Always asks for quiz grades and sends no per_page, so the server's page size applies.
        super(Method.GET, API_NAME, callback);

        addUrlParam("entity_id", entityId);
        addUrlParam("entity_type", "quiz");
        addUrlParam("submitter_id", submitterId);
    }
}
