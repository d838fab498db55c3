/*
 * Fetches the grades of one submitter for one assignment or quiz, filtering "grades" by entity id,
 * entity type and submitter id. One constructor takes the type as a short code and asks for up to
 * 1000 results. The other is fixed to quizzes.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetGradesRequest extends OneAPIRequest<List<Grade>> {

    private static final String API_NAME = "grades";

    public static final short TYPE_ASSIGNMENT = 0;
    public static final short TYPE_QUIZ = 1;

    public GetGradesRequest(short gradeType, long assignmentId, long memberId, 
            NetworkCallback<List<Grade>> listener) {
        
        super(Method.GET, API_NAME, listener);
        addUrlParam("entity_id", assignmentId);
        addUrlParam("per_page", 1000);
        addUrlParam("submitter_id", memberId);
        // A gradeType other than TYPE_ASSIGNMENT (0) or TYPE_QUIZ (1) sends no entity_type, so
        // results are filtered only by entity and submitter id.
        switch (gradeType) {
            case TYPE_ASSIGNMENT:
                addUrlParam("entity_type", "assignment");
                break;
            case TYPE_QUIZ:
                addUrlParam("entity_type", "quiz");
                break;
        }
    }

    /**
     * Unlike the other constructor, this one sends no per_page.
     */
    public GetGradesRequest(long quizId, long memberId, NetworkCallback<List<Grade>> listener) {
        super(Method.GET, API_NAME, listener);
        addUrlParam("entity_id", quizId);
        addUrlParam("entity_type", "quiz");
        addUrlParam("submitter_id", memberId);
    }
}
