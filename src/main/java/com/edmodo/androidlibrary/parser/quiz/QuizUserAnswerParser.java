/*
 * Parses one user's answer to a quiz question by combining the nested question, the chosen answer
 * and the creator, each parsed by its own parser from its JSON text. id, quiz_id, question, answer
 * and creator are required. status is optional and reaches QuizUserAnswer.statusToInt as an empty
 * string, never null, when absent.
 */
package com.edmodo.androidlibrary.parser.quiz;

import com.edmodo.androidlibrary.datastructure.AppUsers;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.app.model.datastructure.quizzes.QuizAnswer;
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.profile.UserParser;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizUserAnswerParser implements Parser<QuizUserAnswer> {

    @Override
    public QuizUserAnswer parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        long id = jsonObject.getLong("id");
        long quizId = jsonObject.getLong("quiz_id");
        int status = QuizUserAnswer.statusToInt(jsonObject.optString("status",
                ""));

        QuizQuestionParser quizQuestionParser = new QuizQuestionParser();
        // A question whose type is unknown throws IllegalArgumentException from
        // QuizQuestionParser, which aborts this whole parse.
        QuizQuestion quizQuestion = quizQuestionParser.parse
                (jsonObject.getString("question"));

        QuizAnswerParser quizAnswerParser = new QuizAnswerParser();
        QuizAnswer quizAnswer = quizAnswerParser.parse
                (jsonObject.getString("answer"));

        UserParser userParser = new UserParser();
        User creator = userParser.parse(jsonObject.getString("creator"));

        return new QuizUserAnswer(id, quizId, status, quizQuestion, quizAnswer,
                AppUsers.toAppUser(creator));
    }
}
