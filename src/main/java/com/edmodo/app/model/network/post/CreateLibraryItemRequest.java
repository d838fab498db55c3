/*
 * Builds POST bodies for the "library_items" endpoint from one of four sources: a full library
 * item, an embed, a link or quiz content. Each constructor chooses its own static builder. The
 * embed, link and quiz builders share one shape: "add_to_my_resources" set to true, a fixed "type"
 * string, and an "item" map present only when the source is non-null. The library item builder
 * instead derives the type from the item's type number, and by that type sends either a reference
 * to another library item or the item's own JSON encoding.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.Embed;
import com.edmodo.app.model.datastructure.Encodable;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItemType;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.ExceptionLogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Creates an item in the Resource Library
 *
 */
public class CreateLibraryItemRequest extends OneAPIRequest<EdmodoLibraryItem> {

    private static final String API_NAME = "library_items";

    public CreateLibraryItemRequest(EdmodoLibraryItem libraryItem,
                                    NetworkCallback<EdmodoLibraryItem> callback) {
        super(Method.POST, API_NAME, constructBodyParams(libraryItem), callback);
    }

    public CreateLibraryItemRequest(Embed embed,
                                    NetworkCallback<EdmodoLibraryItem> callback) {
        super(Method.POST, API_NAME, constructEmbedBodyParams(embed), callback);
    }

    public CreateLibraryItemRequest(Link link,
                                    NetworkCallback<EdmodoLibraryItem> callback) {
        super(Method.POST, API_NAME, constructLinkBodyParams(link), callback);
    }

    public CreateLibraryItemRequest(QuizContent quizContent,
                                    NetworkCallback<EdmodoLibraryItem> callback) {
        super(Method.POST, API_NAME, constructQuizContentBodyParams(quizContent), callback);
    }

    /**
     * A null quiz content still yields a body with the flag and type but no "item"; otherwise only
     * its id and title are sent.
     */
    private static Map<String, Object> constructQuizContentBodyParams(QuizContent content) {
        Map<String, Object> params = new HashMap<>();
        params.put("add_to_my_resources", true);
        params.put("type", "quiz_content");

        if (content != null) {
            Map<String, Object> item = new HashMap<>();
            item.put("id", content.getId());
            item.put("title", content.getTitle());

            params.put("item", item);
        }

        return params;
    }

    private static Map<String, Object> constructEmbedBodyParams(Embed embed) {

        Map<String, Object> params = new HashMap<>();
        params.put("add_to_my_resources", true);
        params.put("type", "embed");

        if (embed != null) {
            Map<String, Object> embedded = new HashMap<>();
            embedded.put("content", embed.getContent());
            embedded.put("id", embed.getId());
            embedded.put("thumb_url", embed.getThumbUrl());
            embedded.put("title", embed.getTitle());

            params.put("item", embedded);
        }

        return params;
    }

    private static Map<String, Object> constructLinkBodyParams(Link link) {

        Map<String, Object> params = new HashMap<>();
        params.put("add_to_my_resources", true);
        params.put("type", "link");

        if (link != null) {
            Map<String, Object> item = new HashMap<>();
            item.put("link_url", link.getLinkUrl());
            item.put("thumb_url", link.getThumbUrl());
            item.put("title", link.getTitle());

            params.put("item", item);
        }

        return params;
    }

    /**
     * Position, favorite, shared and id are always sent, while owner type goes in only when
     * non-null and owner id only when positive.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> constructBodyParams(EdmodoLibraryItem libraryItem) {
        Map<String, Object> params = new HashMap<>();
        String type = EdmodoLibraryItemType.Companion.getItemTypeString(
                libraryItem.getTypeInt());

        long parentId = libraryItem.getParentId();

        params.put("type", type);
        params.put("position", libraryItem.getPosition());
        params.put("favorite", libraryItem.isFavorite());
        params.put("shared", libraryItem.isShared());

        params.put("id", libraryItem.getId());

        String ownerType = libraryItem.getOwnerType();
        if (null != ownerType) {
            params.put("owner_type", ownerType);
        }
        long ownerId = libraryItem.getOwnerId();
        if (ownerId > 0) {
            params.put("owner_id", ownerId);
        }

        // A positive parent id is sent as a number; otherwise JSONObject.NULL keeps the key
        // present as a JSON null instead of dropping it. So parentId 0 sends "parent_id": null,
        // and 42 sends 42.
        if (parentId > 0) {
            params.put("parent_id", parentId);
        } else {
            params.put("parent_id", JSONObject.NULL);
        }

        //add item
        if (type.equals("shared_item") || type.equals("sym_link")) {
            // For "shared_item" and "sym_link" types, a reference is built only when the wrapped
            // item is an EdmodoLibraryItem; otherwise the body goes out with no "item".
            if (libraryItem.getItem() instanceof EdmodoLibraryItem) {
                params.put("item", getSharedItemBodyParams((EdmodoLibraryItem) libraryItem.getItem()));
            }
        } else {
            // Every other type must wrap an Encodable item, whose encode() output is sent as
            // "item". Anything else is logged as an IllegalArgumentException, not thrown, and the
            // body is sent without an item, as it also is when encode() returns null.
            JSONObject json = null;
            if (libraryItem.getItem() instanceof Encodable) {
                json = ((Encodable) libraryItem.getItem()).encode();
            } else {
                ExceptionLogUtil.log(new IllegalArgumentException("Invalid parser type."));
            }
            if (json != null) {
                params.put("item", json);
            }
        }

        return params;
    }

    /**
     * The shared item is referenced by id only when that id is positive. Its type string, derived
     * the same way as the outer type, is always sent.
     */
    private static Map<String, Object> getSharedItemBodyParams(EdmodoLibraryItem libraryItem) {
        Map<String, Object> params = new HashMap<>();
        long itemId = libraryItem.getId();
        if (itemId > 0) {
            params.put("shared_library_item_id", itemId);
        }
        params.put("shared_resource_type",
                EdmodoLibraryItemType.Companion.getItemTypeString(libraryItem.getTypeInt()));
        return params;
    }
}
