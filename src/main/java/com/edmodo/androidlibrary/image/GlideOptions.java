package com.edmodo.androidlibrary.image;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options of this library's Glide API ({@link GlideRequests}, {@link GlideRequest}):
 * Glide's own options, in the type that the API's requests keep ({@link GlideRequests} wraps any
 * other options in it).
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
