/*
 * Parses a JSON array of worksheet objects into a list of Worksheet, handing each element's string
 * form to a single WorksheetParser. Null results are dropped, and a JSONException from any element
 * aborts the whole parse.
 */
package com.edmodo.androidlibrary.parser.assignments;

import com.edmodo.app.model.datastructure.assignments.Worksheet;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WorksheetAttachmentsParser implements Parser<List<Worksheet>> {
    @Override
    public List<Worksheet> parse(String input) throws JSONException {
        JSONArray worksheetsArray = new JSONArray(input);
        int length = worksheetsArray.length();
        List<Worksheet> attachments = new ArrayList<Worksheet>(length);
        WorksheetParser parser = new WorksheetParser();
        for (int i = 0; i < worksheetsArray.length(); i++) {
            // getString yields the element's JSON text, which WorksheetParser parses again.
            String worksheetJson = worksheetsArray.getString(i);
            Worksheet worksheetAttachment = parser.parse(worksheetJson);
            if (worksheetAttachment != null) {
                attachments.add(worksheetAttachment);
            }
        }
        return attachments;
    }
}
