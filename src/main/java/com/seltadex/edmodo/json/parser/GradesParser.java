/*
 * Reads a grades response into one nested GradeParser per item and then writes them through the
 * content resolver. The constructor does all the JSON work. The items tag may be the array itself
 * or an object holding the array under the item tag, and both forms give the same list.
 * parseToDatabase inserts each grade on the no-update URI, then makes one more insert with null
 * values on the update URI once every row has been written. A missing required key throws
 * JSONException from the constructor, before anything is stored.
 */
package com.seltadex.edmodo.json.parser;

import android.content.ContentValues;
import android.content.Context;

import com.seltadex.edmodo.data.DataProvider;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a grades response and stores each grade through a nested parser; the items tag may
 * arrive as a bare array.
 */
public class GradesParser extends DatabaseParser {

    private static final String ITEMS = "spotlight_items";
    private static final String ITEM = "spotlight_item";

    /**
     * Filled by the constructor in response order and read only by parseToDatabase; it is empty
     * when the response array has no entries.
     */
    private ArrayList<GradeParser> mGrades;

    public GradesParser(String responseString, Context context) throws JSONException {
        super(context);

        mGrades = new ArrayList<GradeParser>();

        JSONObject root = new JSONObject(responseString);
        JSONArray gradeArray;
        JSONObject spotlightItems = null;

        //JSON formatting from webserver changes sometimes when returning multiple objects
        if ((gradeArray = root.optJSONArray(ITEMS)) == null) {
            // Reached only when the items tag is not an array; getJSONObject then throws if the
            // tag is missing or holds some other type.
            spotlightItems = root.getJSONObject(ITEMS);

            gradeArray = spotlightItems.getJSONArray(ITEM);
        }

        for (int i = 0; i < gradeArray.length(); i++) {
            mGrades.add(new GradeParser(gradeArray.getJSONObject(i), getContext()));
        }
    }

    @Override
    public void parseToDatabase() {
        for (int i = 0; i < mGrades.size(); i++) {
            mGrades.get(i).parseToDatabase();
        }

        // Runs only after the loop has inserted every grade, and carries no values; each response
        // sends exactly one call to the update URI.
        getContentResolver().insert(DataProvider.GRADES_UPDATE_URI, null);
    }

    /**
     * Holds one grade entry's fields. Any id the entry does not supply stays -1, and -1 is the
     * value written for it.
     */
    private class GradeParser extends DatabaseParser {

        private static final String ASSIGNMENT_ID = "user_assignment_id";
        private static final String POST_ID = "original_post";
        private static final String STANDALONE_ID = "standalone_grade_id";
        private static final String GROUP_ID = "group_id";
        private static final String SCORE = "score";
        private static final String TOTAL = "total";
        private static final String TITLE = "title";
        private static final String GRADE_TYPE = "grade_type";
        private static final String POST = "post";
        private static final String POST_TITLE = "text";
        private static final String GRADE = "grade";
        private static final String TYPE_STANDALONE = "STANDALONE_GRADE";
        private static final String TYPE_GRADE = "GRADE";
        private static final String QUIZ_ID = "quiz_run_id";


        private String mScore;
        private String mTotal;
        private String mTitle;

        private int mAssignmentId = -1;
        private int mPostId = -1;

        /**
         * Stays true only when the type is GRADE, compared case-insensitively. Any other type,
         * including STANDALONE_GRADE and unknown values, takes the title-and-group branch.
         */
        private boolean mGrade = true;

        private int mStandaloneId = -1;

        private int mGroupId = -1;
        private int mQuizId = -1;

        public GradeParser(JSONObject jObject, Context context) throws JSONException {
            super(context);

            JSONObject grade = jObject.getJSONObject(GRADE);

            mScore = grade.getString(SCORE);
            mTotal = grade.getString(TOTAL);

            String type = grade.getString(GRADE_TYPE);

            if (!type.equalsIgnoreCase(TYPE_GRADE)) {
                mGrade = false;
            }

            // GRADE entries take their title from the nested post's text. original_post may be
            // null, which leaves mPostId at -1.
            if (mGrade) {
                mAssignmentId = grade.getInt(ASSIGNMENT_ID);
                if (!grade.isNull(POST_ID)) {
                    mPostId = grade.getInt(POST_ID);
                }
                mTitle = grade.getJSONObject(POST).getString(POST_TITLE);
            } else {
                mTitle = grade.getString(TITLE);

                if (!grade.isNull(GROUP_ID)) {
                    mGroupId = grade.getInt(GROUP_ID);
                }

                // Any non-GRADE type other than STANDALONE_GRADE is read as a quiz and must carry
                // quiz_run_id, or getInt throws. For example, type QUIZ with quiz_run_id 12 gives
                // mQuizId 12 and mStandaloneId -1.
                if (type.equalsIgnoreCase(TYPE_STANDALONE)) {
                    mStandaloneId = grade.getInt(STANDALONE_ID);
                } else {
                    mQuizId = grade.getInt(QUIZ_ID);
                }
            }
        }

        @Override
        public void parseToDatabase() {
            ContentValues cv = new ContentValues();

            cv.put("score", mScore);
            cv.put("total", mTotal);
            cv.put("user_assignment_id", mAssignmentId);
            cv.put("original_post", mPostId);
            cv.put("title", mTitle);
            // The group id is written under the grade_id column.
            cv.put("grade_id", mGroupId);
            cv.put("standalone_grade_id", mStandaloneId);
            cv.put("quiz_id", mQuizId);

            // The per-row insert goes to the no-update URI; the outer parser follows all rows with
            // its single update-URI insert.
            getContentResolver().insert(DataProvider.GRADES_NO_UPDATE_URI, cv);
        }
    }
}
