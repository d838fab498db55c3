/*
 * Static helpers for text: null-tolerant comparisons and emptiness checks, email and username
 * validation, parsing and building comma-separated number lists, HTML conversion and
 * capitalization. The methods share no mutable state and none calls another except the EditText
 * overload of isEqual, so each can be used alone, but their null handling differs per method.
 */
package com.edmodo.util;

import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    public static final String LINE_SEPARATOR =
            System.getProperty("line.separator");

    private static final int MIN_USERNAME_COUNT = 3;
    /**
     * The first and last characters must be letters or digits, and "+" needs at least one middle
     * character, so "a_b" matches while "ab" and "_ab" do not.
     */
    private static final String USERNAME_PATTERN = "^[a-zA-Z0-9][a-zA-Z0-9_-]+[a-zA-Z0-9]$";

    /**
     * Both sides are lowercased with the default locale; a null on either side gives false.
     */
    public static boolean containsIgnoreCase(String source, String check) {
        return source != null && check != null && source.toLowerCase(Locale.getDefault()).contains(check.toLowerCase(Locale.getDefault()));
    }

    public static boolean isEmpty(CharSequence string) {
        // Only null or zero-length text counts as empty; " " does not.
        return string == null || "".equals(string.toString());
    }

    public static boolean isEqual(EditText editText1, EditText editText2) {
        return editText1 != null && editText2 != null
                && isEqual(editText1.getText(), editText2.getText());
    }

    public static boolean isEqual(Editable s1, Editable s2) {
        return s1 != null && s2 != null && s1.toString().equals(s2.toString());
    }

    public static boolean isEqual(String s1, String s2) {
        // A null s1 gives false even when s2 is also null.
        return s1 == null ? false : s1.equals(s2);
    }

    public static boolean isEmail(String string) {
        boolean isEmail = false;

        if (!TextUtils.isEmpty(string)) {
            final Pattern emailPattern = Patterns.EMAIL_ADDRESS; // Use android email.

            final Matcher emailMatcher = emailPattern.matcher(string);

            isEmail = emailMatcher.matches();
        }

        return isEmail;
    }

    public static boolean isValidUsername(String username) {
        boolean isValid = false;

        // Inputs shorter than three characters fail here without compiling the pattern, which is
        // otherwise compiled on every call.
        if (!TextUtils.isEmpty(username) && username.length() >= MIN_USERNAME_COUNT) {
            final java.util.regex.Pattern usernamePattern =
                    java.util.regex.Pattern.compile(USERNAME_PATTERN);

            final Matcher usernameMatcher = usernamePattern.matcher(username);

            isValid = usernameMatcher.matches();
        }

        return isValid;
    }

    /**
     * Given a String of comma delimited integers ("1,5,9,11"), return an int[]
     * containing them. Will throw NumberFormatException if there is a problem
     * parsing.
     *
     * @param string the string to parse
     *
     * @return an int[] or null if input is null
     */
    public static int[] tokenizeInts(String string) {
        int[] result;
        if (string == null) {
            result = null;
        } else {
            // Spaces around commas are absorbed: "1 , 5,9" gives {1, 5, 9}. An empty string yields
            // one empty token, and parseInt then throws NumberFormatException.
            String[] tokenized = string.split(" *, *");
            result = new int[tokenized.length];
            for (int index = 0; index < tokenized.length; index++) {
                result[index] = Integer.parseInt(tokenized[index]);
            }
        }
        return result;
    }

    public static Spanned fromHtml(String html) {
        // A null input gives an empty SpannableString instead of reaching Html.fromHtml.
        return (html != null) ? Html.fromHtml(html) : new SpannableString("");
    }

    public static String capitalize(String string) {
        // "quiz" becomes "Q" + "uiz"; null or empty input is returned unchanged.
        return (!TextUtils.isEmpty(string))
                ? string.toUpperCase(Locale.getDefault()).charAt(0) + string.substring(1)
                : string;
    }

    public static String getIdsString(long[] ids) {
        String idsString = "";
        // {3, 7} produces "3,7", and an empty array produces "".
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                idsString += ",";
            }
            idsString += String.valueOf(ids[i]);
        }
        return idsString;
    }
}
