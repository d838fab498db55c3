/*
 * Parses a top-level JSON array of standards into Standard objects, each with a
 * StandardPerformance attached. The JSON uses abbreviated keys. For each element, the nested
 * StandardParser reads the descriptive fields, builds the Standard, then reads the counts and
 * attaches them with setPerformance.
 */
package com.edmodo.network.parsers.snapshot.reports;

import com.edmodo.library.util.JsonUtil;
import com.edmodo.datastructures.snapshot.maker.StandardPerformance;
import com.edmodo.datastructures.snapshot.reports.Standard;
import com.edmodo.network.parsers.JSONArrayParser;
import com.edmodo.network.parsers.JSONObjectParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnapshotReportsStandardsParser extends JSONArrayParser<List<Standard>> {

    @Override
    public List<Standard> parse(JSONArray json) throws JSONException {
        // The array must be non-null; an empty one gives an empty list.
        int length = json.length();
        ArrayList<Standard> standards = new ArrayList<Standard>(length);

        StandardParser standardParser = new StandardParser();

        for (int i = 0; i < length; i++) {
            // getJSONObject throws JSONException on an element that is not an object, which aborts
            // the whole list.
            Standard standard = standardParser.parse(json.getJSONObject(i));
            standards.add(standard);
        }

        return standards;
    }

    /**
     * Keeps no state, so one instance parses every element.
     */
    private static final class StandardParser extends JSONObjectParser<Standard> {
        @Override
        public Standard parse(JSONObject json) throws JSONException {
            // Every numeric and boolean field here uses opt accessors, so absent keys become 0 or
            // false instead of throwing.
            int id = json.optInt("id");
            String category = JsonUtil.getString(json, "cat");
            String section = JsonUtil.getString(json, "sec");
            String statementCode = JsonUtil.getString(json, "stc");
            String statementHtml = JsonUtil.getString(json, "sth");

            boolean hasComponents = json.optBoolean("hsc");
            boolean hasEnoughQuestions = json.optBoolean("heq");

            Standard standard = new Standard(id, category, section, statementCode, statementHtml, hasComponents, hasEnoughQuestions);

            // Unlike the group performances parser, the total comes from each standard's own tot
            // field, so totals can differ between standards.
            int totalStudents = json.optInt("tot");
            int numAssessed = json.optInt("ass");
            int numBorderline = json.optInt("bord");
            int numFailing = json.optInt("fail");
            int numProficient = json.optInt("prof");

            StandardPerformance standardPerformance = new StandardPerformance(totalStudents, id, numAssessed, numBorderline, numFailing, numProficient);
            // The performance is attached after construction because the Standard constructor
            // takes no counts.
            standard.setPerformance(standardPerformance);

            return standard;
        }
    }

}
