/*
 * Recognizes, parses and opens links and embed codes. Post links must match a whole-string
 * pattern, and their trailing number is read as an ID. Plain links pass through UrlUtil.fix into
 * an ACTION_VIEW intent. Embed codes are split by which YouTube marker they contain and cut to a
 * video code for a YouTube intent, with the web view activity as fallback.
 */
package com.edmodo.util.edmodo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.edmodo.EdmodoWebViewActivity;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.util.lang.StringUtil;
import com.edmodo.util.log.LogUtil;
import com.edmodo.util.net.UrlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EdmodoLinkEmbedUtil
{
    private static final String EDMODO_POST_LINK_PATTERN =
        "^(https?://)?(www\\.)?([a-z]\\.)?edmo(d|t)o(qa|qabranch)?([^\\.])*\\.com/" +
        "post/([0-9])+";

    private static final String URL_REGEX_PATTERN =
        "\\(?\\b(https?://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";

    private static final String YOUTUBE_EQUALS = "youtube=";
    private static final String YOUTUBE_STRING_V = "www.youtube.com/v/";

    private static final List<String> IMAGE_FILE_EXTENSIONS = initImageFileExtensionsList();

    public static boolean isEdmodoPostLink(String link)
    {
        boolean match;

        if (StringUtil.isEmpty(link))
        {
            match = false;
        }
        else
        {
            Pattern pattern = Pattern.compile(EDMODO_POST_LINK_PATTERN);
            Matcher regexMatcher = pattern.matcher(link);

            match = regexMatcher.matches();
        }

        return match;
    }

    public static int getEdmodoPostIdFromLink(String link)
    {
        int id;

        if (isEdmodoPostLink(link))
        {
            // Reads everything after the last slash, which the pattern guarantees is digits, e.g.
            // ".../post/4521" gives 4521. More digits than an int holds make parseInt throw
            // NumberFormatException.
            int lastSlash = link.lastIndexOf('/');

            String idString = link.substring(++lastSlash);

            id = Integer.parseInt(idString);
        }
        else
        {
            id = -1;
        }

        return id;
    }

    // Fixes the URL if necessary and launches an intent for it.
    public static boolean showLink(String url, Context context)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        Uri fixedLink = Uri.parse(UrlUtil.fix(url));

        intent.setData(fixedLink);

        LogUtil.d(EdmodoLinkEmbedUtil.class, fixedLink.toString());

        // Returns ActivityUtil.startActivity's result; callers show a bad-URL dialog when it is
        // false.
        return ActivityUtil.startActivity(context, intent);
    }

    public static String getLinkFromString(String string)
    {
        String url = null;

        Pattern pattern = Pattern.compile(URL_REGEX_PATTERN);
        Matcher matcher = pattern.matcher(string);

        if (matcher.find())
        {
            url = matcher.group();

            if (url.startsWith("(") && url.endsWith(")"))
            {
                url = url.substring(1, url.length() - 1);
            }
        }

        return url;
    }

    public static void showEmbed(String embedCode, String title, Context context)
    {
        // The /v/ form is tested first, so code containing both markers is parsed as /v/.
        if (embedCode.contains(YOUTUBE_STRING_V))
        {
            showYoutubeVEmbed(embedCode, title, context);
        }
        else if (embedCode.contains(YOUTUBE_EQUALS))
        {
            showYoutubeEqualsEmbed(embedCode, title, context);
        }
        else
        {
            showBrowserEmbed(embedCode, title, context);
        }
    }

    /**
     * Opens the web view activity with the link in the "url" extra, whereas showBrowserEmbed
     * passes "code" and "title".
     */
    public static void embedLink(String link, Context context)
    {
        Intent embedIntent = new Intent().setClass(context, EdmodoWebViewActivity.class);

        embedIntent.putExtra("url", link);

        ActivityUtil.startActivity(context, embedIntent);
    }

    public static void showLinkInEdmodo(String link, Context context)
    {
        Intent intent = new Intent().setClass(context, EdmodoWebViewActivity.class);

        intent.putExtra("url", link);

        ActivityUtil.startActivity(context, intent);
    }

    public static boolean isImageResource(String url)
    {
        boolean isImage = false;

        int dotIndex = url.lastIndexOf(".");

        if (dotIndex != -1 && dotIndex != url.length())
        {
            String extension = url.substring(dotIndex + 1);

            for (String imageFileExtension : IMAGE_FILE_EXTENSIONS)
            {
                // Exact matches ignore case. The second test allows a query to follow, so
                // "pic.png?w=2" counts, but that test is case-sensitive.
                if (imageFileExtension.equalsIgnoreCase(extension) ||
                    extension.startsWith(imageFileExtension + "?"))
                {
                    isImage = true;
                    break;
                }
            }
        }

        return isImage;
    }

    private static void showYoutubeEqualsEmbed(String embedCode, String title, Context context)
    {
        LogUtil.d(EdmodoLinkEmbedUtil.class, "Youtube Equals Embed");

        // For "youtube=abc&x=1" the code is "abc"; with no "&" after it, the code runs to the end.
        int youtubeEqualsIndex = embedCode.indexOf(YOUTUBE_EQUALS) + YOUTUBE_EQUALS.length();

        int nextAmpersand = embedCode.indexOf("&", youtubeEqualsIndex);

        if (nextAmpersand == -1)
        {
            nextAmpersand = embedCode.length();
        }

        String youtubeCode = embedCode.substring(youtubeEqualsIndex, nextAmpersand);

        tryToLaunchYoutube(embedCode, title, youtubeCode, context);
    }

    private static void showYoutubeVEmbed(String embedCode, String title, Context context)
    {
        LogUtil.d(EdmodoLinkEmbedUtil.class, "Youtube V Embed");

        int youtubeVIndex = embedCode.indexOf(YOUTUBE_STRING_V) + YOUTUBE_STRING_V.length();

        // Searches only after the "/v/" marker, so a "?" before it is ignored.
        int nextQuestion = embedCode.indexOf("?", youtubeVIndex);

        // With no "?" after the marker, the code stops at the first quote, e.g. src=".../v/abc123"
        // gives abc123; otherwise it runs to the end.
        if (nextQuestion == -1)
        {
            nextQuestion = embedCode.indexOf("\"", youtubeVIndex);
        }

        if (nextQuestion == -1)
        {
            nextQuestion = embedCode.length();
        }

        String youtubeCode = embedCode.substring(youtubeVIndex, nextQuestion);

        tryToLaunchYoutube(embedCode, title, youtubeCode, context);
    }

    private static void tryToLaunchYoutube(
        String embedCode,
        String title,
        String youtubeCode,
        Context context)
    {
        try
        {
            // If starting this intent throws ActivityNotFoundException, the whole embed code is
            // shown in the web view instead.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + youtubeCode));

            ActivityUtil.startActivity(context, intent);
        }
        catch (ActivityNotFoundException exception)
        {
            LogUtil.w(EdmodoLinkEmbedUtil.class,
                "Youtube application not installed moving to the browser");

            showBrowserEmbed(embedCode, title, context);
        }
    }

    private static void showBrowserEmbed(String embedCode, String title, Context context)
    {
        Intent intent = new Intent().setClass(context, EdmodoWebViewActivity.class);

        intent.putExtra("code", embedCode);
        intent.putExtra("title", title);

        ActivityUtil.startActivity(context, intent);
    }

    private static List<String> initImageFileExtensionsList()
    {
        // Entries are lower case; exact matches against them ignore case.
        List<String> imageFileExtensions = new ArrayList<>();

        imageFileExtensions.add("jpg");
        imageFileExtensions.add("jpeg");
        imageFileExtensions.add("gif");
        imageFileExtensions.add("png");
        imageFileExtensions.add("tif");
        imageFileExtensions.add("tiff");

        return imageFileExtensions;
    }
}
