/*
 * Static string helpers, most of which guard against null input by returning null, false, 0 or an
 * empty value instead of throwing. They cover case-insensitive search, path and word extraction,
 * counting, number formatting, email and username checks, HTML handling and multipart bodies. Most
 * methods stand alone. The exceptions are isEmail and isValidUsername, which rely on isEmpty; the
 * EditText isEqual, which delegates to the Editable overload; and cleanTextForDisplay, which goes
 * through fromHtml.
 */
package com.edmodo.util.lang;

import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Patterns;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.entity.mime.content.StringBody;

public class StringUtil {
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private static final int MIN_USERNAME_COUNT = 3;
    /**
     * The first and last characters must be letters or digits. The middle needs at least one
     * letter, digit, underscore or hyphen, so the pattern alone already rejects names shorter than
     * three characters: "ab" fails and "a_b" passes.
     */
    private static final String USERNAME_PATTERN = "^[a-zA-Z0-9][a-zA-Z0-9_-]+[a-zA-Z0-9]$";
    
    /**
     * Determines whether the given string contains the given substring, ignoring case.
     */
    public static boolean containsIgnoreCase(String string, String substring) {
        if (string == null || substring == null) {
            return false;
        }
        
        // Both sides are lowercased with the same locale so the comparison follows one set of case
        // rules, e.g. "Hello" contains "ELL".
        return string.toLowerCase(Locale.getDefault()).contains(substring.toLowerCase(Locale.getDefault()));
    }
    
    /**
     * Returns the part of the path starting at the final "/"
     */
    public static String getFileNameFromPath(String path) {
        if (path == null) {
            return null;
        }
        int lastIndex = path.lastIndexOf('/');
        if (lastIndex == -1) {
            return "";
        } else {
            // The result keeps the leading slash: "a/b/c.png" gives "/c.png".
            return path.substring(lastIndex);
        }
    }

    /**
     * Returns the number of times string appears in main_string
     */
    public static int countOccurances(String main_string, String string) {
        if (main_string != null && main_string.length() == 0)
            return 0;
        // An empty search string must return here; otherwise indexOf would keep finding it at the
        // same index and the loop would never end.
        if (string != null && string.length() == 0)
            return 0;
        if (main_string == null || string == null) {
            return 0;
        }

        int count = 0;
        int index = 0;
        while ((index = main_string.indexOf(string, index)) != -1) {
            count++;
            // Skipping past the whole match counts only non-overlapping occurrences: "aaaa" with
            // "aa" gives 2.
            index += string.length();
        }

        return count;
    }
    
    public static String trimTrailingZeros(String string) {
        if (string == null) {
            return null;
        }
        // Only strings with a decimal point are trimmed, so "100" stays "100". "1.500" becomes
        // "1.5", and "2.000" becomes "2." and then "2".
        if (string.contains(".")) {
            string = string.replaceAll("0*$", "");
            if (string.charAt(string.length() - 1) == '.') {
                return string.substring(0, string.length() - 1);
            }
        }
        return string;
    }
    
    public static String getFirstWord(String string) {
        if (string == null) {
            return null;
        }
        // Trimming first keeps leading spaces from yielding an empty word. Only a space character
        // ends the word, so "  hi there" gives "hi".
        String firstWord = string.trim();
        int index = firstWord.indexOf(" ");
        if (index != -1) {
            firstWord = firstWord.substring(0, index);
        }
        return firstWord;
    }
    
    public static String removeAllWhitespaces(String string) {
        if (string == null) {
            return null;
        }
        
        // Only the space character is removed; tabs and line breaks stay.
        return string.replaceAll(" ", "");
    }

    public static boolean isEmpty(String srcString) {
        // A string of spaces is not empty here.
        return srcString == null || "".equals(srcString);
    }

    public static boolean isEmpty(CharSequence charSequence) {
        // Comparing the text content means an Editable or Spannable with no characters counts as
        // empty.
        return charSequence == null || "".equals(charSequence.toString());
    }

    public static boolean isEqual(EditText editText1, EditText editText2) {
        if (editText1 == null || editText2 == null) {
            return false;
        }
        return isEqual(editText1.getText(), editText2.getText());
    }

    public static boolean isEqual(Editable editable1, Editable editable2) {
        if (editable1 == null || editable2 == null) {
            return false;
        }
        return (editable1.toString()).equals(editable2.toString());
    }

    /**
     * A null first string gives false even when the second is also null.
     */
    public static boolean isEqual(String srcString1, String srcString2) {
        if (srcString1 == null) {
            return false;
        }
        return srcString1.equals(srcString2);
    }

    public static boolean isEmail(String str) {
        if (isEmpty(str))
            return false;
        // Android's built-in email pattern must match the entire string, not just part of it.
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    public static boolean isValidUsername(String username) {
        if (isEmpty(username) || username.length() < MIN_USERNAME_COUNT)
            return false;
        Pattern pattern = Pattern.compile(USERNAME_PATTERN);
        Matcher matcher = pattern.matcher(username);
        return matcher.matches();
    }

    public static String formatMaxCount(int count, int max) {
        // A count at or below zero gives "", and a count at or above max is capped: (120, 99)
        // gives "99+" and (5, 99) gives "5".
        return (count <= 0 ? "" : (count >= max ? max + "+" : count + ""));
    }
    
    /**
     * Call this before displaying text. It will remove HTML tags/
     * characters and will unescape escaped HTML.
     */
    public static String cleanTextForDisplay(String text) {
        if (text == null || text.getClass() != String.class) {
            return new String();
        }
        if (text.length() > 0) {
            // Html parsing drops tags and unescapes entities: "<b>x</b>" gives "x" and "&lt;"
            // gives "<".
            text = StringUtil.fromHtml(text).toString();
        }
        return text;
    }
    
    /**
     * Call this before sending text to the server. It will remove <,>, &
     * characters but will NOT unescape HTML.
     */
    public static String cleanTextForServer(String text) {
        if (text == null || text.getClass() != String.class) {
            return new String();
        }
        if (text.length() > 0) {
            // The characters are deleted outright, not escaped: "a<b>c" becomes "abc".
            text = text.replaceAll("&|<|>", "");
        }
        return text;
    }
    
    public static int[] tokenizeInts(String commaDelimitedString) {
        if (commaDelimitedString == null) {
            return null;
        }
        // Spaces around commas are allowed, so "1, 2 ,3" gives [1, 2, 3]. A token that is not an
        // integer, including the single empty token from "", makes parseInt throw
        // NumberFormatException.
        String[] tokens = commaDelimitedString.split(" *, *");
        int[] result = new int[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            result[i] = Integer.parseInt(tokens[i]);
        }
        return result;
    }
    
    /**
     * The single-argument Html.fromHtml is deprecated, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String source){
        if (source != null) {
            return Html.fromHtml(source);
        } else {
            return new SpannableString("");
        }
    }
    
    public static StringBody createStringBody(String key, boolean isUtf8) throws UnsupportedEncodingException {
        // With the flag set the body uses UTF-8 explicitly; otherwise StringBody's default charset
        // applies.
        if(isUtf8) {
            return new StringBody(key, Charset.forName("UTF-8"));
        } else {
            return new StringBody(key);
        }
    }
}
