package com.edmodo.snapshot.reports;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.seltadex.edmodo.R;

/**
 * A helper class that handles GradeLevel to String mapping among different services.
 */
public class GradeLevelMap {
    private final static String EIGHTH = "eighth";

    private final static String ELEVENTH = "eleventh";

    private final static String FIFTH = "fifth";

    private final static String FIRST = "first";

    private final static String FOURTH = "fourth";

    private final static String HIGHER_EDUCATION = "higher_education";

    private final static String KINDERGARTEN = "kindergarten";

    private final static String NINTH = "ninth";

    private final static String PRE_KINDERGARTEN = "pre_kindergarten";

    private final static String SECOND = "second";

    private final static String SEVENTH = "seventh";

    private final static String SIXTH = "sixth";

    private final static String STAFF = "staff";

    private final static String TENTH = "tenth";

    private final static String THIRD = "third";

    private final static String TWELFTH = "twelfth";

    private final static String ADULT = "adult";

    /**
     * Converts the snapshot service grade id to the corresponding string.
     *
     * @param gradeId The GradeLevel gradeId.
     * @return The string representation of gradeId.
     */
    public static String levelToString(String gradeId) {
        // A null id yields null rather than a label.
        if (gradeId == null) {
            return null;
        }

        // Zero marks "no match": Android resource ids are never 0.
        int resId = 0;

        // Numeric ids and ranges such as "9-10" must match exactly. The "HS" codes below match
        // ignoring case.
        if ("3".equals(gradeId)) {
            resId = R.string.third_grade;

        } else if ("4".equals(gradeId)) {
            resId = R.string.fourth_grade;

        } else if ("5".equals(gradeId)) {
            resId = R.string.fifth_grade;

        } else if ("6".equals(gradeId)) {
            resId = R.string.sixth_grade;

        } else if ("7".equals(gradeId)) {
            resId = R.string.seventh_grade;

        } else if ("8".equals(gradeId)) {
            resId = R.string.eighth_grade;

        } else if ("9".equals(gradeId)) {
            resId = R.string.ninth_grade;

        } else if ("10".equals(gradeId)) {
            resId = R.string.tenth_grade;

        } else if ("9-10".equals(gradeId)) {
            resId = R.string.ninth_to_tenth_grade;

        } else if ("11".equals(gradeId)) {
            resId = R.string.eleventh_grade;

        } else if ("12".equals(gradeId)) {
            resId = R.string.twelfth_grade;

        } else if ("11-12".equals(gradeId)) {
            resId = R.string.eleventh_to_twelfth_grade;
        } else if ("HSN".equalsIgnoreCase(gradeId)) {
            resId = R.string.hsn;
        } else if ("HSA".equalsIgnoreCase(gradeId)) {
            resId = R.string.hsa;
        } else if ("HSF".equalsIgnoreCase(gradeId)) {
            resId = R.string.hsf;
        } else if ("HSG".equalsIgnoreCase(gradeId)) {
            resId = R.string.hsg;
        } else if ("HSS".equalsIgnoreCase(gradeId)) {
            resId = R.string.hss;
        }

        // An unrecognised id is returned unchanged, so callers always get some text for a non-null
        // id.
        return resId != 0 ? BaseEdmodoContext.getStringById(resId) : gradeId;
    }

    /**
     * Converts an Edmodo grade level id to the snapshot grade level.
     *
     * @param gradeId The grade level id.
     * @return The snapshot supported grade level id, or {@code null} if the conversion is not
     * supported.
     */
    public static String edmodoIdToSnapshotLevel(int gradeId) {
        // Only ids 5 through 14 convert. These give levels "3" through "12", each of which
        // levelToString maps to a string resource.
        if (gradeId < 5 || gradeId > 14) {
            return null;
        }

        // Edmodo grade ids are offset by two from the snapshot levels
        return Integer.toString(gradeId - 2);
    }

    /**
     * Converts an Edmodo grade level name (e.g. "third", as a group's start level holds it) to the
     * Edmodo grade level id: the levels in school order from 1 (pre-kindergarten), so that
     * "third" is 5 and "twelfth" is 14 (see {@link #edmodoIdToSnapshotLevel(int)}), then higher
     * education, adult and staff.
     *
     * @param level The grade level name.
     * @return The Edmodo grade level id, or 0 for a null or unknown name.
     */
    public static int gradeLevelStringToInt(String level) {
        if (level == null) {
            return 0;
        }
        switch (level) {
            case PRE_KINDERGARTEN:
                return 1;
            case KINDERGARTEN:
                return 2;
            case FIRST:
                return 3;
            case SECOND:
                return 4;
            case THIRD:
                return 5;
            case FOURTH:
                return 6;
            case FIFTH:
                return 7;
            case SIXTH:
                return 8;
            case SEVENTH:
                return 9;
            case EIGHTH:
                return 10;
            case NINTH:
                return 11;
            case TENTH:
                return 12;
            case ELEVENTH:
                return 13;
            case TWELFTH:
                return 14;
            case HIGHER_EDUCATION:
                return 15;
            case ADULT:
                return 16;
            case STAFF:
                return 17;
            default:
                return 0;
        }
    }
}
