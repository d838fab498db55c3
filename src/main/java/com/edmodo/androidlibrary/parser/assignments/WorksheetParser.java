/*
 * Converts between a worksheet's JSON object and the Worksheet model. parse reads the scalar
 * fields and, when present, the nested original_resource and link objects through LinkParser,
 * wrapping each Link with AppLinks.toAppLink. encode writes back only the six scalar fields.
 */
package com.edmodo.androidlibrary.parser.assignments;

import com.edmodo.androidlibrary.datastructure.AppLinks;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.app.model.datastructure.assignments.Worksheet;
import com.edmodo.androidlibrary.parser.LinkParser;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WorksheetParser implements Parser<Worksheet> {
    @Override
    public Worksheet parse(String input) throws JSONException {
        JSONObject worksheetObject = new JSONObject(input);
        // getLong and getString throw JSONException when id, resource_type, original_resource_id
        // or assignment_id is missing, so those four keys are required.
        long id = worksheetObject.getLong("id");
        String title = JsonUtil.getString(worksheetObject, "resource_name");
        String resourceType = worksheetObject.getString("resource_type");
        long originalResourceId = worksheetObject.getLong("original_resource_id");
        long assignmentId = worksheetObject.getLong("assignment_id");
        String googleDocType = JsonUtil.getString(worksheetObject, "google_doc_type");
        Link originalResource = null;
        Link link = null;
        LinkParser linkParser = new LinkParser();
        String originalResourceString = JsonUtil.getString(worksheetObject, "original_resource");
        // A missing nested link leaves the Link null, and that null is still passed to
        // AppLinks.toAppLink.
        if (originalResourceString != null) {
            originalResource = linkParser.parse(originalResourceString);
        }
        String linkString = JsonUtil.getString(worksheetObject, "link");
        if (linkString != null) {
            link = linkParser.parse(linkString);
        }

        return new Worksheet(
                id,
                title,
                resourceType,
                originalResourceId,
                assignmentId,
                googleDocType,
                AppLinks.toAppLink(originalResource),
                AppLinks.toAppLink(link));
    }

    /**
     * Leaves out original_resource and link, so parsing encoded output yields a Worksheet without
     * those links; a null title or doc type leaves its key out, because JSONObject.put removes a
     * key given null.
     */
    public JSONObject encode(Worksheet worksheet) throws JSONException {
        JSONObject worksheetObject = new JSONObject();
        worksheetObject.put("id", worksheet.getId());
        worksheetObject.put("resource_name", worksheet.getTitle());
        worksheetObject.put("resource_type", worksheet.getResourceType());
        worksheetObject.put("original_resource_id", worksheet.getOriginalResourceId());
        worksheetObject.put("assignment_id", worksheet.getAssignmentId());
        worksheetObject.put("google_doc_type", worksheet.getGoogleDocType());
        return worksheetObject;
    }
}
