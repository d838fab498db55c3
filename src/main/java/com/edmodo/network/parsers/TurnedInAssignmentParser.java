/*
 * Extracts one student's turned-in assignment and its grade from a grades response. Only the first
 * entry of user_grades.user_grade is read. Its first grade goes to GradeParser. Its
 * user_assignment object supplies the assignment id and text content, and LinksParser,
 * EmbedsParser and FilesParser each read their attachments from that same object.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.EdmodoFile;
import com.edmodo.datastructures.Embed;
import com.edmodo.datastructures.Link;
import com.edmodo.datastructures.grades.Grade;
import com.edmodo.datastructures.grades.TurnedInAssignment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TurnedInAssignmentParser extends JSONObjectParser<TurnedInAssignment> {

    private static final String USER_GRADES             = "user_grades";
    private static final String USER_GRADE              = "user_grade";
    private static final String USER_ASSIGNMENT         = "user_assignment";
    private static final String GRADES                  = "grades";
    private static final String ASSIGNMENT_ID           = "assignment_id";
    private static final String CONTENT                 = "content";
    
    @Override
    public TurnedInAssignment parse(JSONObject json) throws JSONException {

        //From the "user_grades" object, extract the "user_grade" array and
        //take its first member, which holds the grades and the user assignment.
        final JSONObject userGradeJSON = json.getJSONObject(USER_GRADES)
                .getJSONArray(USER_GRADE).getJSONObject(0);
        
        // Only the first grade is used. An empty grades array makes getJSONObject(0) throw
        // JSONException, as an empty user_grade array does above.
        final JSONObject gradeJSON = userGradeJSON.getJSONArray(GRADES).getJSONObject(0);
        Grade grade = new GradeParser().parse(gradeJSON);
        
        final JSONObject userAssignmentJSON = userGradeJSON.getJSONObject(USER_ASSIGNMENT);
        int assignmentId = userAssignmentJSON.getInt(ASSIGNMENT_ID);        
        // isNull is true both when content is missing and when it holds JSON null. In either case
        // content becomes null and getString is never called.
        String content = userAssignmentJSON.isNull(CONTENT) 
            ? null
            : userAssignmentJSON.getString(CONTENT);
            
        // All three attachment parsers receive the whole user_assignment object, not a sub-object
        // of it.
        List<Link> links = new LinksParser().parse(userAssignmentJSON);
        List<Embed> embeds = new EmbedsParser().parse(userAssignmentJSON);       
        List<EdmodoFile> files = new FilesParser().parse(userAssignmentJSON);
        
        return new TurnedInAssignment(assignmentId, content, grade, links, embeds, files);
    }
}
