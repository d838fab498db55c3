/*
 * Bit flags that configure how a message row is built and bound, plus preset combinations for the
 * classroom, parents and shared-post screens. Each preset starts from ALL and clears the features
 * that screen lacks. Every is predicate tests a single bit. isSharedPost instead compares the
 * whole value, so it holds only for the exact SHARED_POST preset.
 */
package com.edmodo.androidlibrary.stream.list.views;

public class BaseMessageViewStatus {

    /**
     * Flags occupy bits 0 through 12. ALL also sets bits 13 to 15, which no predicate reads.
     */
    private static final int TYPE_STREAM = 1 << 4;

    private static final int SHOW_DIVIDER_FOR_REPLY_DETAIL = 1 << 1;
    private static final int COLLAPSE_TOO_MUCH_NON_IMAGE_ATTACHMENTS = 1;

    private static final int COLLAPSE_TOO_LONG_BODY_TEXT = 1 << 2;
    private static final int BIND_ROOT_VIEW_CLICK_LISTENER = 1 << 3;

    private static final int SHOW_LIKE_BUTTON = 1 << 5;

    private static final int SHOW_MENU = 1 << 6;

    private static final int SHOW_NON_MEDIA_QUIZ_CONTENTS = 1 << 7;
    private static final int SHOW_NON_MEDIA_ASSIGNMENTS = 1 << 8;

    private static final int SHOW_NON_MEDIA_WORKSHEETS = 1 << 9;

    private static final int SHOW_FOOTER_MENU = 1 << 10;

    private static final int SHOW_DATE_TEXT = 1 << 11;

    private static final int SHOW_SHARED_POST = 1 << 12;

    private static final int ALL = 0xFFFF;

    /**
     * 0xFFFF minus bits 1, 4, 8 and 16 gives 0xFFE2. It keeps the divider, like button, menu,
     * footer menu and date text, and drops row clicks and the stream type.
     */
    public static final int CLASSROOM_DETAIL =
            ALL & ~COLLAPSE_TOO_MUCH_NON_IMAGE_ATTACHMENTS & ~COLLAPSE_TOO_LONG_BODY_TEXT
                    & ~BIND_ROOT_VIEW_CLICK_LISTENER & ~TYPE_STREAM;

    /**
     * 0xFFFF minus bits 2 and 64 gives 0xFFBD. It keeps TYPE_STREAM and
     * BIND_ROOT_VIEW_CLICK_LISTENER, so holders built with it need a MessageStreamCallback.
     */
    public static final int CLASSROOM_STREAM =
            ALL & ~SHOW_DIVIDER_FOR_REPLY_DETAIL & ~SHOW_MENU;

    public static final int PARENTS_STREAM =
            ALL & ~SHOW_DIVIDER_FOR_REPLY_DETAIL & ~SHOW_MENU & ~SHOW_NON_MEDIA_QUIZ_CONTENTS
                    & ~SHOW_NON_MEDIA_ASSIGNMENTS & ~SHOW_NON_MEDIA_WORKSHEETS;

    public static final int PARENTS_DETAIL =
            ALL & ~COLLAPSE_TOO_MUCH_NON_IMAGE_ATTACHMENTS & ~COLLAPSE_TOO_LONG_BODY_TEXT
                    & ~BIND_ROOT_VIEW_CLICK_LISTENER & ~TYPE_STREAM & ~SHOW_MENU
                    & ~SHOW_NON_MEDIA_QUIZ_CONTENTS & ~SHOW_NON_MEDIA_ASSIGNMENTS
                    & ~SHOW_NON_MEDIA_WORKSHEETS;

    /**
     * 0xFFFF minus 2, 64, 1024 and 2048 gives 0xF3BD. It still sets TYPE_STREAM and
     * BIND_ROOT_VIEW_CLICK_LISTENER.
     */
    public static final int SHARED_POST =
            ALL & ~SHOW_DIVIDER_FOR_REPLY_DETAIL & ~SHOW_MENU & ~SHOW_FOOTER_MENU
                    & ~SHOW_DATE_TEXT;

    public static boolean isShowDividerForReplyDetail(int viewType) {
        return (viewType & SHOW_DIVIDER_FOR_REPLY_DETAIL) != 0;
    }

    public static boolean isCollapseTooMuchNonImageAttachments(int viewType) {
        return (viewType & COLLAPSE_TOO_MUCH_NON_IMAGE_ATTACHMENTS) != 0;
    }

    public static boolean isCollapseTooLongBodyText(int viewType) {
        return (viewType & COLLAPSE_TOO_LONG_BODY_TEXT) != 0;
    }

    public static boolean isBindRootViewClickListener(int viewType) {
        return (viewType & BIND_ROOT_VIEW_CLICK_LISTENER) != 0;
    }

    public static boolean isTypeStream(int viewType) {
        return (viewType & TYPE_STREAM) != 0;
    }

    public static boolean isShowLikeButton(int viewType) {
        return (viewType & SHOW_LIKE_BUTTON) != 0;
    }

    public static boolean isShowMenu(int viewType) {
        return (viewType & SHOW_MENU) != 0;
    }

    public static boolean isShowNonMediaWorksheets(int viewType) {
        return (viewType & SHOW_NON_MEDIA_WORKSHEETS) != 0;
    }

    public static boolean isShowFooterMenu(int viewType) {
        return (viewType & SHOW_FOOTER_MENU) != 0;
    }

    public static boolean isShowDateText(int viewType) {
        return (viewType & SHOW_DATE_TEXT) != 0;
    }

    public static boolean isShowNonMediaAssignments(int viewType) {
        return (viewType & SHOW_NON_MEDIA_ASSIGNMENTS) != 0;
    }

    public static boolean isShowNonMediaQuizContents(int viewType) {
        return (viewType & SHOW_NON_MEDIA_QUIZ_CONTENTS) != 0;
    }

    public static boolean isShowSharedPost(int viewType) {
        return (viewType & SHOW_SHARED_POST) != 0;
    }

    /**
     * Exact equality means a value with any further bit cleared or set, for example SHARED_POST &
     * ~SHOW_LIKE_BUTTON, is not recognized as a shared post.
     */
    public static boolean isSharedPost(int viewType) {
        return viewType == SHARED_POST;
    }
}
