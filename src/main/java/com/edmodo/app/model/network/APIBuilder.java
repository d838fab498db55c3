/*
 * Builds a request URL string from a base URL, an ordered list of path segments and a set of query
 * parameters. All three are collected through chainable calls and joined only when build() runs.
 * Segments are appended as given; parameter values are URL-encoded as UTF-8 and emitted sorted by
 * name.
 */
package com.edmodo.app.model.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class is to help build a URL for OAPI request.
 */
public class APIBuilder {

    private String mBaseUrl;
    private final List<String> mSegments = new ArrayList<>();
    /**
     * A TreeMap keeps the query sorted by parameter name whatever the insertion order, and a
     * repeated name keeps its last value.
     */
    private final Map<String, String> mParams = new TreeMap<>();

    public APIBuilder(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public APIBuilder(String baseUrl, List<String> segments, Map<String, String> params) {
        mBaseUrl = baseUrl;
        if (segments != null) {
            mSegments.addAll(segments);
        }
        if (params != null) {
            mParams.putAll(params);
        }
    }

    public APIBuilder addSegment(String segment) {
        mSegments.add(segment);
        return this;
    }

    public APIBuilder addParam(String name, String value) {
        // A null value is dropped, so callers can pass optional parameters without checking them
        // first.
        if (value != null) {
            mParams.put(name, value);
        }
        return this;
    }

    public String build() {
        StringBuilder builder = new StringBuilder(mBaseUrl);

        for (String segment : mSegments) {
            builder.append('/').append(segment);
        }

        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            try {
                String encodedValue = URLEncoder.encode(entry.getValue(), "UTF-8");
                // If the base URL already contains '?', each parameter is joined with '&'.
                // Example: base "h", segment "users", params b="x y" and a="1" give
                // "h/users?a=1&b=x+y".
                if (builder.indexOf("?") == -1) {
                    builder.append('?');
                } else {
                    builder.append('&');
                }
                builder.append(entry.getKey())
                        .append('=')
                        .append(encodedValue);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return builder.toString();
    }
}
