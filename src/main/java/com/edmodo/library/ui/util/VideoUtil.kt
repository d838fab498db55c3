/*
 * Recognizes YouTube and JW Player links by searching anywhere in the URL, extracts the YouTube
 * video id, and formats a duration in seconds as a clock string.
 */
package com.edmodo.library.ui.util

import java.util.Locale
import kotlin.jvm.JvmStatic

object VideoUtil {

    private const val YOUTUBE_PATTERN = "(?:youtu\\.be\\/|youtube(?:-nocookie)?\\.com" +
            "(?:\\/embed\\/|\\/v\\/|\\/watch\\?v=|\\/ytscreeningroom\\?v=\n" +
            "|\\/feeds\\/api\\/videos\\/|\\/user\\S*[^\\w\\-\\s]|\\S*[^\\w\\-\\s]))" +
            "([\\w\\-]{11})[?=&+%\\w-]*"

    private val YOUTUBE_REGEX = YOUTUBE_PATTERN.toRegex()

    private const val JWPLAYER_PATTERN = "cdn\\.jwplayer\\.com/videos"
    private val JWPLAYER_REGEX = JWPLAYER_PATTERN.toRegex()

    @JvmStatic
    fun isYouTubeVideo(url: String): Boolean = YOUTUBE_REGEX.find(url) != null

    /**
     * Group 1 holds the eleven word or hyphen characters that follow the matched host and path
     * prefix; the result is null when nothing matches.
     */
    @JvmStatic
    fun getYouTubeVideoId(url: String): String? = YOUTUBE_REGEX.find(url)?.groupValues?.get(1)

    @JvmStatic
    fun isJWPlayerSupportableUrl(url: String): Boolean = JWPLAYER_REGEX.find(url) != null

    @JvmStatic
    fun formatVideoTime(timeInSeconds: Double): String {
        // Fractions are truncated, e.g. 3725.9 seconds gives 1 hour, 2 minutes and 5 seconds,
        // shown as "1:02:05", while 125 seconds gives "02:05" with no hour field.
        val hours = (timeInSeconds / 3600).toInt()
        val minutes = ((timeInSeconds % 3600) / 60).toInt()
        val seconds = (timeInSeconds % 60).toInt()

        val formattedTime = if (hours == 0) {
            String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds)
        } else {
            String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds)
        }

        return formattedTime
    }
}
