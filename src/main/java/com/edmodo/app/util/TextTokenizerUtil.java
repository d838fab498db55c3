/*
 * Finds the whitespace-separated word around a cursor, or returns the selected text when there is
 * a selection. The bounds are first clamped to zero and put in order. The token is then found by
 * scanning left and right from the cursor until whitespace or the ends of the text.
 */
package com.edmodo.app.util;

import android.util.Pair;

public class TextTokenizerUtil {

    /**
     * If the user made a selection, return that. Else return the current token
     * where the cursor is positioned.
     */
    public static CharSequence getSelectionOrCurrentToken(CharSequence s, int selectionStart, int selectionEnd) {
        // Negative bounds become 0 and reversed bounds are swapped; for example, (7, 3) gives (3,
        // 7).
        Pair<Integer, Integer> p = getOrderedSelectionBounds(selectionStart, selectionEnd);
        selectionStart = p.first;
        selectionEnd = p.second;

        if (selectionStart == selectionEnd) {
            return getCurrentToken(s, selectionStart);
        } else {
            return s.subSequence(selectionStart, selectionEnd);
        }
    }

    public static CharSequence getCurrentToken(CharSequence s, int cursorPos) {
        int startPos = getCurrentTokenStart(s, cursorPos);
        int endPos = getCurrentTokenEnd(s, cursorPos);
        return s.subSequence(startPos, endPos);
    }

    public static int getCurrentTokenStart(CharSequence s, int cursorPos) {
        // Walks left while the character before the cursor is not whitespace; in "ab cd" with the
        // cursor at 2 it stops at 0.
        while (cursorPos > 0 && !Character.isWhitespace(s.charAt(cursorPos - 1))) {
            --cursorPos;
        }
        return cursorPos;
    }

    public static int getCurrentTokenEnd(CharSequence s, int cursorPos) {
        int len = s.length();
        // Walks right until whitespace or the end; from 2 in "ab cd" it stops at once on the
        // space, so getCurrentToken returns "ab".
        while (cursorPos < len && !Character.isWhitespace(s.charAt(cursorPos))) {
            ++cursorPos;
        }
        return cursorPos;
    }

    /**
     * Ensures selection end is always after selection start.
     */
    public static Pair<Integer, Integer> getOrderedSelectionBounds(int selectionEnd, int selectionStart) {
        selectionEnd = Math.max(selectionEnd, 0);
        selectionStart = Math.max(selectionStart, 0);
        int selectionLeft = Math.min(selectionEnd, selectionStart);
        int selectionRight = Math.max(selectionEnd, selectionStart);
        return new Pair<Integer, Integer>(selectionLeft, selectionRight);
    }
}
