/*
 * Parses a JSON array of snapshot report students into a list in array order, passing each element
 * to one SnapshotReportsStudentParser built for the stored grade level. An empty array gives an
 * empty list. An element that is not an object, or that fails to parse, throws JSONException and
 * no partial list is returned.
 */
package com.edmodo.network.parsers.snapshot.reports;

import com.edmodo.datastructures.snapshot.reports.Student;
import com.edmodo.network.parsers.JSONArrayParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a JSONArray of students into a list of Students.
 *
 */
public class SnapshotReportsStudentsParser extends JSONArrayParser<List<Student>> {

    private final String mGradeLevel;

    public SnapshotReportsStudentsParser(String gradeLevel) {
        mGradeLevel = gradeLevel;
    }

    @Override
    public List<Student> parse(JSONArray jsonArray) throws JSONException {
        List<Student> students = new ArrayList<>();
        // One parser serves every element, since its only state is the grade level.
        SnapshotReportsStudentParser studentParser = new SnapshotReportsStudentParser(mGradeLevel);

        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject studentJSON = jsonArray.getJSONObject(i);
            Student student = studentParser.parse(studentJSON);
            students.add(student);
        }

        return students;
    }

}
