/*
 * A fixed list of grade levels, each paired with a lowercase key string, whose declaration order
 * is also the grade order. getGradeNames lists every key from pre_kindergarten to staff, and the
 * two-argument form cuts an inclusive range out of that list by key.
 */
package com.edmodo.androidlibrary.datastructure;

import java.util.ArrayList;
import java.util.List;

public enum Grade {

    PRE_KINDERGARTEN("pre_kindergarten"),

    KINDERGARTEN("kindergarten"),

    FIRST_GRADE("first"),

    SECOND_GRADE("second"),

    THIRD_GRADE("third"),

    FOURTH_GRADE("fourth"),

    FIFTH_GRADE("fifth"),

    SIXTH_GRADE("sixth"),

    SEVENTH_GRADE("seventh"),

    EIGHTH_GRADE("eighth"),

    NINTH_GRADE("ninth"),

    TENTH_GRADE("tenth"),

    ELEVENTH_GRADE("eleventh"),

    TWELFTH_GRADE("twelfth"),

    HIGHER_EDUCATION("higher_education"),

    ADULT("adult"),

    STAFF("staff");

    /**
     * Separate from Enum.name(), which returns the constant name such as FIRST_GRADE;
     * getGradeNames reads this field instead.
     */
    private final String name;

    Grade(String name) {
        this.name = name;
    }

    public static List<String> getGradeNames() {
        List<String> gradeNames = new ArrayList<String>();
        for (Grade grade : values()) {
            gradeNames.add(grade.name);
        }

        return gradeNames;
    }

    /**
     * Finds both keys by position: ("first", "third") gives indices 2 and 4 and returns [first,
     * second, third]. An unknown key or a reversed range returns null.
     */
    public static List<String> getGradeNames(String fromGrade, String toGrade) {
        List<String> gradeNames = getGradeNames();

        int fromIndex = gradeNames.indexOf(fromGrade);
        int toIndex = gradeNames.indexOf(toGrade);

        if (fromIndex == -1 || toIndex == -1 || fromIndex > toIndex) {
            return null;
        }

        return gradeNames.subList(fromIndex, toIndex + 1);
    }
}
