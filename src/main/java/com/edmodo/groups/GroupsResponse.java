/*
 * Holds the result of a groups request as either a list of groups or a VolleyError. Each
 * constructor sets one field and leaves the other null.
 */
package com.edmodo.groups;

import com.android.volley.VolleyError;
import com.edmodo.datastructures.Group;

import java.util.List;

public class GroupsResponse {

    private List<Group> mGroups;
    private VolleyError mError;
    
    public GroupsResponse(List<Group> groups) { mGroups = groups; }
    
    public GroupsResponse(VolleyError error) { mError = error; }
    
    public List<Group> getGroups() { return mGroups; }
    
    public VolleyError getError() { return mError; }
}
