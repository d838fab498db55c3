/*
 * Holds the result of loading student grades: it is built with either the grade list or a
 * VolleyError, and the other field stays null.
 */
package com.edmodo.gradebook;

import com.android.volley.VolleyError;
import com.edmodo.datastructures.grades.UserGrade;

import java.util.List;

public class StudentGradesResponse {
    private List<UserGrade> mStudentGrades;
    private VolleyError mError;

    public StudentGradesResponse(List<UserGrade> studentGrades) {
        mStudentGrades = studentGrades;
    }

    public StudentGradesResponse(VolleyError error) {
        mError = error;
    }

    public List<UserGrade> getStudentGrades() {
        return mStudentGrades;
    }

    public VolleyError getError() {
        return mError;
    }
}
