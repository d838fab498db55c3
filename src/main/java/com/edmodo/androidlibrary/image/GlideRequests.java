/*
 * RequestManager that hands out GlideRequest builders instead of plain ones. The override of as
 * creates every GlideRequest. The base class routes asBitmap, asGif, asDrawable, asFile and each
 * load through as, which is why the casts in the other overrides hold. setRequestOptions makes
 * sure the stored default options are always a GlideOptions.
 */
package com.edmodo.androidlibrary.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * A {@link com.bumptech.glide.RequestManager} subclass, {@code GlideRequests}, that replaces all
 * the methods that originally return a {@link com.bumptech.glide.RequestBuilder} with ones
 * returning {@link GlideRequest} so that applications can chain them fluently, without
 * casting back and forth between request builders and {@link RequestOptions}.
 */
public class GlideRequests extends RequestManager {

  /**
   * lifecycle ties this manager's requests to the host's start, stop and destroy, and treeNode
   * lets it reach the managers of child hosts.
   */
  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode,
      @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  /**
   * Single creation point for typed builders; resourceClass sets what the request delivers, such
   * as Bitmap.class.
   */
  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @Override
  public <ResourceType> GlideRequest<ResourceType> as(
      @NonNull Class<ResourceType> resourceClass) {
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  /**
   * Merges options into the current defaults, while setDefaultRequestOptions below replaces them
   * outright. Requests made afterwards start from the result.
   */
  @NonNull
  @Override
  public synchronized GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions options) {
    return (GlideRequests) super.applyDefaultRequestOptions(options);
  }

  /**
   * Goes through setRequestOptions, so the stored copy is a GlideOptions.
   */
  @NonNull
  @Override
  public synchronized GlideRequests setDefaultRequestOptions(
      @NonNull RequestOptions options) {
    return (GlideRequests) super.setDefaultRequestOptions(options);
  }

  /**
   * The listener is attached to every request this manager starts after the call, in addition to
   * each request's own listeners.
   */
  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @NonNull
  @Override
  public GlideRequests addDefaultRequestListener(
      @Nullable RequestListener<Object> listener) {
    return (GlideRequests) super.addDefaultRequestListener(listener);
  }

  /**
   * Typed as Bitmap, so targets receive a decoded Bitmap instead of a Drawable.
   */
  @NonNull
  @Override
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  /**
   * GIF-only request; a source that is not an animated GIF fails to decode.
   */
  @NonNull
  @Override
  public GlideRequest<GifDrawable> asGif() {
    return (GlideRequest<GifDrawable>) super.asGif();
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  /**
   * Each load overload is shorthand for asDrawable followed by the same load on the builder.
   */
  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
    return (GlideRequest<Drawable>) super.load(bitmap);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
    return (GlideRequest<Drawable>) super.load(drawable);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable File file) {
    return (GlideRequest<Drawable>) super.load(file);
  }

  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @NonNull
  @Override
  public GlideRequest<Drawable> load(
      @RawRes @DrawableRes @Nullable Integer resourceId) {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  @CheckResult
  @Override
  @Deprecated
  public GlideRequest<Drawable> load(@Nullable URL url) {
    return (GlideRequest<Drawable>) super.load(url);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable byte[] model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable Object model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  /**
   * downloadOnly and download fetch into the disk cache and deliver the cached File without
   * decoding an image.
   */
  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @CheckResult
  @NonNull
  @Override
  public GlideRequest<File> downloadOnly() {
    return (GlideRequest<File>) super.downloadOnly();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequest<File> download(@Nullable Object model) {
    return (GlideRequest<File>) super.download(model);
  }

  /**
   * File request that skips only the memory cache, leaving disk caching and priority as otherwise
   * set.
   */
  @CheckResult
  @NonNull
  @Override
  public GlideRequest<File> asFile() {
    return (GlideRequest<File>) super.asFile();
  }

  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @Override
  protected void setRequestOptions(@NonNull RequestOptions toSet) {
    // Plain options are wrapped so the stored defaults are a GlideOptions; an existing
    // GlideOptions is kept as it is rather than wrapped again.
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      // apply copies every value set in toSet onto the fresh GlideOptions, so nothing from the
      // caller's options is lost.
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }
}
