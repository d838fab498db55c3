/*
 * Decides, per UI option, whether to highlight it, using a persisted seen flag that is set on the
 * first query.
 */
package com.edmodo.androidlibrary;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.util.SharedPref;
import com.edmodo.androidlibrary.util.SharedPrefUtil;

public class SketchTrackingUtil {
    private static final String KEY_COMPOSER_ICON_OPTION_SEEN =
            "sketchpad_composer_icon_option_seen";
    private static final String KEY_BOTTOM_SHEET_OPTION_SEEN =
            "sketchpad_bottom_sheet_option_seen";

    public interface SketchInitiator {
        @Nullable
        String getPostType();
    }

    /**
     * Each public method uses its own key, so the composer icon and the bottom sheet option are
     * each highlighted once, independently of each other.
     */
    public static boolean shouldhighlightComposerIconOption() {
        return shouldHighlightOption(KEY_COMPOSER_ICON_OPTION_SEEN);
    }

    public static boolean shouldHighlightBottomSheetOption() {
        return shouldHighlightOption(KEY_BOTTOM_SHEET_OPTION_SEEN);
    }

    // Returns true only the first time; marks the option as seen.
    private static boolean shouldHighlightOption(@NonNull String key) {
        SharedPref pref = SharedPrefUtil.getNotClearedUserPref();
        boolean isSeen = pref.getBoolean(key, false);
        if (!isSeen) {
            // The flag is written before returning, so every later call returns false even if the
            // caller never shows the highlight.
            pref.putBoolean(key, true);
        }
        return !isSeen;
    }
}
