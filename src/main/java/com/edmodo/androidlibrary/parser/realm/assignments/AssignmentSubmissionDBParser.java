/*
 * Builds one AssignmentSubmissionDB from a submission JSON object. The creator is delegated to
 * UserDBParser, the submission time to DateUtil and the attachments to AttachmentsSetDBParser.
 * Because attachments go through the general attachment-set parser, their files value may be
 * either an array or an image/doc object, as FileAttachmentDBsParser allows.
 */
package com.edmodo.androidlibrary.parser.realm.assignments;

import android.text.TextUtils;

import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB;
import com.edmodo.androidlibrary.datastructure.realm.assignments.AssignmentSubmissionDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.realm.AttachmentsSetDBParser;
import com.edmodo.androidlibrary.parser.realm.profile.UserDBParser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentSubmissionDBParser implements Parser<AssignmentSubmissionDB> {

    @Override
    public AssignmentSubmissionDB parse(String jsonDataStr) throws JSONException {

        JSONObject dataJsonObject = new JSONObject(jsonDataStr);

        // id and assignment_id use getLong, so a submission missing either one fails with
        // JSONException.
        long id = dataJsonObject.getLong("id");

        String creatorJsonStr = JsonUtil.getString(dataJsonObject, "creator");
        // The creator value is handed to UserDBParser as raw JSON text, in whatever form
        // JsonUtil.getString returns it.
        UserDB creator = new UserDBParser().parse(creatorJsonStr);
        String submittedAtStr = JsonUtil.getString(dataJsonObject, "submitted_at");
        Date submittedAt = DateUtil.getDateFromUTCString(submittedAtStr);

        String content = JsonUtil.getString(dataJsonObject, "content");
        long assignmentId = dataJsonObject.getLong("assignment_id");

        String attachmentsJsonStr = JsonUtil.getString(dataJsonObject, "attachments");
        AttachmentsSetDB attachmentsSetDB;
        // An absent or empty attachments value gives a null AttachmentsSetDB, not an empty one, so
        // the returned submission can carry null attachments.
        if (TextUtils.isEmpty(attachmentsJsonStr)) {
            attachmentsSetDB = null;
        } else {
            attachmentsSetDB = new AttachmentsSetDBParser().parse(attachmentsJsonStr);
        }

        return new AssignmentSubmissionDB(id, creator, submittedAt, content, assignmentId, attachmentsSetDB);
    }
}
