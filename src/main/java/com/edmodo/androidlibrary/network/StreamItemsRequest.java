/*
 * Requests one page of the child-context stream, limited to message items whose content is a note,
 * poll or app_message, and scopes it to a single stream source. The source's type string decides
 * which parameter carries its id: relationship uses child_id, group uses group_ids, school uses
 * school_ids, and district uses district_ids.
 */
package com.edmodo.androidlibrary.network;

import com.edmodo.app.model.datastructure.ParentStreamSource;
import com.edmodo.androidlibrary.datastructure.stream.StreamItem;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;

import java.util.List;

public class StreamItemsRequest extends OneAPIRequest<List<StreamItem>> {

    public StreamItemsRequest(ParentStreamSource streamSource, int pageIndex,
                              NetworkCallbackWithHeaders<List<StreamItem>> callback) {
        super(Method.GET, "stream", callback);

        addUrlParam("page", pageIndex);
        addUrlParam("per_page", PER_PAGE_DEFAULT);
        addUrlParam("item_types", "message");
        addUrlParam("message_content_types", "note,poll,app_message");
        addUrlParam("context", "child");

        addStreamSourceParam(streamSource);
    }

    private void addStreamSourceParam(ParentStreamSource streamSource) {
        // A null type becomes an empty string, because switching on a null String throws; an empty
        // string falls through to the default branch.
        String type = Check.orElse(streamSource.getStreamSourceType(), "");
        long id = streamSource.getStreamSourceId();

        int assetType;
        switch (type) {
            case "relationship":
                assetType = 0;
                break;
            case "group":
                assetType = 1;
                break;
            case "school":
                assetType = 2;
                break;
            case "district":
                assetType = 3;
                break;
            default:
                assetType = -1;
        }

        // For example, a source of type "group" with id 42 maps to asset type 1 and adds
        // group_ids=42. An unknown type such as "class" maps to -1, which is logged and leaves the
        // request without any source parameter.
        switch (assetType) {
            case 0:
                addUrlParam("child_id", id);
                break;
            case 1:
                addUrlParam("group_ids", id);
                break;
            case 2:
                addUrlParam("school_ids", id);
                break;
            case 3:
                addUrlParam("district_ids", id);
                break;
            default:
                ExceptionLogUtil.log(new IllegalArgumentException("Unexpected ParentStreamSource Entity Type: " + type));
                return;
        }
    }
}
