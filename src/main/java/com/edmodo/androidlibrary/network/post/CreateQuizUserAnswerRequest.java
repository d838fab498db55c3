/*
 * Builds the POST body that records an answer to a quiz question, in one of three shapes chosen by
 * constructor overload: an answer id, free answer text, or a list of selected choices. Each
 * constructor gets its map from a static helper and passes it to the OneAPIRequest superclass with
 * the fixed quiz_user_answers endpoint. The body is complete before the base class sees it. All
 * three bodies share quiz_id, quiz_question_id and question_type, and each adds exactly one answer
 * key.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.app.model.datastructure.quizzes.QuizQuestionType;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class CreateQuizUserAnswerRequest extends OneAPIRequest<QuizUserAnswer> {

    private static final String API_NAME = "quiz_user_answers";

    /**
     * The answer id comes first here, while the text overload takes its String last; since both
     * are Strings, argument order alone picks the overload at a call site.
     */
    public CreateQuizUserAnswerRequest(String answerId, long quizId, long questionId, int questionCategory, NetworkCallback<QuizUserAnswer> networkCallback) {
        super(Method.POST, API_NAME, constructBodyAnswer(quizId, questionId, questionCategory, answerId), networkCallback);
    }

    public CreateQuizUserAnswerRequest(long quizId, long questionId, int questionCategory, String answerText, NetworkCallback<QuizUserAnswer> networkCallback) {
        super(Method.POST, API_NAME, constructBodyParams(quizId, questionId, questionCategory, answerText), networkCallback);
    }

    public CreateQuizUserAnswerRequest(long quizId, long questionId, int questionCategory, List<?> selectedChoices, NetworkCallback<QuizUserAnswer> networkCallback) {
        super(Method.POST, API_NAME, constructBodyParams(quizId, questionId, questionCategory, selectedChoices), networkCallback);
    }

    private static Map<String, Object> constructBodyAnswer(long quizId, long questionId, int questionCategory, String answerId) {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("quiz_id", quizId);
        bodyParams.put("quiz_question_id", questionId);
        // The numeric category goes through QuizQuestionType's companion lookup, so the body
        // carries whatever that lookup returns rather than the raw int.
        bodyParams.put("question_type", QuizQuestionType.Companion.getQuizQuestionType(questionCategory));
        try {
            // For example "42" is sent as the number 42, while null or "abc" makes parseLong throw
            // and answer_id is then absent.
            bodyParams.put("answer_id", Long.parseLong(answerId));
        } catch (Exception ex) {
            // A non-numeric answer id is left out of the body.
        }

        return bodyParams;
    }

    private static Map<String, Object> constructBodyParams(long quizId, long questionId, int questionCategory, String answerText) {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("quiz_id", quizId);
        bodyParams.put("quiz_question_id", questionId);
        bodyParams.put("question_type", QuizQuestionType.Companion.getQuizQuestionType(questionCategory));
        bodyParams.put("text", answerText);

        return bodyParams;
    }

    private static Map<String, Object> constructBodyParams(long quizId, long questionId, int questionCategory, List<?> choices) {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("quiz_id", quizId);
        bodyParams.put("quiz_question_id", questionId);
        bodyParams.put("question_type", QuizQuestionType.Companion.getQuizQuestionType(questionCategory));
        // The choices list is wrapped in a JSONArray, so each element is turned into JSON by that
        // class, and an empty list becomes an empty array.
        bodyParams.put("choices", new JSONArray(choices));

        return bodyParams;
    }
}
