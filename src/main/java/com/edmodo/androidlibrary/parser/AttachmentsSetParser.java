/*
 * Converts between the server's grouped attachment JSON and one flat attachment list. parse reads
 * each of five keys (files, links, embeds, quiz_contents, assignment_templates) as raw JSON text,
 * hands each non-empty one to the matching list parser, and joins the results in that key order
 * into an AttachmentsSet. encode goes the other way: it sorts each attachment into one of five
 * arrays by its runtime class, serializes it with a per-type helper, and writes only the arrays
 * that end up non-empty. The private static helpers each build one small JSONObject and share no
 * state.
 */
package com.edmodo.androidlibrary.parser;

import android.text.TextUtils;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.datastructure.Embed;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.LongIdentifiable;
import com.edmodo.androidlibrary.datastructure.UploadedFile;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.datastructure.library.GoogleDriveLibraryItem;
import com.edmodo.androidlibrary.datastructure.library.OneDriveLibraryItem;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This parser is responsible for all of the parse logic for {@link AttachmentsSet}.
 */
public class AttachmentsSetParser implements Parser<AttachmentsSet> {

    /**
     * Parses a json string into a {@link AttachmentsSet}.
     *
     * @param json the json string representing a {@link AttachmentsSet}
     * @return a {@link AttachmentsSet} object representing the json string given as input
     * @throws JSONException
     */
    @Override
    public AttachmentsSet parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        List<Attachable> attachments = new ArrayList<Attachable>();

        // TextUtils.isEmpty is true for both null and an empty string, so either result skips the
        // category without calling its parser.
        String filesJson = JsonUtil.getString(jsonObject, "files");
        if (!TextUtils.isEmpty(filesJson)) {
            // FileAttachmentsParser accepts a JSON object or a JSON array here, and it leaves out
            // file entries that have no download URL.
            attachments.addAll(new FileAttachmentsParser().parse(filesJson));
        }

        // Links and embeds follow the same pattern; their item parsers return null for entries
        // with no URL or no embed code, and those entries are not added.
        String linksJson = JsonUtil.getString(jsonObject, "links");
        if(!TextUtils.isEmpty(linksJson)) {
            attachments.addAll(new LinkAttachmentsParser().parse(linksJson));
        }

        String embedsJson = JsonUtil.getString(jsonObject, "embeds");
        if (!TextUtils.isEmpty(embedsJson)) {
            attachments.addAll(new EmbedAttachmentsParser().parse(embedsJson));
        }

        String quizContentsJson = JsonUtil.getString(jsonObject, "quiz_contents");
        if (!TextUtils.isEmpty(quizContentsJson)) {
            // Quiz contents are the app's QuizContent, no Attachable of this library: the list
            // carries them as plain objects (AttachmentsSet sorts them out by their class).
            attachments.addAll((List) new QuizContentsParser().parse(quizContentsJson));
        }

        String assignmentTemplatesJson = JsonUtil.getString(jsonObject, "assignment_templates");
        if (!TextUtils.isEmpty(assignmentTemplatesJson)) {
            // Assignment templates come last, so the final list order is files, links, embeds,
            // quiz contents, then assignments, each group in the order the server sent it.
            attachments.addAll(new AssignmentsParser().parse(assignmentTemplatesJson));
        }

        return new AttachmentsSet(attachments);
    }

    /**
     * Returns an empty JSONObject for a null or empty list. Otherwise a category key appears only
     * when at least one attachment landed in it, and attachments of a class not tested below are
     * not written at all.
     */
    public static JSONObject encode(List<Attachable> attachments) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        if (attachments != null && !attachments.isEmpty()) {
            JSONArray filesJson = new JSONArray();
            JSONArray linksJson = new JSONArray();
            JSONArray embedsJson = new JSONArray();
            JSONArray quizContentsJson = new JSONArray();
            JSONArray assignmentTemplateJson = new JSONArray();

            for (Attachable attachment : attachments) {
                // The first matching instanceof test wins, so UploadedFile is checked before File
                // and an object that is both is encoded in the upload form.
                if (attachment instanceof UploadedFile) {
                    UploadedFile uploadedFile = (UploadedFile) attachment;
                    filesJson.put(getUploadedFileObj(uploadedFile));
                } else if (attachment instanceof File) {
                    File file = (File) attachment;
                    filesJson.put(getFileObj(file));
                } else if (attachment instanceof Link) {
                    Link link = (Link) attachment;
                    linksJson.put(getLinkObj(link));
                } else if (attachment instanceof Embed) {
                    Embed embed = (Embed) attachment;
                    embedsJson.put(getEmbedObj(embed));
                } else if (((Object) attachment) instanceof QuizContent) {
                    QuizContent quizContent = (QuizContent) (Object) attachment;
                    quizContentsJson.put(getQuizContentObj(quizContent));
                } else if (attachment instanceof Assignment) {
                    Assignment assignment = (Assignment) attachment;
                    assignmentTemplateJson.put(getAssignmentObj(assignment));
                } else if (attachment instanceof EdmodoLibraryItem) {
                    // A library item is sent by the id of its content; one level of nesting
                    // (a shared library item) is unwrapped as well.
                    Attachable libraryItem = ((EdmodoLibraryItem)attachment).getContent();
                    // The content is cast to LongIdentifiable before its type is examined, so
                    // content that is not one throws ClassCastException. The id object is built
                    // first and then filed under the key for the content's type; content of none
                    // of the listed types produces an object that is discarded.
                    JSONObject itemObj = getEdmodoLibraryItemObj((LongIdentifiable) libraryItem);
                    if (libraryItem instanceof File) {
                        filesJson.put(itemObj);
                    } else if (libraryItem instanceof Link) {
                        linksJson.put(itemObj);
                    } else if (libraryItem instanceof Embed) {
                        embedsJson.put(itemObj);
                    } else if (((Object) libraryItem) instanceof QuizContent) {
                        quizContentsJson.put(itemObj);
                    } else if (libraryItem instanceof Assignment) {
                        assignmentTemplateJson.put(itemObj);
                    } else if (libraryItem instanceof EdmodoLibraryItem) {
                        Attachable sharedLibraryItem =
                                ((EdmodoLibraryItem)libraryItem).getContent();
                        JSONObject sharedItemObj =
                                getEdmodoLibraryItemObj((LongIdentifiable)sharedLibraryItem);
                        if (sharedLibraryItem instanceof File) {
                            filesJson.put(sharedItemObj);
                        } else if (sharedLibraryItem instanceof Link) {
                            linksJson.put(sharedItemObj);
                        } else if (sharedLibraryItem instanceof Embed) {
                            embedsJson.put(sharedItemObj);
                        } else if (((Object) sharedLibraryItem) instanceof QuizContent) {
                            quizContentsJson.put(sharedItemObj);
                        } else if (sharedLibraryItem instanceof Assignment) {
                            assignmentTemplateJson.put(sharedItemObj);
                        }
                    }
                } else if (attachment instanceof OneDriveLibraryItem) {
                    // OneDrive and Google Drive items are sent as new links carrying a title and
                    // URL, not as ids.
                    linksJson.put(
                            getOneDriveLinkObj((OneDriveLibraryItem)attachment));
                } else if (attachment instanceof GoogleDriveLibraryItem) {
                    linksJson.put(
                            getGoogleDriveLinkObj((GoogleDriveLibraryItem)attachment));
                }
            }

            // Empty arrays are skipped, so a list whose attachments match no branch encodes to {}.
            if (filesJson.length() > 0) {
                jsonObject.put("files", filesJson);
            }
            if (linksJson.length() > 0) {
                jsonObject.put("links", linksJson);
            }
            if (embedsJson.length() > 0) {
                jsonObject.put("embeds", embedsJson);
            }
            if (quizContentsJson.length() > 0) {
                jsonObject.put("quiz_contents", quizContentsJson);
            }
            if (assignmentTemplateJson.length() > 0) {
                jsonObject.put("assignment_templates", assignmentTemplateJson);
            }
        }

        return jsonObject;
    }

    /**
     * Uploaded files always carry a name, a storage name, a type and a size; thumb_url is added
     * only when it is non-null.
     */
    private static JSONObject getUploadedFileObj(UploadedFile uploadedFile) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("file_name", uploadedFile.getOriginalFilename());
        jsonObject.put("s3_name", uploadedFile.getS3Filename());
        jsonObject.put("file_type", uploadedFile.getFileType());
        jsonObject.put("size", uploadedFile.getSize());

        if (uploadedFile.getThumbUrl() != null) {
            jsonObject.put("thumb_url", uploadedFile.getThumbUrl());
        }

        return jsonObject;
    }

    private static JSONObject getFileObj(File file) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // An id of 0 is treated as having no id, so the name and size are sent instead; a nonzero
        // id is sent alone. E.g. id 42 gives {"id":42}, while id 0 with title a.pdf and size 100
        // gives {"file_name":"a.pdf","size":100}.
        if (file.getId() != 0) {
            jsonObject.put("id", file.getId());
        } else {
            jsonObject.put("file_name", file.getTitle());
            jsonObject.put("size", file.getSize());
        }

        return jsonObject;
    }

    private static JSONObject getLinkObj(Link link) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // Links and embeds below use the same rule: a nonzero id is sent alone; otherwise title,
        // content and thumbnail are sent.
        if (link.getId() != 0) {
            jsonObject.put("id", link.getId());
        } else {
            jsonObject.put("title", link.getTitle());
            jsonObject.put("link_url", link.getUrl());
            jsonObject.put("thumb_url", link.getThumbnailUrl());
        }

        return jsonObject;
    }

    private static JSONObject getEmbedObj(Embed embed) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        if (embed.getId() != 0) {
            jsonObject.put("id", embed.getId());
        } else {
            jsonObject.put("title", embed.getTitle());
            jsonObject.put("content", embed.getEmbedCode());
            jsonObject.put("thumb_url", embed.getThumbnailUrl());
        }

        return jsonObject;
    }

    private static JSONObject getQuizContentObj(QuizContent quizContent) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("id", quizContent.getId());

        return jsonObject;
    }

    private static JSONObject getAssignmentObj(Assignment assignment) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("id", assignment.getId());

        return jsonObject;
    }

    /**
     * Library items are sent by id only, whatever the type of their content.
     */
    private static JSONObject getEdmodoLibraryItemObj(LongIdentifiable libraryItem)
            throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("id", libraryItem.getId());

        return jsonObject;
    }

    private static JSONObject getOneDriveLinkObj(OneDriveLibraryItem item) throws JSONException {
        JSONObject linkObject = new JSONObject();

        linkObject.put("title", item.getTitle());

        // The share link's web URL fills both link_url and thumb_url.
        linkObject.put("link_url", item.getShareLink().getLinkWebUrl());
        linkObject.put("thumb_url", item.getShareLink().getLinkWebUrl());

        return linkObject;
    }

    private static JSONObject getGoogleDriveLinkObj(GoogleDriveLibraryItem item)
            throws JSONException {
        JSONObject linkObject = new JSONObject();

        linkObject.put("title", item.getTitle());

        // Native Google file types use the alternate link and other types use the web content
        // link; thumb_url is omitted when there is no thumbnail link.
        if (item.getType() == GoogleDriveLibraryItem.TYPE_GOOGLE_FILE) {
            linkObject.put("link_url", item.getAlternateLink());
        } else {
            linkObject.put("link_url", item.getWebContentLink());
        }

        if (item.getThumbnailLink() != null) {
            linkObject.put("thumb_url", item.getThumbnailLink());
        }

        return linkObject;
    }
}
