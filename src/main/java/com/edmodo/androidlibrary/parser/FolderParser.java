/*
 * Maps a folder JSON object to an ordinary Folder, taking its title from "name" and its summary
 * from "description". The id, name and description are all required, and a missing one throws
 * JSONException. encode writes only the title back under "name".
 */
package com.edmodo.androidlibrary.parser;

import com.edmodo.app.model.datastructure.Folder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This parser is responsible for parsing Folder JSON into an object.
 */
public class FolderParser implements Parser<Folder> {
    @Override
    public Folder parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        long id = jsonObject.getLong("id");
        String title = jsonObject.getString("name");
        String summary = jsonObject.getString("description");

        return new Folder(id, title, summary, Folder.TYPE_ORDINARY_FOLDER);
    }

    public JSONObject encode(Folder folder) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("name", folder.getTitle());

        return jsonObject;
    }
}
