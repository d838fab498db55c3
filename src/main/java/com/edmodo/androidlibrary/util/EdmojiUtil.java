package com.edmodo.androidlibrary.util;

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

/**
 * Edmoji is the Imoji of Edmodo.
 * Edmoji is backed by a series a smiley drawable, and a corresponding alpha-code, for instance
 * mo_happy corresponds to :happy:. This util class provides convenience methods to help converting
 * between Edmoji and its corresponding alpha-code.
 */
public class EdmojiUtil {

    private static final String MO_HAPPY = ":happy:";
    private static final String MO_SAD = ":sad:";
    private static final String MO_SCARED = ":scared:";
    private static final String MO_HAPPY_GLASSES = ":happy_glasses:";
    private static final String MO_ANGRY = ":angry:";
    private static final String MO_CUTE = ":cute:";
    private static final String MO_UNSURE = ":unsure:";
    private static final String MO_VERY_HAPPY = ":very_happy:";

    /**
     * LinkedHashMap keeps insertion order, which is the order getEdmojiList returns and so the
     * order pickers show. The keys are the exact colon-wrapped codes.
     */
    private static final Map<String, Edmoji> EDMOJI_MAP = new LinkedHashMap<>(8);

    static {
        EDMOJI_MAP.put(MO_ANGRY, new Edmoji(MO_ANGRY, R.drawable.mo_angry,
                R.drawable.mo_angry_20x20));
        EDMOJI_MAP.put(MO_CUTE, new Edmoji(MO_CUTE, R.drawable.mo_cute, R.drawable.mo_cute_20x20));
        EDMOJI_MAP.put(MO_HAPPY, new Edmoji(MO_HAPPY, R.drawable.mo_happy,
                R.drawable.mo_happy_20x20));
        EDMOJI_MAP.put(MO_HAPPY_GLASSES, new Edmoji(MO_HAPPY_GLASSES, R.drawable.mo_happy_glasses,
                R.drawable.mo_happy_glasses_20x20));
        EDMOJI_MAP.put(MO_SAD, new Edmoji(MO_SAD, R.drawable.mo_sad, R.drawable.mo_sad_20x20));
        EDMOJI_MAP.put(MO_SCARED, new Edmoji(MO_SCARED, R.drawable.mo_scared,
                R.drawable.mo_scared_20x20));
        EDMOJI_MAP.put(MO_UNSURE, new Edmoji(MO_UNSURE, R.drawable.mo_unsure,
                R.drawable.mo_unsure_20x20));
        EDMOJI_MAP.put(MO_VERY_HAPPY, new Edmoji(MO_VERY_HAPPY, R.drawable.mo_very_happy,
                R.drawable.mo_very_happy_20x20));
    }

    /**
     * This requires at least two lowercase letters between colons, with an optional single
     * underscore. For example, ":happy_glasses:" and ":sad:" match, while ":a:" and
     * ":very_happy_x:" do not. "_?+" is possessive, so the underscore is never given back once
     * taken.
     */
    private static final String EDMOJI_REGEX_PATTERN = ":[a-z]+_?+[a-z]+:";
    /**
     * This is compiled lazily on first use. It is not synchronized, so concurrent first calls may
     * each compile it, which gives an equivalent result.
     */
    private static Pattern sEdmojiCodePattern;

    private static final char EDMOJI_DELIMITER = ':';

    /**
     * Use the given context to retrieve the corresponding Edmoji smiley from its alpha-code. Pass
     * small=true to retrieve the 20x20 version, pass small=false to retrieve the default version.
     */
    public static SpannableStringBuilder edmojify(Context context, CharSequence edmojiCode,
                                                  boolean small) {
        if (context == null || edmojiCode == null) {
            return new SpannableStringBuilder();
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(edmojiCode);
        Matcher matcher = getEdmojiCodePattern().matcher(edmojiCode);
        // When the whole input is a single code, the large or small choice is honoured. Codes
        // embedded in longer text always use the small drawable.
        if (matcher.matches()) {
            return edmojifyIndividualCode(context, matcher.group(), small);
        }
        while (matcher.find()) {
            String edmojiKey = matcher.group();
            Edmoji edmoji = EDMOJI_MAP.get(edmojiKey);
            // A code that matches the pattern but is not in the map is left as plain text.
            if (edmoji != null) {
                // The span covers exactly the code's characters, so the text is kept and the image
                // is drawn in its place.
                builder.setSpan(new ImageSpan(context, edmoji.getSmallResId()),
                        matcher.start(), matcher.end(), 0);
            }
        }
        return builder;
    }

    /**
     * Returns the list of all supported Edmojis as a list.
     */
    public static List<Edmoji> getEdmojiList() {
        // A new list is returned each time, so callers may modify it without affecting the map.
        return new ArrayList<>(EDMOJI_MAP.values());
    }

    /**
     * Determines whether the given edmojiCode matches an Edmoji pattern, i.e. :abc:.
     */
    public static boolean matchesEdmojiPattern(CharSequence edmojiCode) {
        if (edmojiCode != null) {
            return getEdmojiCodePattern().matcher(edmojiCode).matches();
        }
        return false;
    }

    /**
     * Determines whether the given edmojiCode is a valid Edmoji code from the list.
     */
    public static boolean isEdmojiCode(CharSequence edmojiCode) {
        // String.valueOf turns a null argument into "null", which is not a key, so null gives
        // false.
        return EDMOJI_MAP.containsKey(String.valueOf(edmojiCode));
    }

    /**
     * Use the given context to retrieve the corresponding Edmoji smiley from its alpha-code. Pass
     * small=true to retrieve the 20x20 version, pass small=false to retrieve the default version.
     * This assumes is a valid Edmoji, no checking.
     */
    public static SpannableStringBuilder edmojifyIndividualCode(Context context,
                                                                CharSequence edmojiCode,
                                                                boolean small) {
        if (context == null || edmojiCode == null) {
            return new SpannableStringBuilder();
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(edmojiCode);
        Edmoji edmoji = EDMOJI_MAP.get(edmojiCode.toString());
        if (edmoji != null) {
            // The span covers the whole input, so the string should be only the code. Unknown
            // codes come back as unstyled text.
            builder.setSpan(new ImageSpan(context, small ? edmoji.getSmallResId() :
                            edmoji.getLargeResId()), 0, builder.length(),
                    0);
        }
        return builder;
    }

    public static Edmoji getEdmojiForCode(String edmojiCode) {
        return EDMOJI_MAP.get(edmojiCode);
    }

    public static boolean looksLikeStartOfEdmojiCode(CharSequence msgPart) {
        // This only checks for a leading ':'; it says nothing about whether a full code follows.
        return (msgPart != null) && (msgPart.length() > 0) &&
                (msgPart.charAt(0) == EDMOJI_DELIMITER);
    }

    private static Pattern getEdmojiCodePattern() {
        if (sEdmojiCodePattern == null) {
            sEdmojiCodePattern = Pattern.compile(EDMOJI_REGEX_PATTERN);
        }
        return sEdmojiCodePattern;
    }
}
