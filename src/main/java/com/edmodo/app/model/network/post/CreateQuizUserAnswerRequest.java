package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.quizzes.QuizQuestionType;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Create a single quiz user answer.
 */
public class CreateQuizUserAnswerRequest extends OneAPIRequest<QuizUserAnswer>
{
    /**
     * Each constructor picks a different body builder by its argument types: a String id for
     * single choice, a String text, or a list of choices.
     */
    private static final String API_NAME = "quiz_user_answers";

    /**
     * Constructs a single answer request for multiple choice and true false questions.
     *
     * @param answerId Id of the answer
     * @param quizId Id of the quiz
     * @param questionId Id of the question
     * @param questionType Type of the question
     * @param callback Api callback
     */
    public CreateQuizUserAnswerRequest(String answerId, long quizId, long questionId, int questionType, NetworkCallback<QuizUserAnswer> callback)
    {
        super(Method.POST, API_NAME,
              constructBodyAnswer(quizId, questionId, questionType, answerId), callback);
    }

    /**
     * Constructs a single answer request for a text answer.
     *
     * @param quizId Id of the quiz
     * @param questionId Id if the question
     * @param questionType Type of question
     * @param answerText The text answer
     * @param callback Api callback
     */
    public CreateQuizUserAnswerRequest(long quizId, long questionId, int questionType, String
            answerText, NetworkCallback<QuizUserAnswer> callback)
    {
        super(Method.POST, API_NAME,
              constructBodyParams(quizId, questionId, questionType, answerText), callback);
    }

    /**
     * Constructs a single answer request with a list of choices.
     *
     * @param quizId Id of the quiz
     * @param questionId Id of the question
     * @param questionType Type of the question
     * @param answerIds List of the answer Ids
     * @param callback Api callback
     */
    public CreateQuizUserAnswerRequest(long quizId, long questionId, int questionType, List<?>
            answerIds, NetworkCallback<QuizUserAnswer> callback)
    {
        super(Method.POST, API_NAME,
              constructBodyParams(quizId, questionId, questionType, answerIds), callback);
    }

    /**
     * Used for multiple choice and true false, where a single answer id is sent.
     */
    private static Map<String, Object> constructBodyAnswer(long quizId, long questionId, int questionType, String answerId)
    {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("quiz_id", quizId);
        bodyParams.put("quiz_question_id", questionId);
        String questionTypeString = QuizQuestionType.Companion.getQuizQuestionType(questionType);
        bodyParams.put("question_type", questionTypeString);

        // An answer id that does not parse as a long, such as null or "abc", is dropped silently
        // and the body goes out with no "answer_id".
        try {
            long answerIdLong = Long.parseLong(answerId);
            bodyParams.put("answer_id", answerIdLong);
        } catch (Exception ignored) {
            // only allows valid long answer Id
        }
        return bodyParams;
    }

    private static Map<String, Object> constructBodyParams(long quizId, long questionId, int
            questionType, String answerText)
    {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("quiz_id", quizId);
        bodyParams.put("quiz_question_id", questionId);
        String questionTypeString = QuizQuestionType.Companion.getQuizQuestionType(questionType);
        bodyParams.put("question_type", questionTypeString);
        // The text is put even when null, unlike the optional fields in other requests here.
        bodyParams.put("text", answerText);

        return bodyParams;
    }

    private static Map<String, Object> constructBodyParams(long quizId, long questionId, int
            questionType, List<?> answerIds)
    {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("quiz_id", quizId);
        bodyParams.put("quiz_question_id", questionId);
        String questionTypeString = QuizQuestionType.Companion.getQuizQuestionType(questionType);
        bodyParams.put("question_type", questionTypeString);

        // The list is wrapped as a JSON array so it is sent as an array under "choices"; an empty
        // list gives an empty array.
        JSONArray jsonArray = new JSONArray(answerIds);
        bodyParams.put("choices", jsonArray);

        return bodyParams;
    }
}
