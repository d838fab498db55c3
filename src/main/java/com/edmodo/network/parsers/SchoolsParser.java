/*
 * Turns a JSON array of school objects into a list of School, in array order, by handing each
 * element to one shared SchoolParser.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.School;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SchoolsParser extends JSONArrayParser<List<School>>
{
    @Override
    public List<School> parse(JSONArray json) throws JSONException
    {
        List<School> schools = new ArrayList<School>();

        SchoolParser parser = new SchoolParser();
        int numItems = json.length();
        for (int i = 0; i < numItems; i++)
        {
            // getJSONObject throws if an element is not an object, so one bad entry aborts the
            // whole list.
            School school = parser.parse(json.getJSONObject(i));
            schools.add(school);
        }

        return schools;
    }
}
