/*
 * Turns an attachments JSON object into one AttachmentsSetDB. It reads five keys (files, links,
 * embeds, quiz_contents and assignment_templates) as raw JSON text and hands each to the matching
 * list parser, then sets the returned RealmList on the result. A key whose text is null or empty
 * is skipped, so its setter is never called and that list stays as AttachmentsSetDB's constructor
 * left it. A JSONException from any sub-parser propagates, and no partial set is returned.
 */
package com.edmodo.androidlibrary.parser.realm;

import android.text.TextUtils;

import com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB;
import com.edmodo.androidlibrary.datastructure.realm.EmbedDB;
import com.edmodo.androidlibrary.datastructure.realm.FileDB;
import com.edmodo.androidlibrary.datastructure.realm.LinkDB;
import com.edmodo.androidlibrary.datastructure.realm.assignments.AssignmentDB;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizContentDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import io.realm.RealmList;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentsSetDBParser implements Parser<AttachmentsSetDB> {

    @Override
    public AttachmentsSetDB parse(String jsonDataStr) throws JSONException {
        JSONObject dataJsonObject = new JSONObject(jsonDataStr);
        AttachmentsSetDB attachmentsSetDB = new AttachmentsSetDB();

        String filesArrayJsonStr = JsonUtil.getString(dataJsonObject, "files");
        // TextUtils.isEmpty is true for both null and "", so an absent key and a blank value are
        // treated the same way.
        if (!TextUtils.isEmpty(filesArrayJsonStr)) {
            RealmList<FileDB> fileDBs =
                    new FileAttachmentDBsParser().parse(filesArrayJsonStr);
            attachmentsSetDB.setFileDBs(fileDBs);
        }

        String linksArrayJsonStr = JsonUtil.getString(dataJsonObject, "links");
        if (!TextUtils.isEmpty(linksArrayJsonStr)) {
            RealmList<LinkDB> linkDBs =
                    new LinkAttachmentDBsParser().parse(linksArrayJsonStr);
            attachmentsSetDB.setLinkDBs(linkDBs);
        }

        String embedsArrayJsonStr = JsonUtil.getString(dataJsonObject, "embeds");
        if (!TextUtils.isEmpty(embedsArrayJsonStr)) {
            RealmList<EmbedDB> embedDBs =
                    new EmbedAttachmentDBsParser().parse(embedsArrayJsonStr);
            attachmentsSetDB.setEmbedDBs(embedDBs);
        }

        String quizContentsArrayJsonStr = JsonUtil.getString(dataJsonObject, "quiz_contents");
        if (!TextUtils.isEmpty(quizContentsArrayJsonStr)) {
            RealmList<QuizContentDB> quizContentDBs =
                    new QuizContentDBsParser().parse(quizContentsArrayJsonStr);
            attachmentsSetDB.setQuizContentDBs(quizContentDBs);
        }

        // The assignments come from the assignment_templates key, not a key named assignments.
        String assignmentsArrayJsonStr = JsonUtil.getString(dataJsonObject, "assignment_templates");
        if (!TextUtils.isEmpty(assignmentsArrayJsonStr)) {
            RealmList<AssignmentDB> assignmentDBs =
                new AssignmentDBsParser().parse(assignmentsArrayJsonStr);
            attachmentsSetDB.setAssignmentDBs(assignmentDBs);
        }

        // The result is never null; when none of the five keys hold text, it is returned with no
        // setter called.
        return attachmentsSetDB;
    }
}
