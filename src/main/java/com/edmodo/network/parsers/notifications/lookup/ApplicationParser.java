/*
 * Maps one application entry from the lookup JSON to an Application holding its id, its name and
 * the large icon URL read from the nested properties object.
 */
package com.edmodo.network.parsers.notifications.lookup;

import com.edmodo.datastructures.notifications.lookup.Application;
import com.edmodo.network.parsers.JSONObjectParser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationParser extends JSONObjectParser<Application> {

    private static final String APPLICATION_ID  = "application_id";
    private static final String NAME            = "name";
    private static final String PROPERTIES      = "properties";
    private static final String LARGE_ICON      = "large_icon";


    @Override
    public Application parse(JSONObject json)
            throws JSONException {
        // getInt throws JSONException if application_id is missing or not numeric, failing the
        // entry.
        int id = json.getInt(APPLICATION_ID);
        String name = JsonUtil.getString(json, NAME);

        // properties is optional: optJSONObject yields null when it is absent, and that null goes
        // straight to JsonUtil.getString.
        JSONObject properties = json.optJSONObject(PROPERTIES);
        String iconUrl = JsonUtil.getString(properties, LARGE_ICON);

        return new Application(id, name, iconUrl);
    }

}
