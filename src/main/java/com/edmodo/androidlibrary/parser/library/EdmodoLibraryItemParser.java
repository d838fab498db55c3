/*
 * Converts library items between JSON and the EdmodoLibraryItem model. parse reads the item's own
 * fields, maps its type string to an int constant, and parses the nested "item" content with the
 * parser registered for that type in a static table, where "sym_link" and "shared_item" map back
 * to this class so the content is itself a library item. toBodyParams goes the other way, building
 * a request-body map and encoding content through the same table's parsers, or reducing a shared
 * or linked target to its id and type. The static table is filled once when the class loads and is
 * only read afterwards.
 */
package com.edmodo.androidlibrary.parser.library;

import android.util.Log;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.Embed;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.app.model.datastructure.Folder;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.stream.Note;
import com.edmodo.androidlibrary.parser.EmbedParser;
import com.edmodo.androidlibrary.parser.FileParser;
import com.edmodo.androidlibrary.parser.FolderParser;
import com.edmodo.androidlibrary.parser.LinkParser;
import com.edmodo.androidlibrary.parser.NoteParser;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.assignments.AssignmentParser;
import com.edmodo.androidlibrary.parser.profile.UserParser;
import com.edmodo.androidlibrary.parser.quiz.QuizContentParser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for EdmodoLibraryItem JSONStrings
 */
public class EdmodoLibraryItemParser implements Parser<EdmodoLibraryItem> {

    /**
     * Maps a type string to its parser; the raw Parser type lets one map hold parsers with
     * different result types, and callers cast what they get back.
     */
    private static Map<String, Parser> contentParserMap = new HashMap<>();
    private static List<String> knownTypes;

    static {
        contentParserMap.put("file", new FileParser());
        contentParserMap.put("embed", new EmbedParser());
        contentParserMap.put("folder", new FolderParser());
        contentParserMap.put("link", new LinkParser());
        contentParserMap.put("note", new NoteParser());
        contentParserMap.put("quiz_content", new QuizContentParser());
        contentParserMap.put("assignment", new AssignmentParser(null));
        // These entries reuse this class's own parse, so a linked or shared item's content is
        // parsed as a library item, recursively.
        contentParserMap.put("sym_link", new EdmodoLibraryItemParser());
        contentParserMap.put("shared_item", new EdmodoLibraryItemParser());

        knownTypes = new ArrayList<>(9);
        knownTypes.add(0, "file");
        knownTypes.add(1, "embed");
        knownTypes.add(2, "folder");
        knownTypes.add(3, "link");
        knownTypes.add(4, "note");
        knownTypes.add(5, "quiz_content");
        knownTypes.add(6, "assignment");
        knownTypes.add(7, "sym_link");
        knownTypes.add(8, "shared_item");
    }

    /**
     * Returns null for a type with no entry, which toBodyParams turns into an
     * IllegalArgumentException because null matches none of its instanceof checks.
     */
    private static Parser getContentParser(String type) {
        return contentParserMap.get(type);
    }

    /**
     * Creates an EdmodoLibraryItem from it's JSON String representation
     *
     * @param edmodoLibraryItemJson JSON String of the EdmodoLibraryItem
     * @return An EdmodoLibraryItem representing the JSON String
     * @throws JSONException
     */
    @Override
    public EdmodoLibraryItem parse(String edmodoLibraryItemJson) throws JSONException {

        final UserParser userParser = new UserParser();

        final JSONObject jEdmodoLibraryItem = new JSONObject(edmodoLibraryItemJson);

        // id, name, parent_id, url and type are required: getLong and getString throw
        // JSONException when a key is missing or has the wrong type, failing the whole item.
        final long mId = jEdmodoLibraryItem.getLong("id");
        final String mName = jEdmodoLibraryItem.getString("name");
        final long mParentId = jEdmodoLibraryItem.getLong("parent_id");
        final String mResourceUrl = jEdmodoLibraryItem.getString("url");
        final String type = jEdmodoLibraryItem.getString("type");
        // Throws IllegalArgumentException, not JSONException, for a type string outside the nine
        // known ones, so callers catching only JSONException will not catch it.
        final int mType = getItemType(type);
        // Missing "position", "favorite" and "shared" fall back to 0, false and false.
        final int mPosition = jEdmodoLibraryItem.optInt("position");
        // Passing null as the fallback leaves the thumbnail null rather than an empty string when
        // "thumb_url" is missing.
        final String mThumbnailUrl = jEdmodoLibraryItem.optString("thumb_url", null);
        final boolean mIsFavorited = jEdmodoLibraryItem.optBoolean("favorite");
        final boolean mIsShared = jEdmodoLibraryItem.optBoolean("shared");
        // optString gives an empty string for a missing date, and that empty string is what
        // DateUtil receives.
        final Date mDateCreated = DateUtil.getDateFromUTCString(jEdmodoLibraryItem.optString("created_at"));
        final Date mDateModified = DateUtil.getDateFromUTCString(jEdmodoLibraryItem.optString("modified_at"));
        // The creator is optional: an absent key, a JSON null or an empty value gives a null User.
        final User mCreator = (User) getOptionalStructure(jEdmodoLibraryItem, userParser, "creator");
        final String mOwnerType = JsonUtil.getString(jEdmodoLibraryItem, "owner_type");

        final int mOwnerId;
        // optJSONObject yields null when "owner" is missing or not an object, and the owner id
        // then defaults to 0; an owner that is present must carry an integer "id".
        final JSONObject jOwner = jEdmodoLibraryItem.optJSONObject("owner");
        if (jOwner != null) {
            mOwnerId = jOwner.getInt("id");
        } else {
            mOwnerId = 0;
        }

        Attachable mContent;
        if (knownTypes.contains(type)) {
            try {
                // The nested "item" goes to the parser registered for this type; for "sym_link"
                // and "shared_item" that is another library item parse, and the cast assumes every
                // registered parser returns an Attachable.
                mContent = (Attachable) getOptionalStructure(jEdmodoLibraryItem, getContentParser(type), "item");

            } catch (JSONException e) {
                // Content could not be parsed, keep the item without content
                Log.e("PARSING ERROR", "Could not parse content for library item " + mId + " of type " + type + " : " + e.getMessage(), e);
                // Only a JSONException is absorbed here; any other exception thrown by the content
                // parser still propagates out of parse.
                mContent = null;
            }

        } else {
            mContent = null;
        }

        return new EdmodoLibraryItem(
                mId,
                mName,
                mResourceUrl,
                mThumbnailUrl,
                mParentId,
                mType,
                mPosition,
                mDateCreated,
                mDateModified,
                mCreator,
                mOwnerId,
                mOwnerType,
                mIsFavorited,
                mIsShared,
                mContent
        );

    }

    /**
     * Transforms an EdmodoLibraryItem to HashMap containing it's body parameters
     *
     * @param item           EdmodoLibraryItem to be transformed to a HashMap
     * @param includeContent whether EdmodoLibraryItem's Content should be included or not
     * @return A HashMap representing the EdmodoLibraryItem's Body Parameters
     * @throws JSONException
     */
    public static Map<String, Object> toBodyParams(EdmodoLibraryItem item, boolean includeContent)
            throws JSONException {

        Parser parser;
        Map<String, Object> bodyParams = new HashMap<>(); // To store parsed Library Item

        final String type = item.getType();
        final long parentId = item.getParentId();

        bodyParams.put("type", type);
        bodyParams.put("position", item.getPosition());
        bodyParams.put("favorite", item.isFavorited());
        bodyParams.put("shared", item.isShared());
        bodyParams.put("id", item.getId());

        String ownerType = item.getOwnerType();
        // owner_type and owner_id are written only when set, meaning non-null and above 0, so an
        // item without an owner sends neither key.
        if (ownerType != null) {
            bodyParams.put("owner_type", ownerType);
        }

        long ownerId = item.getOwnerId();
        if (ownerId > 0) {
            bodyParams.put("owner_id", ownerId);
        }

        if (includeContent) {

            // Precondition: the content must be the class that matches the type, since each branch
            // casts it unconditionally and a mismatch throws ClassCastException; for "shared_item"
            // and "sym_link" it must be an EdmodoLibraryItem.
            if (!type.equals("shared_item") && !type.equals("sym_link")) {
                parser = getContentParser(type);

                final JSONObject contentBodyParams;
                if (parser instanceof FileParser) {
                    contentBodyParams = ((FileParser) parser).encode((File) item.getContent());
                } else if (parser instanceof EmbedParser) {
                    contentBodyParams = ((EmbedParser) parser).encode((Embed) item.getContent());
                } else if (parser instanceof FolderParser) {
                    contentBodyParams = ((FolderParser) parser).encode((Folder) (Object) item.getContent());
                } else if (parser instanceof LinkParser) {
                    contentBodyParams = ((LinkParser) parser).encode((Link) item.getContent());
                } else if (parser instanceof NoteParser) {
                    contentBodyParams = ((NoteParser) parser).encode((Note) (Object) item.getContent());
                } else if (parser instanceof QuizContentParser) {
                    contentBodyParams = ((QuizContentParser) parser).encode((QuizContent) (Object) item.getContent());
                } else if (parser instanceof AssignmentParser) {
                    contentBodyParams = ((AssignmentParser) parser).encode((Assignment) item.getContent());
                } else {
                    throw new IllegalArgumentException("Invalid parser type.");
                }

                bodyParams.put("item", contentBodyParams);
            } else {
                // A linked or shared item sends only a reference to its target, never the target's
                // own content.
                bodyParams.put("item", getSharedItemBodyParams((EdmodoLibraryItem) item.getContent()));
            }
        }

        // A parent id of 0 or below means top level; JSONObject.NULL keeps the "parent_id" key
        // present with a JSON null value instead of leaving it out.
        if (parentId > 0) {
            bodyParams.put("parent_id", parentId);
        } else {
            bodyParams.put("parent_id", JSONObject.NULL);
        }

        return bodyParams;
    }

    /**
     * Example: a target of type "folder" with id 42 gives shared_library_item_id 42 and
     * shared_resource_type TYPE_FOLDER; an id of 0 or below leaves the id key out. The type goes
     * through the String overload of getItemType, which throws for an unknown type.
     */
    private static JSONObject getSharedItemBodyParams(EdmodoLibraryItem sharedItem) throws
            JSONException {
        JSONObject jSharedItem = new JSONObject();

        long id = sharedItem.getId();
        if (id > 0) {
            jSharedItem.put("shared_library_item_id", id);
        }

        jSharedItem.put("shared_resource_type", getItemType(sharedItem.getType()));

        return jSharedItem;
    }

    /**
     * Returns null when the key is missing, holds JSON null or gives an empty string; otherwise
     * its string form, which for a nested object is its JSON text, is handed to the parser.
     */
    private Object getOptionalStructure(JSONObject jObj, Parser parser, String name)
            throws JSONException {
        String jStr = jObj.optString(name);
        return (jObj.isNull(name) || jStr.isEmpty()) ? null : parser.parse(jStr);
    }

    /**
     * Gets type of Library Item
     *
     * @param type the library item type string, e.g. "folder", "file", "link" or "embed"
     * @return an integer value which represents the type of Library Item
     */
    private static int getItemType(final String type) {
        // Example: "quiz_content" gives TYPE_QUIZ_CONTENT; any other string, including a
        // capitalised variant such as "File", throws IllegalArgumentException, and a null type
        // throws NullPointerException from the string switch.
        switch (type) {
            case "folder":
                return EdmodoLibraryItem.TYPE_FOLDER;
            case "file":
                return EdmodoLibraryItem.TYPE_FILE;
            case "link":
                return EdmodoLibraryItem.TYPE_LINK;
            case "embed":
                return EdmodoLibraryItem.TYPE_EMBED;
            case "assignment":
                return EdmodoLibraryItem.TYPE_ASSIGNMENT;
            case "quiz_content":
                return EdmodoLibraryItem.TYPE_QUIZ_CONTENT;
            case "note":
                return EdmodoLibraryItem.TYPE_NOTE;
            case "shared_item":
                return EdmodoLibraryItem.TYPE_SHARED_ITEM;
            case "sym_link":
                return EdmodoLibraryItem.TYPE_SYM_LINK;
            default:
                throw new IllegalArgumentException("Invalid library item type.");
        }
    }

    /**
     * Inverse of the String overload: maps each TYPE_ constant back to its wire string, so the two
     * switches must list the same nine types; any other int throws IllegalArgumentException.
     */
    private static String getItemType(final int type) {
        switch (type) {
            case EdmodoLibraryItem.TYPE_FOLDER:
                return "folder";
            case EdmodoLibraryItem.TYPE_FILE:
                return "file";
            case EdmodoLibraryItem.TYPE_LINK:
                return "link";
            case EdmodoLibraryItem.TYPE_EMBED:
                return "embed";
            case EdmodoLibraryItem.TYPE_ASSIGNMENT:
                return "assignment";
            case EdmodoLibraryItem.TYPE_QUIZ_CONTENT:
                return "quiz_content";
            case EdmodoLibraryItem.TYPE_NOTE:
                return "note";
            case EdmodoLibraryItem.TYPE_SHARED_ITEM:
                return "shared_item";
            case EdmodoLibraryItem.TYPE_SYM_LINK:
                return "sym_link";
            default:
                throw new IllegalArgumentException("Invalid library item type.");
        }
    }

}
