/*
 * Builds the POST body for the library_items endpoint from one of four item kinds. Embeds, links
 * and quiz contents each get a fixed type string, an add_to_my_resources flag and a small nested
 * item map. A full library item is sent with its type, position, flags, owner and parent, plus a
 * nested item whose form depends on its type. Shared items and symbolic links nest only a
 * reference to the item they point at, built by getSharedItemBodyParams.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.Embed;
import com.edmodo.androidlibrary.datastructure.Encodable;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItemType;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.ExceptionLogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CreateLibraryItemRequest extends OneAPIRequest<EdmodoLibraryItem> {

    private static final String API_NAME = "library_items";

    public CreateLibraryItemRequest(EdmodoLibraryItem item,
                                    NetworkCallback<EdmodoLibraryItem> callback) {
        super(Method.POST, API_NAME, constructBodyParams(item), callback);
    }

    public CreateLibraryItemRequest(Embed item,
                                    NetworkCallback<EdmodoLibraryItem> callback) {
        super(Method.POST, API_NAME, constructEmbedBodyParams(item), callback);
    }

    public CreateLibraryItemRequest(Link item,
                                    NetworkCallback<EdmodoLibraryItem> callback) {
        super(Method.POST, API_NAME, constructLinkBodyParams(item), callback);
    }

    public CreateLibraryItemRequest(QuizContent item,
                                    NetworkCallback<EdmodoLibraryItem> callback) {
        super(Method.POST, API_NAME, constructQuizContentBodyParams(item), callback);
    }

    /**
     * For a null quiz content, only add_to_my_resources and type are sent; otherwise item holds
     * the content's id and title. The embed and link builders below follow the same shape with
     * their own fields.
     */
    private static Map<String, Object> constructQuizContentBodyParams(QuizContent item) {
        Map<String, Object> putParams = new HashMap<>();

        putParams.put("add_to_my_resources", true);
        putParams.put("type", "quiz_content");
        if (item != null) {
            Map<String, Object> itemParams =  new HashMap<>();
            itemParams.put("id", item.getId());
            itemParams.put("title", item.getTitle());
            putParams.put("item", itemParams);
        }

        return putParams;
    }

    private static Map<String, Object> constructEmbedBodyParams(Embed item) {
        Map<String, Object> putParams = new HashMap<>();

        putParams.put("add_to_my_resources", true);
        putParams.put("type", "embed");
        if (item != null) {
            Map<String, Object> itemParams =  new HashMap<>();
            itemParams.put("content", item.getContent());
            itemParams.put("id", item.getId());
            itemParams.put("thumb_url", item.getThumbUrl());
            itemParams.put("title", item.getTitle());
            putParams.put("item", itemParams);
        }

        return putParams;
    }

    private static Map<String, Object> constructLinkBodyParams(Link item) {
        Map<String, Object> putParams = new HashMap<>();

        putParams.put("add_to_my_resources", true);
        putParams.put("type", "link");
        if (item != null) {
            Map<String, Object> itemParams =  new HashMap<>();
            itemParams.put("link_url", item.getLinkUrl());
            itemParams.put("thumb_url", item.getThumbUrl());
            itemParams.put("title", item.getTitle());
            putParams.put("item", itemParams);
        }

        return putParams;
    }

    private static Map<String, Object> constructBodyParams(EdmodoLibraryItem libraryItem) {
        Map<String, Object> putParams = new HashMap<>();

        // The int type is mapped to its string once. That string is reused both for the type key
        // and to choose how item is encoded below.
        String typeStr = EdmodoLibraryItemType.Companion.getItemTypeString(libraryItem.getTypeInt());
        long parentId = libraryItem.getParentId();

        putParams.put("type", typeStr);
        putParams.put("position", libraryItem.getPosition());
        putParams.put("favorite", libraryItem.isFavorite());
        putParams.put("shared", libraryItem.isShared());
        putParams.put("id", libraryItem.getId());

        // Owner type and owner id are optional: a null type, or an id of 0 or less, leaves that
        // key out of the body.
        String ownerType = libraryItem.getOwnerType();
        if (ownerType != null) {
            putParams.put("owner_type", ownerType);
        }

        long ownerId = libraryItem.getOwnerId();
        if (ownerId > 0) {
            putParams.put("owner_id", ownerId);
        }

        // A parent id of 0 or less counts as having no parent.
        if (parentId > 0) {
            putParams.put("parent_id", parentId);
        } else {
            // Without a parent, send an explicit null "parent_id".
            putParams.put("parent_id", JSONObject.NULL);
        }

        // For every type except shared_item and sym_link, the nested item must be Encodable, and
        // its own encoding becomes item. Otherwise the error is logged, json stays null and item
        // is left out, but the request is still built.
        if (!typeStr.equals("shared_item") &&
                !typeStr.equals("sym_link")) {
            JSONObject json = null;
            if (libraryItem.getItem() instanceof Encodable) {
                json = ((Encodable) libraryItem.getItem()).encode();
            } else {
                ExceptionLogUtil.log(new IllegalArgumentException("Invalid parser type."));
            }

            if (json != null) {
                putParams.put("item", json);
            }
        } else if (libraryItem.getItem() instanceof EdmodoLibraryItem) {
            EdmodoLibraryItem sharedItem = (EdmodoLibraryItem) libraryItem.getItem();
            putParams.put("item", getSharedItemBodyParams(sharedItem));
        }

        return putParams;
    }

    /**
     * Returns the pointed-at item's type string, plus its id under shared_library_item_id only
     * when that id is above 0. For example, an id of 0 gives a map holding shared_resource_type
     * alone.
     */
    private static Map<String, Object> getSharedItemBodyParams(EdmodoLibraryItem libraryItem) {
        Map<String, Object> putParams = new HashMap<>();

        long id = libraryItem.getId();
        if (id > 0) {
            putParams.put("shared_library_item_id", id);
        }

        String typeStr = EdmodoLibraryItemType.Companion.getItemTypeString(libraryItem.getTypeInt());
        putParams.put("shared_resource_type", typeStr);

        return putParams;
    }
}
