/*
 * Reuses DirectPostIdsParser's post-ID parsing and row insertion, changing only the type value
 * written to each row, here 6.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;

import org.json.JSONException;

class GradesIdsParser extends DirectPostIdsParser {

    GradesIdsParser(String jsonData, Context context) throws JSONException {
        super(jsonData, context);
    }

    @Override
    protected int getType() {
        return 6;
    }

}
