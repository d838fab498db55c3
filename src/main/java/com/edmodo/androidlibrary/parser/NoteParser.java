/*
 * Converts between JSON text and a Note. parse reads id, text and rich_text, while encode writes
 * only id and text, so rich text does not survive a trip through encode.
 */
package com.edmodo.androidlibrary.parser;

import com.edmodo.app.model.datastructure.stream.Note;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteParser implements Parser<Note> {

    @Override
    public Note parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        // id and text are required: getLong and getString throw JSONException when either key is
        // missing.
        long id = jsonObject.getLong("id");
        String text = jsonObject.getString("text");
        String richText = JsonUtil.getString(jsonObject, "rich_text");

        return new Note(id, text, richText, null);
    }

    public JSONObject encode(Note note) throws JSONException {
        JSONObject json = new JSONObject();

        json.put("id", note.getId());
        json.put("text", note.getContentText());
        // Rich text is not encoded

        return json;
    }
}
