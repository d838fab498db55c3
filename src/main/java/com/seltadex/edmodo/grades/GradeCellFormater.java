/*
 * Static helpers that style a grade TextView in one of three looks: graded, not graded, or turned
 * in. setGrade and setGradeGrade pick graded or not graded from Grade.isGraded. They differ only
 * in the message shown when ungraded. Each look sets the background, text color, text and typeface
 * together, so a reused view keeps nothing from its earlier look.
 */
package com.seltadex.edmodo.grades;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.seltadex.edmodo.R;
import com.seltadex.edmodo.datastructures.grades.Grade;

public class GradeCellFormater {
    
    /**
     * resNull is the string resource shown when the grade is not graded.
     */
    public static void setGradeGrade(Grade grade, TextView txtGrade, int resNull, Context context) {
        
        if (grade.isGraded()) {
            
            setGraded(grade, txtGrade, context);
            
        } else {
            setNotGraded(txtGrade, resNull, context);
        }
    }
    
    public static void setGrade(Grade grade, TextView txtGrade, Context context) {

        if (grade.isGraded()) {
                
        	setGraded(grade, txtGrade, context);
            
        } else {
            setNotGraded(txtGrade, R.string.not_graded, context);
        }
    }
    
    /**
     * Shows score and total as one string: score "8" and total "10" give "8 / 10", in bold on a
     * transparent background; a null family name selects the default font family.
     */
    public static void setGraded(Grade grade, TextView txtGrade, Context context) {
    	 StringBuilder sb = new StringBuilder();
         sb.append(grade.getScore());
         sb.append(" / ");
         sb.append(grade.getTotal());
                
         txtGrade.setBackgroundColor(Color.TRANSPARENT);
         txtGrade.setTextColor(context.getResources().getColor(R.color.grade_assignment_text_color));
         txtGrade.setText(sb);
         txtGrade.setTypeface(Typeface.create((String) null, Typeface.BOLD));
    }
    
    
    public static void setNotGraded(TextView txtGrade, int notGradedMessageRes, Context context) {
    	txtGrade.setBackgroundColor(context.getResources().getColor(R.color.bkg_not_graded));
        txtGrade.setTextColor(Color.WHITE);
        txtGrade.setText(context.getString(notGradedMessageRes));
        txtGrade.setTypeface(Typeface.create((String) null, Typeface.NORMAL));
    }
    
    /**
     * Same look as the not-graded state, but with the turned-in label.
     */
    public static void setTurnedIn(TextView txtGrade, Context context) {
        txtGrade.setBackgroundColor(context.getResources().getColor(R.color.bkg_not_graded));
        txtGrade.setTextColor(Color.WHITE);
        txtGrade.setText(context.getString(R.string.btn_turned_in));
        txtGrade.setTypeface(Typeface.create((String) null, Typeface.NORMAL));
    }

}
