/*
 * Defines bit flags that switch single parts of a message view on or off, preset combinations for
 * each screen, and static tests for single bits. Each preset starts from ALL and clears bits, so
 * any flag a preset does not name stays on. BaseMessageViewHolder uses the tests when it builds
 * and binds its sub-holders.
 */
package com.edmodo.app.page.stream.views;

public class BaseMessageViewStatus {
    // ----------------------------
    // Bit flags
    // ----------------------------
    private static final int BIND_ROOT_VIEW_CLICK_LISTENER = 0x01 << 3;
    private static final int COLLAPSE_TOO_LONG_BODY_TEXT = 0x01 << 2;
    private static final int COLLAPSE_TOO_MUCH_NON_IMAGE_ATTACHMENTS = 0x01;
    /**
     * ALL is 32767 * 2 + 1 = 65535, the low 16 bits, which covers every flag here because the
     * highest flag is bit 13.
     */
    private static final int ALL = Short.MAX_VALUE * 2 + 1;
    private static final int SHOW_COMMENT_BUTTON = 0x01 << 13;
    private static final int SHOW_DATE_TEXT = 0x01 << 11;
    private static final int SHOW_DIVIDER_FOR_REPLY_DETAIL = 0x01 << 1;
    private static final int SHOW_FOOTER_MENU = 0x01 << 10;
    private static final int SHOW_LIKE_BUTTON = 0x01 << 5;
    private static final int SHOW_MENU = 0x01 << 6;
    private static final int SHOW_NON_MEDIA_ASSIGNMENTS = 0x01 << 8;
    private static final int SHOW_NON_MEDIA_QUIZ_CONTENTS = 0x01 << 7;
    private static final int SHOW_NON_MEDIA_WORKSHEETS = 0x01 << 9;
    private static final int SHOW_SHARED_POST = 0x01 << 12;
    private static final int TYPE_STREAM = 0x01 << 4;

    // ----------------------------
    // Announcement Detail
    // ----------------------------
    public static final int ANNOUNCEMENT_DETAIL = ALL
            & (~COLLAPSE_TOO_LONG_BODY_TEXT)
            & (~COLLAPSE_TOO_MUCH_NON_IMAGE_ATTACHMENTS)
            & (~TYPE_STREAM)
            & (~SHOW_MENU);

    // ----------------------------
    // Classroom Detail & Parents Detail
    // ----------------------------
    public static final int CLASSROOM_DETAIL = ALL
            & (~TYPE_STREAM)
            & (~BIND_ROOT_VIEW_CLICK_LISTENER)
            & (~COLLAPSE_TOO_LONG_BODY_TEXT)
            & (~COLLAPSE_TOO_MUCH_NON_IMAGE_ATTACHMENTS);
    /**
     * Parents detail is classroom detail minus the three non-media content bits and the menu bit:
     * 65506 - 960 = 64546.
     */
    public static final int PARENTS_DETAIL = CLASSROOM_DETAIL
            & (~SHOW_NON_MEDIA_ASSIGNMENTS)
            & (~SHOW_NON_MEDIA_QUIZ_CONTENTS)
            & (~SHOW_NON_MEDIA_WORKSHEETS)
            & (~SHOW_MENU);

    // ----------------------------
    // Classroom Stream & Announcement Stream & Parents Stream
    // ----------------------------
    public static final int ANNOUNCEMENT_STREAM = ALL
            & (~SHOW_DIVIDER_FOR_REPLY_DETAIL)
            & (~SHOW_MENU);
    /**
     * Classroom stream has the same value as announcement stream, so the two cannot be told apart
     * by status. It keeps TYPE_STREAM, the root click bit and both collapse bits.
     */
    public static final int CLASSROOM_STREAM = ANNOUNCEMENT_STREAM;
    /**
     * Parents stream drops only the non-media assignment, quiz and worksheet bits from the
     * classroom stream.
     */
    public static final int PARENTS_STREAM = CLASSROOM_STREAM
            & (~SHOW_NON_MEDIA_ASSIGNMENTS)
            & (~SHOW_NON_MEDIA_QUIZ_CONTENTS)
            & (~SHOW_NON_MEDIA_WORKSHEETS);

    // ----------------------------
    // Shared post
    // ----------------------------
    public static final int SHARED_POST = ALL
            & (~SHOW_DATE_TEXT)
            & (~SHOW_DIVIDER_FOR_REPLY_DETAIL)
            & (~SHOW_FOOTER_MENU)
            & (~SHOW_MENU);

    // ----------------------------

    public static boolean isBindRootViewClickListener(int viewStatus) {
        // Each test below masks one bit and is true whenever that bit is set, whatever the other
        // bits are.
        return (viewStatus & BIND_ROOT_VIEW_CLICK_LISTENER) != 0;
    }

    public static boolean isCollapseTooLongBodyText(int viewStatus) {
        return (viewStatus & COLLAPSE_TOO_LONG_BODY_TEXT) != 0;
    }

    public static boolean isCollapseTooMuchNonImageAttachments(int viewStatus) {
        return (viewStatus & COLLAPSE_TOO_MUCH_NON_IMAGE_ATTACHMENTS) != 0;
    }

    /**
     * Unlike the bit tests, this compares the whole value. Only a status exactly equal to
     * SHARED_POST (65535 - 2048 - 1024 - 64 - 2 = 62397) matches, so setting or clearing any other
     * bit makes it false.
     */
    public static boolean isSharedPost(int viewStatus) {
        return viewStatus == SHARED_POST;
    }

    public static boolean isShowCommentButton(int viewStatus) {
        return (viewStatus & SHOW_COMMENT_BUTTON) != 0;
    }

    public static boolean isShowDateText(int viewStatus) {
        return (viewStatus & SHOW_DATE_TEXT) != 0;
    }

    public static boolean isShowDividerForReplyDetail(int viewStatus) {
        return (viewStatus & SHOW_DIVIDER_FOR_REPLY_DETAIL) != 0;
    }

    public static boolean isShowFooterMenu(int viewStatus) {
        return (viewStatus & SHOW_FOOTER_MENU) != 0;
    }

    public static boolean isShowLikeButton(int viewStatus) {
        return (viewStatus & SHOW_LIKE_BUTTON) != 0;
    }

    public static boolean isShowMenu(int viewStatus) {
        return (viewStatus & SHOW_MENU) != 0;
    }

    public static boolean isShowNonMediaAssignments(int viewStatus) {
        return (viewStatus & SHOW_NON_MEDIA_ASSIGNMENTS) != 0;
    }

    public static boolean isShowNonMediaQuizContents(int viewStatus) {
        return (viewStatus & SHOW_NON_MEDIA_QUIZ_CONTENTS) != 0;
    }

    public static boolean isShowNonMediaWorksheets(int viewStatus) {
        return (viewStatus & SHOW_NON_MEDIA_WORKSHEETS) != 0;
    }

    /**
     * This checks a different thing from isSharedPost: the SHOW_SHARED_POST bit is set in every
     * preset here, SHARED_POST included, since none of them clears it.
     */
    public static boolean isShowSharedPost(int viewStatus) {
        return (viewStatus & SHOW_SHARED_POST) != 0;
    }

    public static boolean isTypeStream(int viewStatus) {
        return (viewStatus & TYPE_STREAM) != 0;
    }
}
