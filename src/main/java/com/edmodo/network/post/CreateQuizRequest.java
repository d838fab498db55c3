package com.edmodo.network.post;

import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.quiz.QuizParser;
import com.edmodo.androidlibrary.parser.recipients.RecipientsParser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.network.OneAPIRequest;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * One API endpoint for creating a quiz.
 */
public class CreateQuizRequest extends OneAPIRequest<Quiz> {
    private static final String API_NAME = "quizzes";

    /**
     * Constructor for this request.
     * @param quizContentId ID of the quiz being sent.
     * @param dueDate Due date for the quiz indicated by the user teacher.
     * @param recipients Classes or users for whom this quiz is intended.
     * @param saveToGradebook Boolean flag to save the quiz to gradebook
     * @param callback Request's callback method.
     */
    public CreateQuizRequest(long quizContentId,
                             Date dueDate,
                             List<BaseRecipient> recipients,
                             boolean saveToGradebook,
                             NetworkCallback<Quiz> callback) {
        // The parser is built with null as its argument, which QuizParser must accept.
        super(Method.POST,
              API_NAME,
              createBodyParams(quizContentId, dueDate, recipients, saveToGradebook),
              new QuizParser(null),
              callback);
    }

    /**
     * Constructs this request's body parameters.
     * @param quizContentId ID of the quiz being assigned.
     * @param dueDate Due date of the quiz assigned.
     * @param recipients Classes or users for whom this quiz is intended.
     * @param saveToGradebook Boolean flag to save the quiz to gradebook
     * @return Map containing all the key-value pairs that represent this request's body.
     */
    private static Map<String, Object> createBodyParams(long quizContentId,
                                                        Date dueDate,
                                                        List<BaseRecipient> recipients,
                                                        boolean saveToGradebook) {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("quiz_content_id", quizContentId);
        // A null due date omits due_at. Unlike the message requests, the date is written with the
        // plain UTC format, not the format with a zone.
        if (dueDate != null) {
            map.put("due_at", DateUtil.getUTCDateFormat().format(dueDate));
        }

        try {
            map.put("recipients", RecipientsParser.encode(recipients));
        }
        catch (JSONException exception) {
            exception.printStackTrace();
        }

        // The flag is always sent, false included.
        map.put("save_to_gradebook", saveToGradebook);

        return map;
    }
}
