/*
 * Turns a group standards report into one StandardPerformance per entry of group_standards, each
 * stamped with the group's total_students count. The outer parse reads that total first and hands
 * it to a single inner parser, which copies it into every result it builds. A missing
 * group_standards array gives null rather than an empty list.
 */
package com.edmodo.network.parsers.snapshot.maker;

import com.edmodo.datastructures.snapshot.maker.StandardPerformance;
import com.edmodo.network.parsers.JSONObjectParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnapshotGroupStandardPerformancesParser extends JSONObjectParser<List<StandardPerformance>> {

    /**
     * Each instance is bound to one total count, so one instance is created per response and
     * reused across its entries.
     */
    private class GroupStandardsOverviewParser extends JSONObjectParser<StandardPerformance> {

        /**
         * Fixed at construction and copied into every StandardPerformance this instance builds.
         */
        private final int mTotalStudents;

        GroupStandardsOverviewParser(int totalStudents) {
            mTotalStudents = totalStudents;
        }

        @Override
        public StandardPerformance parse(JSONObject json) throws JSONException {
            // Every field uses optInt, so a missing or non-numeric count becomes 0 instead of
            // throwing; for example, an entry holding only standard_id 7 gives standard 7 with all
            // counts 0.
            int standardId = json.optInt("standard_id");
            int numAssessed = json.optInt("num_assessed");
            int numBorderline = json.optInt("num_borderline");
            int numFailing = json.optInt("num_failing");
            int numProficient = json.optInt("num_proficient");
            StandardPerformance standardPerformance = new StandardPerformance(mTotalStudents,
                    standardId, numAssessed, numBorderline, numFailing, numProficient);

            return standardPerformance;
        }
    }

    @Override
    public List<StandardPerformance> parse(JSONObject json) throws JSONException {
        // optInt gives 0 when total_students is missing, and that 0 is then passed into every
        // StandardPerformance.
        int totalStudents = json.optInt("total_students");
        List<StandardPerformance> standardPerformances = new ArrayList<StandardPerformance>();

        JSONArray standardOverviewArray = json.optJSONArray("group_standards");
        if (standardOverviewArray != null) {
            int length = standardOverviewArray.length();
            GroupStandardsOverviewParser groupStandardsOverviewParser =
                    new GroupStandardsOverviewParser(totalStudents);
            for (int i = 0; i < length; i++) {
                // getJSONObject throws JSONException if an element is not an object, which aborts
                // the whole list.
                JSONObject standardOverviewObject = standardOverviewArray.getJSONObject(i);
                StandardPerformance standardPerformance =
                        groupStandardsOverviewParser.parse(standardOverviewObject);
                standardPerformances.add(standardPerformance);
            }
        } else {
            // Replacing the empty list with null lets callers tell an absent array from an empty
            // one, which still returns an empty list.
            standardPerformances = null;
        }

        return standardPerformances;
    }
}
