/*
 * Reuses DirectPostIdsParser's post-ID parsing and row insertion, changing only the type value
 * written to each row, here 3.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;

import org.json.JSONException;

class ComingDueIdsParser extends DirectPostIdsParser {

    ComingDueIdsParser(String jsonData, Context context) throws JSONException {
        super(jsonData, context);
    }

    @Override
    protected int getType() {
        return 3;
    }

}
