package com.edmodo.util.edmodo;

import android.content.Context;

import com.edmodo.datastructures.grades.CumulativeGrade;
import com.edmodo.datastructures.grades.Grade;
import com.edmodo.util.lang.StringUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * A static helper class from Grades.
 */
public class GradeUtil
{
    /**
     * Letter grades are matched case-sensitively; "+" and "-" grades overlap, so "A-" and "B+"
     * both give 90.
     */
    private static HashMap<String, Integer> sLetterGradePercentMap =
        new HashMap<String, Integer>();

    static
    {
        sLetterGradePercentMap.put("A+", 100);
        sLetterGradePercentMap.put("A", 95);
        sLetterGradePercentMap.put("A-", 90);
        sLetterGradePercentMap.put("B+", 90);
        sLetterGradePercentMap.put("B", 85);
        sLetterGradePercentMap.put("B-", 80);
        sLetterGradePercentMap.put("C+", 80);
        sLetterGradePercentMap.put("C", 75);
        sLetterGradePercentMap.put("C-", 70);
        sLetterGradePercentMap.put("D+", 70);
        sLetterGradePercentMap.put("D", 65);
        sLetterGradePercentMap.put("D-", 60);
        sLetterGradePercentMap.put("F", 40);
        sLetterGradePercentMap.put("X", 40);
    }

    /**
     * @param scoreString The score as a string.
     * @param totalString The total as a string.
     * @return The relative percentage of scoreString to totalString as an int
     * out of 100
     */
    public static int toPercent(String scoreString, String totalString)
    {
        //The score may be a letter instead of a number, so fall back to
        //the letter grade percentage when it can't be used as a number

        int percent;

        try
        {
            Double score = Double.parseDouble(scoreString);
            Double total = Double.parseDouble(totalString);

            // A zero total would divide by zero, so the score is treated as a letter, which gives
            // 100 for any number.
            if (total == 0)
            {
                percent = GradeUtil.toPercent(scoreString);
            }
            else
            {
                percent = GradeUtil.toPercent(score, total);
            }
        }
        catch (NumberFormatException exception)
        {
            // Non-numeric scores or totals land here; an unknown letter counts as 100.
            percent = GradeUtil.toPercent(scoreString);
        }

        return percent;
    }

    /**
     * @param grade The letter grade.
     * @return The equivalent integer percentage specific to Edmodo.
     */
    public static int toPercent(String grade)
    {
        int percent;

        Integer value = sLetterGradePercentMap.get(grade);

        if (value != null)
        {
            percent = value.intValue();
        }
        else
        {
            // Unrecognised grades, including null, count as full marks.
            percent = 100;
        }

        return percent;
    }

    /**
     * @param score The score
     * @param total The total
     * @return The score as a percentage out of total.
     */
    public static int toPercent(Number score, Number total)
    {
        // Both values are divided as doubles, and only the resulting percentage is truncated to int.
        double numerator = score.doubleValue();
        double denominator = total.doubleValue();
        return (int) ((numerator * 100) / denominator);
    }

    /**
     * Gets the percent, assuming the grade has a grade date > 0.
     * NOTE: This only gets percent if there is a grade date, regardless of whether
     * or not the assignment is actually pass/fail. Handle that beforehand. Otherwise,
     * this method will return 100 by default.
     * @param grade The grade object in question.
     * @return The relative grade percent.
     */
    public static int getPercent(Grade grade)
    {
        int percent;

        // Ungraded items, with a date of 0 or less, count as 100.
        if (grade.getGradedDate() > 0)
        {
            String scoreString = grade.getScore();
            String totalString = grade.getTotal();
            percent = GradeUtil.toPercent(scoreString, totalString);
        }
        else
        {
            percent = 100;
        }

        return percent;
    }

    /**
     * Creates the proper score string from the grade. It'll
     * return just the score if the grade has no total.
     *
     * @param context
     * @param grade
     * @return The score string.
     */
    public static String toScoreString(Context context, Grade grade)
    {
        String score = grade.getScore();
        String total = grade.getTotal();

        return toScoreString(context, score, total);
    }

    /**
     * Creates the proper score string from the scores. It'll return just
     * the score if there is no total.
     *
     * @param context
     * @param score   The user's score for the assignment
     * @param total   The total points for the assignment
     * @return The score string.
     */
    public static String toScoreString(Context context, String score, String total)
    {
        String scoreString;

        // With no total the bare score is shown, for example "A" instead of "A of ...".
        if (StringUtil.isEmpty(total))
        {
            scoreString = score;
        }
        else
        {
            scoreString = context.getString(R.string.score_x_of_x, score, total);
        }

        return scoreString;
    }

    /**
     * @param grades The input grades.
     * @return A TreeSet of Grades from input grades, sorted by Grade.GradedDate.
     */
    public static TreeSet<Grade> getGradesByGradedDate(ArrayList<Grade> grades)
    {
        // The comparator orders grades with equal graded dates by identity, so all of them are kept.
        TreeSet<Grade> gradesSortedByGradedDate = new TreeSet<Grade>(
            new GradedDateComparator()
        );

        for (Grade grade : grades)
        {
            if (grade.getGradedDate() > 0)
            {
                gradesSortedByGradedDate.add(grade);
            }
        }

        return gradesSortedByGradedDate;
    }

    /**
     * @param grades The unsorted input grades.
     * @return The array of CumulativeGrades in chronological order
     * with the cumulative percent
     * at the time of that specific grade.
     */
    public static ArrayList<CumulativeGrade> getGradesOverTime(
        ArrayList<Grade> grades)
    {
        ArrayList<CumulativeGrade> result = new ArrayList<CumulativeGrade>();

        TreeSet<Grade> orderedSet = GradeUtil.getGradesByGradedDate(grades);

        int prevCumulativeGrade = 0;
        int i = 0;

        Iterator<Grade> iter = orderedSet.iterator();
        while (iter.hasNext())
        {
            Grade grade = iter.next();
            int currIndividualPercent = GradeUtil.getPercent(grade);
            int currNumGrades = i + 1; //current number of grades, factor this assignment too.

            // A running mean done in integer steps: for percents 90 then 85, step two gives 90/2 +
            // 85/2 = 45 + 42 = 87, not 87.5, and the rounding loss builds up over time.
            int prevCumulativeGradeWeighted =
                ((currNumGrades - 1) * prevCumulativeGrade) / (currNumGrades);
            int currIndividualGradeWeighted = currIndividualPercent / currNumGrades;

            int currCumulativeGrade = prevCumulativeGradeWeighted + currIndividualGradeWeighted;

            CumulativeGrade cumulativeGrade = new CumulativeGrade(
                currCumulativeGrade,
                grade.getGradedDate()
            );

            result.add(cumulativeGrade);
            prevCumulativeGrade = currCumulativeGrade;
            i++;
        }

        return result;
    }

    private static class GradedDateComparator implements Comparator<Grade>
    {
        @Override
        public int compare(Grade lhs, Grade rhs)
        {
            // Compares with < and == rather than subtraction, so large date values can't overflow
            // the result.
            if (lhs.getGradedDate() == rhs.getGradedDate())
            {
                int lhsId = System.identityHashCode(lhs);
                int rhsId = System.identityHashCode(rhs);
                return (lhsId < rhsId) ? -1 : ((lhsId == rhsId) ? 0 : 1);
            }
            return (lhs.getGradedDate() < rhs.getGradedDate()) ? -1 : 1;
        }
    }
}
