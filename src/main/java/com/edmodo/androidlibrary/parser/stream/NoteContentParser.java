/*
 * Builds a Note from a JSON object in which "id" and "text" are required, since getLong and
 * getString throw when they are absent.
 */
package com.edmodo.androidlibrary.parser.stream;

import com.edmodo.app.model.datastructure.stream.Note;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteContentParser implements Parser<Note> {

    @Override
    public Note parse(String toBeParsed) throws JSONException {
        JSONObject jsonObject = new JSONObject(toBeParsed);

        long id = jsonObject.getLong("id");

        String content = jsonObject.getString("text");

        // rich_text is read through JsonUtil rather than getString, so it is optional; the last
        // Note argument is always null.
        String rich_text = JsonUtil.getString(jsonObject, "rich_text");

        return new Note(id, content, rich_text, null);
    }
}
