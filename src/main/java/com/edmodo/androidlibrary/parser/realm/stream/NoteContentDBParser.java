/*
 * Builds a NoteDB from a note JSON object. id and text are required and throw JSONException when
 * absent, while rich_text is read through JsonUtil.getString and passed on as it comes back.
 */
package com.edmodo.androidlibrary.parser.realm.stream;

import com.edmodo.androidlibrary.datastructure.realm.stream.NoteDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteContentDBParser implements Parser<NoteDB> {

    @Override
    public NoteDB parse(String response) throws JSONException  {

        JSONObject jsonObject = new JSONObject(response);

        long id = jsonObject.getLong("id");
        String text = jsonObject.getString("text");
        String richText = JsonUtil.getString(jsonObject, "rich_text");
        return new NoteDB(id, text, richText);
    }

}
