/*
 * Lists the answers for a quiz, filtered by creator and quiz, and optionally narrowed to a single
 * question through QuizUserAnswersParser.
 */
package com.edmodo.network.get;

import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.quiz.QuizUserAnswersParser;
import com.edmodo.network.OneAPIRequest;

import java.util.List;

public class GetQuizUserAnswersRequest extends OneAPIRequest<List<QuizUserAnswer>> {

    private static final String API_NAME = "quiz_user_answers";

    public GetQuizUserAnswersRequest(long creatorId, long quizId, long quizQuestionId,
                                     NetworkCallback<List<QuizUserAnswer>> callback) {
        super(Method.GET, API_NAME, new QuizUserAnswersParser(), callback);

        addUrlParam("creator_id", creatorId);
        addUrlParam("quiz_id", quizId);

        // Zero means no question filter. With quizQuestionId 0, only creator_id and quiz_id are
        // sent. Any other value, including a negative one, is sent as quiz_question_id.
        if (quizQuestionId != 0) {
            addUrlParam("quiz_question_id", quizQuestionId);
        }
    }
}
