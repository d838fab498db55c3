/*
 * Posts one answer to a quiz question to quiz_user_answers and parses the reply as a
 * QuizUserAnswer. Three constructors cover three answer forms: a chosen answer id, free text, or a
 * list of choices. Each constructor picks the matching private constructBodyParams overload by the
 * type of its fourth argument. Every body shares quiz_id, quiz_question_id and question_type and
 * differs only in its last key.
 */
package com.edmodo.network.post;

import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.quiz.QuizUserAnswerParser;
import com.edmodo.app.model.datastructure.quizzes.QuizQuestionType;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class CreateQuizUserAnswerRequest extends OneAPIRequest<QuizUserAnswer> {
    private static final String API_NAME = "quiz_user_answers";

    /**
     * Use for an answer picked by id; the body carries answer_id.
     */
    public CreateQuizUserAnswerRequest(long quizId,
                                       long quizQuestionId,
                                       int questionType,
                                       long answerId,
                                       NetworkCallback<QuizUserAnswer> callback) {
        super(Method.POST,
              API_NAME,
              constructBodyParams(quizId, quizQuestionId, questionType, answerId),
              new QuizUserAnswerParser(),
              callback);
    }

    /**
     * Use for a written answer. The text goes out as given under the text key, and a null becomes
     * a null value in the map.
     */
    public CreateQuizUserAnswerRequest(long quizId,
                                       long quizQuestionId,
                                       int questionType,
                                       String text,
                                       NetworkCallback<QuizUserAnswer> callback) {
        super(Method.POST,
                API_NAME,
                constructBodyParams(quizId, quizQuestionId, questionType, text),
                new QuizUserAnswerParser(),
                callback);
    }

    /**
     * Use for several chosen values; the list is wrapped in a JSONArray under choices, in list
     * order.
     */
    public CreateQuizUserAnswerRequest(long quizId,
                                       long quizQuestionId,
                                       int questionType,
                                       List<String> choices,
                                       NetworkCallback<QuizUserAnswer> callback) {
        super(Method.POST,
                API_NAME,
                constructBodyParams(quizId, quizQuestionId, questionType, choices),
                new QuizUserAnswerParser(),
                callback);
    }


    /**
     * Each overload builds a fresh map, so no two requests share a body.
     */
    private static Map<String, Object> constructBodyParams(long quizId,
                                                           long quizQuestionId,
                                                           int questionType,
                                                           long answerId) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("quiz_id", quizId);
        bodyParams.put("quiz_question_id", quizQuestionId);
        // The int question type is not sent raw but replaced by what
        // QuizQuestionType.Companion.getQuizQuestionType returns for it, the same conversion used
        // in all three overloads.
        bodyParams.put("question_type", QuizQuestionType.Companion.getQuizQuestionType(questionType));
        bodyParams.put("answer_id", answerId);
        return bodyParams;
    }

    private static Map<String, Object> constructBodyParams(long quizId,
                                                           long quizQuestionId,
                                                           int questionType,
                                                           String text) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("quiz_id", quizId);
        bodyParams.put("quiz_question_id", quizQuestionId);
        bodyParams.put("question_type", QuizQuestionType.Companion.getQuizQuestionType(questionType));
        bodyParams.put("text", text);
        return bodyParams;
    }

    private static Map<String, Object> constructBodyParams(long quizId,
                                                           long quizQuestionId,
                                                           int questionType,
                                                           List<String> choices) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("quiz_id", quizId);
        bodyParams.put("quiz_question_id", quizQuestionId);
        bodyParams.put("question_type", QuizQuestionType.Companion.getQuizQuestionType(questionType));
        // Choices ["a", "c"] become the array ["a","c"], and an empty list sends [].
        bodyParams.put("choices", new JSONArray(choices));
        return bodyParams;
    }
}
