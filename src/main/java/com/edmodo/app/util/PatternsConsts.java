package com.edmodo.app.util;

import androidx.core.util.PatternsCompat;

import java.util.regex.Pattern;

/**
 * Text patterns that match the same way on every API level (the platform's
 * android.util.Patterns changed between releases).
 */
public final class PatternsConsts {

    public static final Pattern WEB_URL = PatternsCompat.WEB_URL;

    private PatternsConsts() {
    }
}
