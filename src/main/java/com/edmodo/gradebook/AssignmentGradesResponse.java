/*
 * Holds the result of fetching assignment grades: either the grade list or the Volley error,
 * depending on the constructor used. The other field stays null, so callers check getError before
 * reading the list.
 */
package com.edmodo.gradebook;

import com.android.volley.VolleyError;
import com.edmodo.datastructures.grades.AssignmentDescription;

import java.util.List;

public class AssignmentGradesResponse
{
    private VolleyError mError;
    private List<AssignmentDescription> mAssignmentGrades;

    public AssignmentGradesResponse(List<AssignmentDescription> assignmentGrades)
    {
        mAssignmentGrades = assignmentGrades;
    }

    public AssignmentGradesResponse(VolleyError error)
    {
        mError = error;
    }

    public List<AssignmentDescription> getAssignmentGrades()
    {
        return mAssignmentGrades;
    }

    public VolleyError getError()
    {
        return mError;
    }
}
