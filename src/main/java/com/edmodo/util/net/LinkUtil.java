package com.edmodo.util.net;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.edmodo.datastructures.notifications.lookup.Recipient;
import com.edmodo.util.log.LogUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

public final class LinkUtil {
    private static final Class<?> CLASS = LinkUtil.class;
    /**
     * The color is read once, when the class loads, so the application context must already be
     * available by then.
     */
    private final static int BLUE_COLOR = Edmodo.getColorById(R.color.blue_text);

    /**
     * Only the first occurrence is wrapped, and the url is inserted without escaping. If either
     * argument is null or the text is not found, the method returns null rather than the base
     * string.
     */
    public static String addLinks(String baseString, String textToLinkify, String url) {
        String newString = null;
        if (baseString != null && textToLinkify != null) {
            int start = baseString.indexOf(textToLinkify);
            if (start != -1) {
                StringBuilder builder = new StringBuilder();
                builder.append(baseString.substring(0, start));
                builder.append("<a href=\"").append(url).append("\">").append(textToLinkify)
                        .append("</a>");
                builder.append(baseString.substring(start + textToLinkify.length()));
                newString = builder.toString();
            }
        }
        return newString;
    }

    /**
     * Linkifies a {@link SpannableString} that has the given name within it.
     * After the given name is linkified, it can be clicked to open the profile
     * of the user with the given user ID.
     * 
     * To set the underlying {@link SpannableString} in a {@link TextView} such
     * as a {@link TextView} object use the {@link setMovementMethod} method.
     */
    public static void linkifyUser(SpannableString string, String name, int userId) {
        UserClickableSpan span = new UserClickableSpan(userId);
        linkify(string, name, span);
    }

    /**
     * Linkifies a {@link SpannableString} that has the given name within it.
     * After the given name is linkified, it can be clicked to open the profile
     * of the group with the given group ID.
     * 
     * To set the underlying {@link SpannableString} in a {@link TextView} such
     * as a {@link TextView} object use the {@link setMovementMethod} method.
     */
    public static void linkifyGroup(SpannableString string, String name, int groupId) {
        GroupClickableSpan span = new GroupClickableSpan(groupId);
        linkify(string, name, span);
    }

    /**
     * Linkifies a {@link SpannableString} that has the given name within it.
     * After the given name is linkified, it can be clicked to open the profile
     * of the recipient (depending on the given recipient type) with the given
     * recipient ID.
     * 
     * To set the underlying {@link SpannableString} in a {@link TextView} such
     * as a {@link TextView} object use the {@link setMovementMethod} method.
     */
    public static void linkifyRecipient(SpannableString string, String name, int recipientId,
            Recipient.Type type) {
        RecipientClickableSpan span = new RecipientClickableSpan(recipientId, type);
        linkify(string, name, span);
    }

    /**
     * Linkifies a {@link SpannableString} that has the given name within it.
     * After the given name is linkified, it can be clicked to open the
     * assignment preview of the assignment with the given assignment ID.
     * 
     * To set the underlying {@link SpannableString} in a {@link TextView} such
     * as a {@link TextView} object use the {@link setMovementMethod} method.
     */
    public static void linkifyAssignment(SpannableString string, String name, int assignmentId) {
        AssignmentClickableSpan span = new AssignmentClickableSpan(assignmentId);
        linkify(string, name, span);
    }

    private static void linkify(SpannableString string, String name, EdmodoClickableSpan clickable) {
        if (string == null || name == null) {
            LogUtil.w(CLASS, "Parameters 'text' and 'name' must not be null.");
            return;
        }

        // Only the first occurrence of the name gets the span, e.g. in "Ann and Ann" only the
        // first "Ann" is linked.
        int index = string.toString().indexOf(name);
        if (index < 0) {
            LogUtil.w(CLASS, "Name to linkify \"" + name + "\" was not found in the string.");
            return;
        }

        // Because the span is inclusive at the start and exclusive at the end, text inserted
        // directly before the name joins the link, while text appended after it does not.
        string.setSpan(clickable, index, index + name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Every link span is drawn in the shared blue color with no underline, overriding
     * ClickableSpan's default link style.
     */
    private static abstract class EdmodoClickableSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(BLUE_COLOR);
            ds.setUnderlineText(false);
        }

    }

    private static class UserClickableSpan extends EdmodoClickableSpan {
        private final int mUserId;

        public UserClickableSpan(int userId) {
            super();

            mUserId = userId;
        }

        @Override
        public void onClick(View view) {
            // TODO open the user profile with the given profile ID
        }

    }

    private static class GroupClickableSpan extends EdmodoClickableSpan {
        private final int mGroupId;

        public GroupClickableSpan(int groupId) {
            super();

            mGroupId = groupId;
        }

        @Override
        public void onClick(View view) {
            // TODO open the group profile with the given group ID.
        }

    }

    private static class RecipientClickableSpan extends EdmodoClickableSpan {
        private final int mRecipientId;
        private final Recipient.Type mRecipientType;

        public RecipientClickableSpan(int recipientId, Recipient.Type recipientType) {
            super();

            mRecipientId = recipientId;
            mRecipientType = recipientType;
        }

        @Override
        public void onClick(View view) {
            // TODO open the user or group profile based on the given recipient
            // type and recipient ID.
        }

    }

    private static class AssignmentClickableSpan extends EdmodoClickableSpan {
        private final int mAssignmentId;

        public AssignmentClickableSpan(int assignmentId) {
            super();

            mAssignmentId = assignmentId;
        }

        @Override
        public void onClick(View view) {
            // TODO open assignment preview with given ID
        }

    }

}
