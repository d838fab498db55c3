/*
 * Builds a QuizContent from a quiz-content JSON object. It reads scalar fields, parses nested
 * questions with QuizQuestionsParser, and parses an optional creator with UserParser before
 * wrapping it with AppUsers.toAppUser. id, url and title are required and throw JSONException when
 * absent. encode goes the other way but writes only the id.
 */
package com.edmodo.androidlibrary.parser.quiz;

import com.edmodo.androidlibrary.datastructure.AppUsers;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.profile.UserParser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizContentParser implements Parser<QuizContent> {

    @Override
    public QuizContent parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        long id = jsonObject.getLong("id");
        String url = jsonObject.getString("url");
        String title = jsonObject.getString("title");
        String description = JsonUtil.getString(jsonObject, "description");
        Date createdAt = DateUtil.getDateFromUTCString
                (JsonUtil.getString(jsonObject, "created_at"));
        Date modifiedAt = DateUtil.getDateFromUTCString(JsonUtil.getString(jsonObject,
                "modified_at"));
        int timeLimit = jsonObject.optInt("time_limit", 0);
        int numOfQuestions = jsonObject.optInt("num_questions");
        int totalPoints = jsonObject.optInt("total_points");
        long baseQuizId = jsonObject.optLong("base_quiz_id");
        boolean randomOrder = jsonObject.optBoolean("random_order");
        // valid defaults to true when the key is missing, while randomOrder defaults to false.
        boolean valid = jsonObject.optBoolean("valid", true);

        // quizQuestions stays null, not empty, when the payload has no questions array, so users
        // of QuizContent must handle null.
        List<QuizQuestion> quizQuestions = null;
        JSONArray questionsArray = jsonObject.optJSONArray("questions");
        if (questionsArray != null) {
            QuizQuestionsParser quizQuestionsParser = new QuizQuestionsParser();
            quizQuestions = quizQuestionsParser.parse(questionsArray.toString());
        }

        User creator = null;
        // The creator is parsed again from its text form. When JsonUtil.getString yields null, the
        // creator stays null and that null is what AppUsers.toAppUser receives.
        String userJsonString = JsonUtil.getString(jsonObject, "creator");
        if (userJsonString != null) {
            UserParser userParser = new UserParser();
            creator = userParser.parse(userJsonString);
        }

        return new QuizContent(id, url, title, description, createdAt, modifiedAt, timeLimit,
                numOfQuestions, totalPoints, baseQuizId, randomOrder, valid, quizQuestions,
                AppUsers.toAppUser(creator));
    }

    /**
     * Only the id is written; no other QuizContent field goes into the returned object.
     */
    public JSONObject encode(QuizContent quizContent) throws JSONException {
        JSONObject pushJsonObject = new JSONObject();
        pushJsonObject.put("id", quizContent.getId());
        return pushJsonObject;
    }
}
