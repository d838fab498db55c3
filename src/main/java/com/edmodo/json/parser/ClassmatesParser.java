/*
 * Parses a JSON string holding a list of classmates into Classmate objects, all at construction
 * time. The constructor reads the array found under "classmates" and then "classmate". It passes
 * each element to one reused inner ClassmateParser and stores the resulting Classmate at the same
 * index, so the stored order matches the JSON order. A missing key or a wrong value type makes the
 * constructor throw JSONException, and then no parser object is produced.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.Classmate;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassmatesParser extends JsonParser {

    private static final String CLASSMATES = "classmates";
    private static final String CLASSMATE = "classmate";

    private Classmate[] mClassmates;

    public ClassmatesParser(String jsonString, Context context) throws JSONException {
        super(context);

        ClassmateParser classmateParser = new ClassmateParser(context);

        JSONObject classmatesObject = new JSONObject(jsonString);
        // Both levels are required: "classmates" must be an object and its "classmate" value an
        // array, otherwise getJSONObject or getJSONArray throws.
        JSONArray classmatesArray = classmatesObject.getJSONObject(CLASSMATES).getJSONArray(CLASSMATE);
        mClassmates = new Classmate[classmatesArray.length()];
        for (int i = 0; i < classmatesArray.length(); i++) {
            JSONObject classmateObject = classmatesArray.getJSONObject(i);

            // One parser instance serves every element, so init must run before getClassmate; init
            // overwrites all four fields with the current element's values.
            classmateParser.init(classmateObject);

            Classmate classmate = classmateParser.getClassmate();
            mClassmates[i] = classmate;
        }
    }

    /**
     * Appends to the caller's list without clearing it first, so calling this twice adds each
     * classmate twice.
     */
    public void getClassmates(List<Classmate> classmates) {
        for (Classmate classmate : mClassmates) {
            classmates.add(classmate);
        }
    }

    private class ClassmateParser extends JsonParser {

        private static final String ID = "user_id";
        private static final String FIRST_NAME = "first_name";
        private static final String SURNAME = "last_name";
        private static final String IMAGE_PATH = "thumb";

        private int mId;
        private String mFirstName;
        private String mSurname;
        private String mImagePath;

        public ClassmateParser(Context context) {
            super(context);
        }

        /**
         * All four keys are required, and "user_id" must be readable as an int.
         */
        public void init(JSONObject classmateObject) throws JSONException {
            mId = classmateObject.getInt(ID);
            mFirstName = classmateObject.getString(FIRST_NAME);
            mSurname = classmateObject.getString(SURNAME);
            mImagePath = classmateObject.getString(IMAGE_PATH);
        }

        public Classmate getClassmate() {
            return new Classmate(mId, mFirstName, mSurname, mImagePath);
        }
    }

}
