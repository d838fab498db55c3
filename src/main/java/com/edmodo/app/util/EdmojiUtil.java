package com.edmodo.app.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.chat.Edmoji;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EdmojiUtil
{
    private static final char EDMOJI_DELIMITER = ':';
    /**
     * A code is a colon, lowercase letters, an optional single underscore, more lowercase letters
     * and a colon, so ":happy_glasses:" matches but ":Happy:" and ":a:" do not, since at least two
     * letters are required.
     */
    private static final String EDMOJI_REGEX_PATTERN = ":[a-z]+_?+[a-z]+:";
    /**
     * Compiled lazily by getEdmojiCodePattern; the null check there is not synchronized.
     */
    private static Pattern sEdmojiCodePattern;

    // The following are the Edmoji codes. They must be lowercase to match the code pattern.
    private static final String MO_ANGRY       = "" + EDMOJI_DELIMITER + "angry"  + EDMOJI_DELIMITER;
    private static final String MO_CUTE        = "" + EDMOJI_DELIMITER + "cute"   + EDMOJI_DELIMITER;
    private static final String MO_HAPPY       = "" + EDMOJI_DELIMITER + "happy"  + EDMOJI_DELIMITER;
    private static final String MO_HAPPY_GLASSES = "" + EDMOJI_DELIMITER + "happy_glasses" + EDMOJI_DELIMITER;
    private static final String MO_SAD         = "" + EDMOJI_DELIMITER + "sad"    + EDMOJI_DELIMITER;
    private static final String MO_SCARED      = "" + EDMOJI_DELIMITER + "scared" + EDMOJI_DELIMITER;
    private static final String MO_UNSURE      = "" + EDMOJI_DELIMITER + "unsure" + EDMOJI_DELIMITER;
    private static final String MO_VERY_HAPPY  = "" + EDMOJI_DELIMITER + "very_happy" + EDMOJI_DELIMITER;

    /**
     * LinkedHashMap keeps insertion order, so getEdmojiList returns the codes in the order they
     * are put in the static block.
     */
    private static final Map<String, Edmoji> EDMOJI_MAP;

    static
    {
        EDMOJI_MAP = new LinkedHashMap<>(8);

        EDMOJI_MAP.put(MO_ANGRY, new Edmoji(MO_ANGRY, R.drawable.mo_angry, R.drawable.mo_angry_20x20));

        EDMOJI_MAP.put(MO_CUTE, new Edmoji(MO_CUTE, R.drawable.mo_cute, R.drawable.mo_cute_20x20));

        EDMOJI_MAP.put(MO_HAPPY, new Edmoji(MO_HAPPY, R.drawable.mo_happy, R.drawable.mo_happy_20x20));

        EDMOJI_MAP.put(MO_HAPPY_GLASSES, new Edmoji(MO_HAPPY_GLASSES, R.drawable.mo_happy_glasses, R.drawable.mo_happy_glasses_20x20));

        EDMOJI_MAP.put(MO_SAD, new Edmoji(MO_SAD, R.drawable.mo_sad, R.drawable.mo_sad_20x20));

        EDMOJI_MAP.put(MO_SCARED, new Edmoji(MO_SCARED, R.drawable.mo_scared, R.drawable.mo_scared_20x20));

        EDMOJI_MAP.put(MO_UNSURE, new Edmoji(MO_UNSURE, R.drawable.mo_unsure, R.drawable.mo_unsure_20x20));

        EDMOJI_MAP.put(MO_VERY_HAPPY, new Edmoji(MO_VERY_HAPPY, R.drawable.mo_very_happy, R.drawable.mo_very_happy_20x20));
    }

    /**
     * Transforms an input CharSequence to a SpannableStringBuilder that has the resource drawables of any matching
     * Edmoji codes found in the input CharSequence. If nothing is found, then this will result in the SpannableStringBuilder
     * using the drawables, if any, that are originally in the input CharSequence.
     * @param context The Context to use for retrieving the resource drawables
     * @param input The input text to process that may or may not contain Edmoji codes
     * @param small Whether to use the small or large drawable resources when the input is a single code
     * @return A SpannableStringBuilder object with the Edmoji codes replaced with matching resource drawables
     */
    public static SpannableStringBuilder edmojify(Context context, CharSequence input, boolean small)
    {
        if (context == null || input == null)
            return new SpannableStringBuilder();

        SpannableStringBuilder textWithEdmoji = new SpannableStringBuilder(input);

        Matcher codeMatcher = EdmojiUtil.getEdmojiCodePattern().matcher(input);

        // Handle the input on its own if it is a single Edmoji code
        if (codeMatcher.matches())
        {
            return edmojifyIndividualCode(context, codeMatcher.group(), small);
        }

        // Find and iterate through all Edmoji codes in input text, and replace them with matching
        // Edmoji drawables if any matching Edmoji objects are found
        while (codeMatcher.find())
        {
            String edmojiCode = codeMatcher.group();
            Edmoji result = EDMOJI_MAP.get(edmojiCode);

            if (result != null)
            {
                // Text inside a message always uses the small drawable, whatever the small
                // argument says.
                textWithEdmoji.setSpan(new ImageSpan(context, result.getSmallResId()),
                                       codeMatcher.start(),
                                       codeMatcher.end(),
                                       0);
            }
        }

        return textWithEdmoji;
    }

    /**
     * Get a new list of Edmoji objects that are available.
     * @return A List of Edmoji objects available
     */
    public static List<Edmoji> getEdmojiList()
    {
        // A copy, so callers can change the list without touching the map.
        return new ArrayList<>(EDMOJI_MAP.values());
    }

    /**
     * Check whether the input text is a possible Edmoji code. Will return true if the input matches
     * the pattern for Edmoji codes, whether or not it's an actual, valid Edmoji code.
     * @param potentialEdmojiCode A CharSequence that may or may not be an Edmoji code
     * @return True if the input matches the Edmoji code pattern, false otherwise. If the input is null, false will be returned.
     */
    public static boolean matchesEdmojiPattern(CharSequence potentialEdmojiCode)
    {
        if (potentialEdmojiCode == null)
            return false;

        return getEdmojiCodePattern().matcher(potentialEdmojiCode).matches();
    }

    /**
     * Check whether the input text is a valid Edmoji code.
     * @param potentialEdmojiCode A CharSequence that may or may not be an Edmoji code
     * @return True if the input is a valid Edmoji code, false otherwise.
     */
    public static boolean isEdmojiCode(CharSequence potentialEdmojiCode)
    {
        // String.valueOf turns null into "null", which is no key, so null gives false.
        return EDMOJI_MAP.containsKey(String.valueOf(potentialEdmojiCode));
    }

    /**
     * Transforms a CharSequence that is a single Edmoji code to a SpannableStringBuilder that has the
     * resource drawable corresponding to the Edmoji code, if it's a valid code.
     * @param context The Context to use for retrieving the resource drawables
     * @param individualEdmojiCode A single Edmoji code to process
     * @param small Whether to use the small or large drawable resources
     * @return A SpannableStringBuilder object with the Edmoji code replaced with the correct resource drawable, if possible
     */
    public static SpannableStringBuilder edmojifyIndividualCode(Context context, CharSequence individualEdmojiCode, boolean small)
    {
        if (context == null || individualEdmojiCode == null)
            return new SpannableStringBuilder();

        SpannableStringBuilder textWithEdmoji = new SpannableStringBuilder(individualEdmojiCode);
        // The lookup is exact and case sensitive; surrounding spaces make it miss.
        Edmoji result = EDMOJI_MAP.get(individualEdmojiCode.toString());

        if (result != null)
        {
            // The span covers the whole text, so the code characters are drawn as one image.
            textWithEdmoji.setSpan(new ImageSpan(context, small ? result.getSmallResId() : result.getLargeResId()),
                                   0,
                                   textWithEdmoji.length(),
                                   0);
        }

        return textWithEdmoji;
    }

    /**
     * Retrieve the Edmoji object associated with the input Edmoji code, if any.
     * @param individualEdmojiCode The Edmoji code to check
     * @return The Edmoji object associated with the input code, if any, null otherwise
     */
    public static Edmoji getEdmojiForCode(String individualEdmojiCode)
    {
        return EDMOJI_MAP.get(individualEdmojiCode);
    }

    /**
     * Returns whether the CharSequence given looks like the start of an edmoji code.
     * It doesn't guarantee that it's a full, valid, edmoji code.
     *
     * To do so, the CharSequence must not be empty and must start with a colon.
     * @param input The CharSequence to check
     * @return true if the CharSequence is considered the start of an edmoji code.
     */
    public static boolean looksLikeStartOfEdmojiCode(CharSequence input)
    {
        // Only the first character is checked; ":" alone counts as a start.
        return ((input != null) && (input.length() > 0) && (input.charAt(0) == EDMOJI_DELIMITER));
    }

    private static Pattern getEdmojiCodePattern()
    {
        if (sEdmojiCodePattern == null)
            sEdmojiCodePattern = Pattern.compile(EDMOJI_REGEX_PATTERN);

        return sEdmojiCodePattern;
    }
}
