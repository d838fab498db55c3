/*
 * Builds the list of suggested connections from the "suggestedconnections" array, turning each
 * element into a Connection through the nested ConnectionParser, in array order. Every element
 * must carry an integer id and the formal_name and avatar strings; otherwise the JSONException
 * thrown by org.json aborts the whole parse.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.Connection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestedConnectionsParser extends JSONObjectParser<ArrayList<Connection>> {
    
    private static final String SUGGESTED_CONNECTIONS = "suggestedconnections";
    
    @Override
    public ArrayList<Connection> parse(JSONObject json) throws JSONException {
        ArrayList<Connection> connections = new ArrayList<Connection>();
        
        JSONArray connectionsJsonArray = json.getJSONArray(SUGGESTED_CONNECTIONS);
        // One helper instance is reused for every element. It holds only constant keys, so nothing
        // carries over between elements.
        ConnectionParser connectionParser = new ConnectionParser();
        
        int connectionsArrayLength = connectionsJsonArray.length();
        for (int i = 0; i < connectionsArrayLength; i++) {
            connections.add(connectionParser.parse(connectionsJsonArray.getJSONObject(i)));
        }
        return connections;
    }
    
    /**
     * Unlike SimpleUserParser, this helper has no fallback keys: id, formal_name and avatar must
     * all be present.
     */
    private static class ConnectionParser {
        private static final String ID           = "id";
        private static final String FORMAL_NAME  = "formal_name";
        private static final String AVATAR       = "avatar";
        
        public Connection parse(JSONObject json) throws JSONException {
            int id = json.getInt(ID);
            String formalName = json.getString(FORMAL_NAME); 
            String avatarURL = json.getString(AVATAR);
            return new Connection(id, formalName, avatarURL);
        }
    }
    
    
}
