package com.edmodo.androidlibrary.util;

import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.app.util.LinkUtil;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetTopicsRequest;
import com.edmodo.app.widget.bottomsheet.BottomSheetOption;
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An utility class that handles the logic of detecting and formatting
 * hashtag strings. It also provides helper methods to convert to/from hashtag
 * string and topic name.
 */
public class HashtagUtil {
    /** The hashtag regex pattern. */
    private static final Pattern HASHTAG_PATTERN = Pattern.compile(
	    ("#(W)#|#(W)(W|\\s)*(W)#|#(W)+").replace("W", "[A-Za-z0-9_" +
            "\u00C0-\u024F" +   // European Latin
	        "\u0370-\u1CDF" +   // Greek and Coptic, Hebrew, Arabic
	        "\u1E00-\u1FFF" +   // Latin Ext Additional, Greek Ext
	        "\u2160-\u218B" +   // Number forms
	        "\u2800-\u28FF" +   // Braille patterns
	        "\u2C00-\u2DDF" +   // Glagolitic, Coptic, Georgian
	        "\u2E80-\u2FDF" +   // CJK radicals & KangXi radicals
	        "\u3040-\uD7AF" +   // Japanese, Korean
	        "\uF900-\uFDFF" +   // CJK compatibility forms
	        "\uFE70-\uFEFF]"));  // Arabic presentation forms B

    /**
     * Returns the pattern. The pattern should be used by those classes that
     * can perform their own adjustment logic for better UX (i.e, excluding
     * ending punctuation).
     */
    public static Pattern getHashtagPattern() {
        // Three alternatives are tried in order: a single character wrapped in #, such as "#a#"; a
        // multi-word tag wrapped in # whose ends are not spaces, such as "#two words#"; and an
        // open tag, such as "#word", which ends at the first non-word character.
        return HASHTAG_PATTERN;
    }

    /**
     * Based on the given text, returns an ArrayList of strings that contains
     * found hashtags, without duplicates.
     */
    public static ArrayList<String> findTags(String text) {
        ArrayList<String> list = new ArrayList<>();
        if (text != null) {
            Matcher matcher = getHashtagPattern().matcher(text);
            while (matcher.find()) {
                String group = matcher.group();
                // Duplicates are detected by exact, case-sensitive text, so "#Tag" and "#tag" are
                // both kept. The first-seen order is preserved.
                if (!list.contains(group)) {
                    list.add(group);
                }
            }
        }
        return list;
    }

    /**
     * Get the hashtag rule that linkify should use to make
     * the components clickable.
     * @param context use to start hashtag stream fragment
     * @return The hashtag linkify rule
     */
    public static LinkifiedRule getLinkifiedRule(final Context context) {
        // Clicking a tag opens the hashtag stream with the matched text, including its '#'.
        return new LinkifiedRule(getHashtagPattern(), R.color.hashtag_color,
                false, (view, text) -> BaseEdmodoContext.getInstance()
                .startHashtagStreamPage(context, text));
    }

    /**
     * Returns whether the given text is a hashtag string.
     */
    public static boolean isHashtag(String text) {
        // matches() requires the whole string to be one hashtag, not merely to contain one.
        return text != null && HASHTAG_PATTERN.matcher(text).matches();
    }

    /**
     * Removes the begin/end '#''s from the given hashtag-string.
     * The returned string is matching the topic name of a hashtag.
     * Return null if the given parameter is null.
     */
    public static String hashtagToTopicName(String hashtagStr) {
        if (hashtagStr != null && hashtagStr.startsWith("#")) {
            // The closing '#' is stripped only when the string is longer than three characters.
            // For example, "#ab#" gives "ab", but "#a#" gives "a#". A string without a leading '#'
            // is returned unchanged.
            if (hashtagStr.length() > 3 && hashtagStr.endsWith("#")) {
                hashtagStr = hashtagStr.substring(1, hashtagStr.length() - 1);
            } else {
                hashtagStr = hashtagStr.substring(1);
            }
        }
        return hashtagStr;
    }

    /**
     * Converts a topic-name to hashtag by prepending "#"
     */
    public static String topicNameToHashtag(String topicName) {
        if (topicName != null) {
            return "#" + topicName;
        }
        return null;
    }

    public static void showHashtagsSheet(Context context, List<String> hashtags) {
        // The context is unwrapped through ContextWrapper bases until a FragmentActivity is found.
        // If none is found, nothing is shown.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                final FragmentActivity activity = (FragmentActivity) context;

                final ArrayList<BottomSheetOption> options = new ArrayList<>();

                // ".*" styles the entire tag text with the hashtag colour, without a click action
                // of its own.
                LinkifiedRule linkifiedRule = new LinkifiedRule(Pattern.compile(".*"),
                        R.color.hashtag_color, false, null);

                for (int i = 0; i < hashtags.size(); i++) {
                    CharSequence text = LinkUtil.linkifyString(hashtags.get(i),
                            new LinkifiedRule[]{linkifiedRule});
                    if (text == null) {
                        text = "";
                    }
                    // The option id is the index in the list. The placeholder subtext " " is
                    // replaced once follower counts arrive.
                    options.add(new BottomSheetOption(i, text, false, " "));
                }

                final ListSelectionBottomSheetFragment fragment =
                        ListSelectionBottomSheetFragment.newInstance(
                                activity.getString(R.string.post_tags), options);
                // The option text is passed back as the tag, so the stored text must stay the
                // hashtag string.
                fragment.setListener((ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener) option -> BaseEdmodoContext.getInstance().startHashtagStreamPage(activity, String.valueOf(option.getText())));
                fragment.showOnResume(activity);

                // Fetch and update follower count on topics
                List<String> topicNames = new ArrayList<>();
                for (String hashtag : hashtags) {
                    // The topic names are sent without '#' marks, using the same stripping rule as
                    // hashtagToTopicName.
                    topicNames.add(HashtagUtil.hashtagToTopicName(hashtag));
                }
                NetworkCallbackWithHeaders<List<Topic>> callback = new NetworkCallbackWithHeaders<List<Topic>>() {
                    @Override
                    public void onSuccess(List<Topic> data, Map<String, String> headers) {
                        Map<String, Integer> followerCountMap = new HashMap<>();
                        if (data != null) {
                            for (Topic topic : data) {
                                followerCountMap.put(
                                        String.valueOf(topic.getHashtagName()).toLowerCase(), topic.getFollowerCount());
                            }
                        }
                        for (int i = 0; i < options.size(); i++) {
                            // Counts are looked up case-insensitively by the option's displayed
                            // text. Tags with no matching topic show 0 followers.
                            Integer followerCount = followerCountMap.get(options.get(i).getText().toString().toLowerCase());
                            followerCount = (followerCount != null) ? followerCount : 0;
                            // followerCount serves both as the plural selector and as the
                            // formatted number.
                            String subText = activity.getResources().getQuantityString(
                                    R.plurals.x_follower_plural, followerCount, followerCount);
                            options.set(i, new BottomSheetOption(i,
                                    options.get(i).getText(), false, subText));
                        }
                        fragment.updateOptions(options);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        ToastUtil.showShort(R.string.error_general);
                    }
                };
                new GetTopicsRequest(topicNames, callback).addToQueue();
                // The method returns after the first FragmentActivity is found, so only one sheet
                // is ever shown.
                return;
            } else {
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
    }
}
