package com.edmodo.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Patterns;
import android.widget.EditText;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.recipients.User;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Common string utilities for string manipulation
 */
public class StringUtil {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Requires at least three characters: an alphanumeric first and last with letters, digits,
     * underscore or hyphen between.
     */
    private static final String USERNAME_PATTERN = "^[a-zA-Z0-9][a-zA-Z0-9_-]+[a-zA-Z0-9]$";

    private static final int MIN_USERNAME_COUNT = 3;

    /**
     * Returns {@code true} if main contains the search text, ignoring case.
     * Returns {@code false} if either string is null.
     */
    public static boolean containsIgnoreCase(String main, String search) {
        // Locale.US keeps case folding fixed, so results do not change with device locale.
        return main != null && search != null &&
                main.toLowerCase(Locale.US).contains(search.toLowerCase(Locale.US));
    }

    public static boolean isEqual(EditText one, EditText two) {
        return one != null && two != null && isEqual(one.getText(), two.getText());
    }

    public static boolean isEqual(Editable one, Editable two) {
        return one != null && two != null && one.toString().equals(two.toString());
    }

    /**
     * Return true if the strings match exactly; false if str1 is null.
     */
    public static boolean isEqual(String str1, String str2) {
        // Null first argument gives false even when both are null; a null second argument also
        // gives false.
        if (str1 == null) {
            return false;
        }

        return str1.equals(str2);
    }

    public static boolean isEmail(String value) {
        if (Check.isNullOrEmpty(value)) {
            return false;
        }

        return Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }

    public static boolean isValidUsername(String value) {
        if (Check.isNullOrEmpty(value) || value.length() < MIN_USERNAME_COUNT) {
            return false;
        }
        return Pattern.compile(USERNAME_PATTERN).matcher(value).matches();
    }

    /**
     * Alternative to Html.fromHtml that keeps new lines
     *
     * @param text in html format
     */
    public static Spanned fromHtml(String text) {
        if (!Check.isNullOrEmpty(text)) {
            // Html.fromHtml drops plain newlines, so they become breaks first; null or empty text
            // yields an empty spannable.
            text = text.replace("\n", "<br />");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
            }

            return Html.fromHtml(text);
        }

        return new SpannableString("");
    }

    public static String capitalize(String string) {
        if (!Check.isNullOrEmpty(string)) {
            // Only the first character is upper-cased; the rest keeps its case.
            return string.toUpperCase(Locale.US).charAt(0) + string.substring(1);
        }

        return string;
    }

    /**
     * Returns a comma separated list of IDs.
     *
     * @param ids List of IDs that will be converted into a string.
     * @return A comma separated list of the IDs passed in
     */
    public static String getIdsString(long[] ids) {
        StringBuilder builder = new StringBuilder();

        // For {3, 7, 9} this builds "3,7,9"; an empty array gives "" and a null array throws.
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                builder.append(",");
            }

            builder.append(ids[i]);
        }

        return builder.toString();
    }

    @SuppressWarnings("ConstantConditions")
    public static void setColorSpan(Spannable string, String spannable, int color) {
        if (Check.isNullOrEmpty(spannable)) {
            return;
        }

        // Only the first occurrence of spannable is colored.
        int spanStart = string.toString().indexOf(spannable);
        int spanEnd = spanStart + spannable.length();

        if (spanStart < 0 || spanEnd > string.length()) {
            return;
        }

        string.setSpan(new ForegroundColorSpan(color), spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Creates a spannable bulleted text.
     *
     * @param gapResId    The resource id of the gap between the bullet and the text.
     * @param stringResId The resource id of the string that will be displayed.
     * @return A spannable with the bulleted text in it.
     */
    public static Spannable createBulletedText(@DimenRes int gapResId, @StringRes int stringResId) {
        Resources res = Edmodo.getInstance().getResources();
        final int gapWidth = res.getDimensionPixelSize(gapResId);

        String itemText = Edmodo.getStringById(stringResId);
        Spannable spannable = new SpannableString(itemText);
        spannable.setSpan(new BulletSpan(gapWidth), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * Appends a comma separator to the StringBuilder if is not empty.
     *
     * @param stringBuilder The StringBuilder that the separator will be appended.
     */
    public static void addCommaSeparatorIfNecessary(StringBuilder stringBuilder) {
        if (stringBuilder == null) {
            return;
        }

        if (stringBuilder.length() > 0) {
            stringBuilder.append(", ");
        }
    }

    public static CharSequence getTypeAndSchoolSpan(Context context, User user) {
        String userType = User.getUserTypeLocalizedString(user.getUserType());

        String school = user.getSchoolName();
        CharSequence description = null;
        if (school != null) {
            description = context.getString(R.string.x_at_the_y, userType, school);
        } else {
            description = userType;
        }
        return description;
    }

    public static CharSequence getTypeAndLocationSpanned(Context context, User user) {
        String userType = User.getUserTypeLocalizedString(user.getUserType());

        String location = user.getLocation();
        CharSequence description = null;
        if (location != null && !Check.isNullOrEmpty(location)) {
            description = context.getString(R.string.x_in_y, userType, location);
        } else {
            description = userType;
        }
        return description;
    }

    public static void insertRepresentativeIcon(SpannableStringBuilder type, Context context, User user, int currentIndex) {
        // A space goes in at currentIndex and the icon right after it, so the icon ends at
        // currentIndex + 1.
        if ("staff".equals(user.getRepresentativeUserType())) {
            type.insert(currentIndex, " ");
            insertIcon(type, context, R.drawable.ic_employee, currentIndex + 1);
        } else if ("ambassador".equals(user.getRepresentativeUserType())) {
            type.insert(currentIndex, " ");
            insertIcon(type, context, R.drawable.ic_ambassador, currentIndex + 1);
        }
    }

    public static void insertIcon(SpannableStringBuilder type, Context context, @DrawableRes int icon, int index) {
        // A placeholder character is inserted for the ImageSpan to draw over.
        type.insert(index, ".");
        ImageSpan span = new ImageSpan(context, icon, ImageSpan.ALIGN_BASELINE);
        type.setSpan(span, index, index + 1, 0);
    }

    /**
     * Given a string, this method will remove all characters (including white space) that aren't ASCII.
     *
     * @param stringWithNonAsciiCharacters String which possibly contains non-ASCII characters
     * @return String that is equivalent to the passed in String without any non-ASCII characters
     */
    public static String removeNonAsciiCharacters(String stringWithNonAsciiCharacters) {
        String stringWithoutNonAsciiCharacters = "";

        if (stringWithNonAsciiCharacters != null) {
            // Keeps code points 0 to 127; null input gives "" rather than null.
            stringWithoutNonAsciiCharacters = stringWithNonAsciiCharacters.replaceAll("[^\\x00-\\x7F]", "");
        }

        return stringWithoutNonAsciiCharacters;
    }

    /**
     * Shortens a string longer than maxLength and appends "...". It cuts at the first whitespace,
     * comma or period found within the first maxLength + 1 characters, or at maxLength if there is none.
     *
     * @param string    Original string to cut.
     * @param maxLength Maximum length of the cut part.
     * @return The original string, or the cut string followed by "...".
     */
    public static String ellipsize(String string, int maxLength) {
        if (string != null && string.length() > maxLength) {
            // Greedy match finds the last space, comma or period at or before index maxLength;
            // with maxLength 5, "hello world" cuts to "hello...".
            Pattern pattern = Pattern.compile(String.format(".{1,%s}[\\s,.]", maxLength));
            Matcher matcher = pattern.matcher(string);
            int end;
            if (matcher.find()) {
                // Subtracting one drops the separator itself from the kept text.
                end = matcher.end() - 1;
            } else {
                end = maxLength;
            }

            StringBuilder sb = new StringBuilder(string);
            sb.setLength(end);
            sb.append("...");
            return sb.toString();
        } else {
            return string;
        }
    }

    /**
     * Matches that the string is equal to the number, the string should have only the number and optionally extra leading 0s
     *
     * @param string String where we are confirming the match
     * @param number number
     * @return boolean which describes whether the string matches number or not
     */
    public static boolean equals(String string, long number) {
        if (string != null) {
            // Strips leading zeros but keeps at least one character, so "000" becomes "0" and
            // matches 0.
            string = string.replaceAll("^0*(.+)", "$1");
        }

        return String.valueOf(number).equals(string);
    }

    public static boolean isBlank(String string) {
        if (Check.isNullOrEmpty(string)) {
            return true;
        }
        // Only spaces count as blank; tabs or newlines make it non-blank.
        return string.replace(" ", "").equals("");
    }
}
