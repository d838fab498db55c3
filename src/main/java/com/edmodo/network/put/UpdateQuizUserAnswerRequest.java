/*
 * Sends a PUT to quiz_user_answers that records a user's answer in one of three forms, chosen by
 * constructor overload: a selected answer id, free text, or a list of choices. Each constructor
 * builds its body with the matching constructBodyParams overload and then adds the answer record's
 * id as a path segment. All three parse the reply into a QuizUserAnswer.
 */
package com.edmodo.network.put;

import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.quiz.QuizUserAnswerParser;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class UpdateQuizUserAnswerRequest extends OneAPIRequest<QuizUserAnswer>
{
    private static final String API_NAME = "quiz_user_answers";

    public UpdateQuizUserAnswerRequest(long quizUserAnswerId, long answerId,
                                NetworkCallback<QuizUserAnswer> callback)
    {
        super(Method.PUT, API_NAME, constructBodyParams(answerId),
                new QuizUserAnswerParser(), callback);

        addSegment(quizUserAnswerId);
    }

    /**
     * The overload is chosen at compile time by the argument's static type. A bare null literal as
     * the second argument would be ambiguous between the String and List forms.
     */
    public UpdateQuizUserAnswerRequest(long quizUserAnswerId, String text,
                                NetworkCallback<QuizUserAnswer> callback)
    {
        super(Method.PUT, API_NAME, constructBodyParams(text),
                new QuizUserAnswerParser(), callback);

        addSegment(quizUserAnswerId);
    }

    public UpdateQuizUserAnswerRequest(long quizUserAnswerId, List<String> choices,
                                NetworkCallback<QuizUserAnswer> callback)
    {
        super(Method.PUT, API_NAME, constructBodyParams(choices),
                new QuizUserAnswerParser(), callback);

        addSegment(quizUserAnswerId);
    }

    // TODO: change keys to constants
    private static Map<String, Object> constructBodyParams(long answerId)
    {
        Map<String, Object> bodyParams = new HashMap<String, Object>();

        bodyParams.put("answer_id", answerId);

        return bodyParams;
    }

    private static Map<String, Object> constructBodyParams(String text)
    {
        Map<String, Object> bodyParams = new HashMap<String, Object>();

        bodyParams.put("text", text);

        return bodyParams;
    }

    private static Map<String, Object> constructBodyParams(List<String> choices)
    {
        Map<String, Object> bodyParams = new HashMap<String, Object>();

        // The choices list is wrapped in an org.json JSONArray, so it is sent as a JSON array
        // rather than as a Java list.
        bodyParams.put("choices", new JSONArray(choices));

        return bodyParams;
    }

}
