/*
 * Turns one submission JSON object into an AssignmentSubmission. Plain fields are read directly,
 * while the creator, the submission date and the attachments go through their own parser or
 * converter. The library User and AttachmentsSet types are then converted into the app model types
 * before construction. "id" and "assignment_id" are mandatory, since getLong throws JSONException
 * when either is absent.
 */
package com.edmodo.androidlibrary.parser.stream;

import android.text.TextUtils;

import com.edmodo.androidlibrary.datastructure.AppUsers;
import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.androidlibrary.parser.AttachmentsSetParser;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.profile.UserParser;
import com.edmodo.androidlibrary.util.ModelBridge;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentSubmissionParser implements Parser<AssignmentSubmission> {

    @Override
    public AssignmentSubmission parse(String toBeParsed) throws JSONException {
        JSONObject jsonObject = new JSONObject(toBeParsed);

        long id = jsonObject.getLong("id");
        String creator_data = JsonUtil.getString(jsonObject, "creator");
        // The creator text goes straight to UserParser; unlike the attachments below, it is not
        // checked for emptiness first.
        User creator = new UserParser().parse(creator_data);
        String submitted_date_data = JsonUtil.getString(jsonObject, "submitted_at");
        Date submitted_at = DateUtil.getDateFromUTCString(submitted_date_data);
        String submission_content = JsonUtil.getString(jsonObject, "content");
        long assignment_id = jsonObject.getLong("assignment_id");
        String attachments_data = JsonUtil.getString(jsonObject, "attachments");
        AttachmentsSet attachmentsSet = null;
        // Attachments are parsed only when the string is non-null and non-empty; otherwise
        // attachmentsSet stays null, and that null is what ModelBridge.convert receives.
        if (!TextUtils.isEmpty(attachments_data)) {
            attachmentsSet = new AttachmentsSetParser().parse(attachments_data);
        }

        // AppUsers and ModelBridge convert the library types into what the app-model
        // AssignmentSubmission takes; the final constructor argument is always null here.
        return new AssignmentSubmission(id, AppUsers.toAppUser(creator), submitted_at,
                submission_content, assignment_id, ModelBridge.convert(attachmentsSet,
                        com.edmodo.app.model.datastructure.AttachmentsSet.class), null);
    }
}
