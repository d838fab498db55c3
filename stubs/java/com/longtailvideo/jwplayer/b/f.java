// Stand-in for a JW Player internal (not served): an analytics event, a category and its fields.
package com.longtailvideo.jwplayer.b;

import java.util.LinkedHashMap;
import java.util.Map;

public class f {
    final String c;
    final Map<String, String> d = new LinkedHashMap<>();

    public f(String category) {
        this.c = category;
    }

    public final String a() {
        return c;
    }

    public final void a(String key, String value) {
        d.put(key, value);
    }

    public final void a(String key, int value) {
        d.put(key, Integer.toString(value));
    }
}
