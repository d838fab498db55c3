package com.edmodo.app.page.stream.composer;

import com.edmodo.app.model.pref.SharedPref;
import com.edmodo.app.model.pref.SharedPrefKey;

/**
 * One-time highlight flags for the sketch pad entry points, kept in shared preferences.
 */
public class SketchTrackingUtil
{

    /**
     *  Use this when the fragments previews a new sketch pad option in the bottom sheet. Returns true only the first time and stores that in shared preferences, so later calls return false.
     * @return True or false
     */
    public static boolean shouldHighlightBottomSheetOption()
    {
        // Once the flag is set it is never cleared here, so the highlight shows at most once per
        // install's stored preferences.
        if(SharedPref.get(SharedPrefKey.SKETCHPAD_BOTTOM_SHEET_OPTION_SEEN))
        {
            return false;
        }

        // The flag is set before returning true, so a second call in the same session already
        // returns false.
        SharedPref.set(SharedPrefKey.SKETCHPAD_BOTTOM_SHEET_OPTION_SEEN, true);

        return true;
    }


    /**
     *  Use this when we indicate the sketch pad option icon in the composer. Returns true only the first time and stores that in shared preferences, so later calls return false.
     * @return True or false
     */
    public static boolean shouldhighlightComposerIconOption()
    {
        if(SharedPref.get(SharedPrefKey.SKETCHPAD_COMPOSER_ICON_OPTION_SEEN))
        {
            return false;
        }

        // Independent of the bottom sheet flag; each entry point is highlighted once on its own.
        SharedPref.set(SharedPrefKey.SKETCHPAD_COMPOSER_ICON_OPTION_SEEN, true);

        return true;
    }

    /**
     * Supplies the post type for the sketch tracking event.
     */
    public interface SketchInitiator{
        /***
         *
         * This should return the post type related for this sketch.
         */
        String getPostType();
    }

}
