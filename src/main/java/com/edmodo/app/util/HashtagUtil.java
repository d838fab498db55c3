/*
 * Finds, tests and converts hashtags in text, and shows a post's hashtags in a bottom sheet. One
 * compiled pattern backs findTags, isHashtag and the clickable link rule. hashtagToTopicName and
 * topicNameToHashtag move between the "#" form and the bare topic name. showHashtagsSheet finds
 * the hosting FragmentActivity, shows the tags at once, and then fills in follower counts when a
 * topics request returns.
 */
package com.edmodo.app.util;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.recipients.Topic;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.get.GetTopicsRequest;
import com.edmodo.app.widget.bottomsheet.BottomSheetOption;
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HashtagUtil
{
    // Characters allowed in a hashtag: ASCII word characters plus selected Unicode ranges
    private static final String W = "[\\w" +
            "\u00C0-\u024F" +   //Latin-1 letters, Latin Extended A & B
            "\u0370-\u1CDF" +   //Greek, Cyrillic, Armenian, Hebrew, Arabic, Indic and other scripts
            "\u1E00-\u1FFF" +   //Latin Extended Additional, Greek Extended
            "\u2160-\u218B" +   //Number Forms
            "\u2800-\u28FF" +   //Braille
            "\u2C00-\u2DDF" +   //Glagolitic, Latin Extended C, Coptic, Georgian Supplement, Tifinagh, Ethiopic Extended
            "\u2E80-\u2FDF" +   //CJK Radicals Supplement, Kangxi Radicals
            "\u3040-\uD7AF" +   //Japanese kana, Bopomofo, CJK, Hangul Jamo, Hangul Syllables
            "\uF900-\uFDFF" +   //CJK Compatibility Ideographs, Alphabetic and Arabic Presentation Forms
            "\uFE70-\uFEFF" +   //Arabic Presentation Forms B
            "]";

    /**
     * Every letter W in the template is replaced by the character class above. The alternatives
     * are tried left to right: a single character between two #s, a run that may hold spaces but
     * starts and ends with a word character and is closed by #, or # plus word characters. So
     * "#foo bar# x" yields "#foo bar#", while "#foo bar" yields only "#foo".
     */
    private static final Pattern HASHTAG_PATTERN = Pattern.compile((
            "#(W)#" +
            "|" +
            "#(W)(W|\\s)*(W)#" +
            "|" +
            "#(W)+").replace("W", W));

    public static Pattern getHashtagPattern()
    {
        return HASHTAG_PATTERN;
    }

    /**
     * Returns tags in order of first appearance with exact duplicates dropped, so "#a #b #a" gives
     * ["#a", "#b"], while "#A" and "#a" both stay; null text gives an empty list.
     */
    public static ArrayList<String> findTags(String text)
    {
        ArrayList<String> tags = new ArrayList<>();

        if (text != null) {
            Matcher matcher = getHashtagPattern().matcher(text);
            while (matcher.find()) {
                String hashtag = matcher.group();
                if (!tags.contains(hashtag)) {
                    tags.add(hashtag);
                }
            }
        }

        return tags;
    }

    public static LinkifiedRule getLinkifiedRule(final Context context)
    {
        // Each match is drawn in the hashtag colour, and a click opens the hashtag stream page
        // with the matched text, including its # signs.
        return new LinkifiedRule(getHashtagPattern(), R.color.hashtag_color, false,
                (view, linkText) -> Edmodo.getInstance().startHashtagStreamPage(context, linkText));
    }

    public static boolean isHashtag(String hashtagName)
    {
        // matches() needs the whole string to be one hashtag, so "#math class" is false even
        // though it contains one.
        return (hashtagName != null) && getHashtagPattern().matcher(hashtagName).matches();
    }

    public static String hashtagToTopicName(String hashtag)
    {
        String topicName = hashtag;
        if (topicName != null && topicName.startsWith("#")) {
            // Hashtags can be "#NAME" or "#NA ME#"
            if (topicName.length() > 3 && topicName.endsWith("#")) {
                topicName = topicName.substring(1, topicName.length() - 1);
            } else {
                topicName = topicName.substring(1);
            }
        }

        return topicName;
    }

    public static String topicNameToHashtag(String topicName)
    {
        String hashtag = topicName;
        // Null stays null, and no check is made for an existing #, so "math" becomes "#math" and
        // "#math" becomes "##math".
        if (hashtag != null) {
            hashtag = "#" + topicName;
        }
        return hashtag;
    }

    public static void showHashtagsSheet(Context context, final List<String> hashtags)
    {
        // Unwraps ContextWrapper layers until a FragmentActivity is found; if none is found, the
        // loop ends and nothing is shown.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                final FragmentActivity activity = (FragmentActivity) context;
                final ArrayList<BottomSheetOption> options = new ArrayList<>();
                // ".*" matches the whole tag, so each option's text is coloured as a hashtag; the
                // null listener leaves it without its own click action.
                final LinkifiedRule linkifiedRule = new LinkifiedRule(Pattern.compile(".*"), R.color.hashtag_color, false, null);
                for (int i = 0; i < hashtags.size(); i++) {
                    CharSequence tagText = LinkUtil.linkifyString(hashtags.get(i), new LinkifiedRule[]{linkifiedRule});
                    // Option ids are list indexes, and the callback below keeps the same ids when
                    // it replaces each option. Each option starts with a single-space sub text.
                    options.add(new BottomSheetOption(i, tagText == null ? "" : tagText, false, " "));
                }
                final ListSelectionBottomSheetFragment bottomSheet = ListSelectionBottomSheetFragment.newInstance(
                        activity.getString(R.string.post_tags), options);
                // Tapping an option opens the stream page for that option's text, which is the
                // original hashtag string.
                bottomSheet.setListener((bottomSheetOption) -> {
                    Edmodo.getInstance().startHashtagStreamPage(activity, String.valueOf(bottomSheetOption.getText()));
                    return null;
                });
                bottomSheet.showOnResume(activity);

                // Fetch follower counts for the tags and show them as sub text
                final List<String> topicNames = new ArrayList<>();
                for (String hashtag : hashtags) {
                    topicNames.add(HashtagUtil.hashtagToTopicName(hashtag));
                }
                // Topic names are derived with hashtagToTopicName, so "#math" is requested as
                // "math".
                new GetTopicsRequest(topicNames, new NetworkCallbackWithHeaders<List<Topic>>() {
                    @Override
                    public void onSuccess(List<Topic> topics, Map<String, String> headers) {
                        Map<String, Integer> topicToFollowerCount = new HashMap<>();
                        if (topics != null) {
                            for (Topic topic : topics) {
                                // Keys are lowercased with Locale.US, and option text is
                                // lowercased the same way below, so the lookup ignores case.
                                topicToFollowerCount.put(String.valueOf(topic.getHashtagName()).toLowerCase(Locale.US),
                                        topic.getFollowerCount());
                            }
                        }
                        for (int i = 0; i < options.size(); i++) {
                            Integer followerCount = topicToFollowerCount.get(options.get(i).getText().toString().toLowerCase(Locale.US));
                            if (followerCount == null) {
                                // A tag with no matching topic in the response is shown with a
                                // count of zero rather than being left without sub text.
                                followerCount = 0;
                            }
                            // followerCount is both the plural quantity and the format argument,
                            // so 1 picks the singular form and 5 the plural form.
                            String subText = activity.getResources().getQuantityString(R.plurals.x_follower_plural, followerCount, followerCount);
                            options.set(i, new BottomSheetOption(i, options.get(i).getText(), false, subText));
                        }
                        bottomSheet.updateOptions(options);
                    }
                }).addToQueue();
                // Returning here stops the unwrapping loop once the sheet has been shown.
                return;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
    }
}
