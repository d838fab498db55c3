/*
 * Each override calls the base RequestBuilder method and casts its result to GlideRequest. The
 * cast holds because the base returns this builder or a clone of it, and a clone keeps its runtime
 * class. Instances come from GlideRequests.as or from the copy constructor, so a chain started
 * there keeps the GlideRequest type through every option call.
 */
package com.edmodo.androidlibrary.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * A {@link RequestBuilder} subclass, {@code GlideRequest}, that overrides all the methods that
 * originally return a {@link RequestBuilder} so that applications can chain them fluently,
 * without casting back and forth between {@link RequestBuilder} and the request options.
 *
 * @param <TranscodeType> The type of resource that the created {@link RequestBuilder} will
 * produce when loading data into a {@link com.bumptech.glide.request.target.Target} via the
 * generated request.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType>
    implements Cloneable {
  /**
   * Package-private, so only code in this package, such as GlideRequests.as, creates fresh
   * builders. transcodeClass fixes the resource type that targets receive.
   */
  GlideRequest(Glide glide, RequestManager requestManager,
      Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Copies the settings of other into a builder that produces transcodeClass instead, for example
   * turning a Drawable request into a File request.
   */
  GlideRequest(Class<TranscodeType> transcodeClass,
      RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  /**
   * Overridden so that download-only requests stay GlideRequest. The copy keeps this builder's
   * model and options, and DOWNLOAD_ONLY_OPTIONS is then applied on top.
   */
  @CheckResult
  @NonNull
  @Override
  protected GlideRequest<File> getDownloadOnlyRequest() {
    return new GlideRequest<>(File.class, this)
        .apply(DOWNLOAD_ONLY_OPTIONS);
  }

  /**
   * sizeMultiplier must lie between 0 and 1. With 0.5, a 200 by 100 target loads a 100 by 50
   * image.
   */
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  @CheckResult
  @Override
  public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @CheckResult
  @Override
  public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
    return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
  }

  /**
   * When true, the request fails instead of fetching from the source if the resource is in neither
   * the memory cache nor the disk cache.
   */
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
    return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
  }

  /**
   * Chooses whether the source data, the decoded resource, both or neither are written to the disk
   * cache.
   */
  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> diskCacheStrategy(
      @NonNull DiskCacheStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  @CheckResult
  @Override
  public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  /**
   * The placeholder is drawn while the load runs. The drawable form and the resource-id form fill
   * the same slot, and the one set last wins.
   */
  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.placeholder(drawable);
  }

  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
    return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
  }

  /**
   * The fallback is drawn when the model passed to load is null, in place of the error image.
   */
  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> fallback(Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.fallback(drawable);
  }

  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
    return (GlideRequest<TranscodeType>) super.fallback(resourceId);
  }

  /**
   * The error image is drawn when the load fails. The error(RequestBuilder) form further down runs
   * a whole second request instead.
   */
  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> error(Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.error(drawable);
  }

  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
    return (GlideRequest<TranscodeType>) super.error(resourceId);
  }

  @CheckResult
  @Override
  public GlideRequest<TranscodeType> theme(Resources.Theme theme) {
    return (GlideRequest<TranscodeType>) super.theme(theme);
  }

  /**
   * A skip value of true bypasses the in-memory cache for both lookup and storage;
   * diskCacheStrategy still governs the disk cache.
   */
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(skip);
  }

  /**
   * Forces the decoded size instead of using the target's measured size, for example 300 by 200
   * pixels.
   */
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> override(int width, int height) {
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  /**
   * Square shorthand: override(64) behaves as override(64, 64).
   */
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> override(int size) {
    return (GlideRequest<TranscodeType>) super.override(size);
  }

  /**
   * Adds signature to the cache key. Changing it, for example to a file's modification time, makes
   * earlier cached copies miss.
   */
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
    return (GlideRequest<TranscodeType>) super.signature(signature);
  }

  /**
   * Stores a typed option value for decoders and encoders to read. Setting the same option twice
   * keeps the later value.
   */
  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @NonNull
  @Override
  @CheckResult
  public <Y> GlideRequest<TranscodeType> set(
      @NonNull Option<Y> option,
      @NonNull Y y) {
    return (GlideRequest<TranscodeType>) super.set(option, y);
  }

  @CheckResult
  @Override
  public GlideRequest<TranscodeType> decode(@NonNull Class<?> clazz) {
    return (GlideRequest<TranscodeType>) super.decode(clazz);
  }

  /**
   * The format here and the quality below apply when bitmaps are encoded into the disk cache.
   */
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> encodeFormat(
      @NonNull Bitmap.CompressFormat bitmapCompressFormat) {
    return (GlideRequest<TranscodeType>) super.encodeFormat(bitmapCompressFormat);
  }

  /**
   * Quality runs from 0 to 100; 90 keeps more detail than 50 at a larger file size.
   */
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> encodeQuality(int quality) {
    return (GlideRequest<TranscodeType>) super.encodeQuality(quality);
  }

  /**
   * The frame time is in microseconds, so the frame at 2 seconds into a video is 2000000.
   */
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> frame(long frameTimeMicros) {
    return (GlideRequest<TranscodeType>) super.frame(frameTimeMicros);
  }

  /**
   * Preferred bitmap config for decoding, such as PREFER_ARGB_8888 or PREFER_RGB_565.
   */
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
    return (GlideRequest<TranscodeType>) super.format(format);
  }

  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> disallowHardwareConfig() {
    return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
  }

  /**
   * Controls how the source is scaled down toward the target size before any transformation runs.
   */
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.downsample(strategy);
  }

  /**
   * The timeout is in milliseconds; for example, 2500 means two and a half seconds.
   */
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> timeout(int timeoutMs) {
    return (GlideRequest<TranscodeType>) super.timeout(timeoutMs);
  }

  /**
   * Each optional variant below applies its transformation only where the resource type supports
   * it and otherwise leaves the resource untouched. The plain variant makes the load fail for an
   * unsupported type.
   */
  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
  }

  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> centerCrop() {
    return (GlideRequest<TranscodeType>) super.centerCrop();
  }

  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> optionalFitCenter() {
    return (GlideRequest<TranscodeType>) super.optionalFitCenter();
  }

  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> fitCenter() {
    return (GlideRequest<TranscodeType>) super.fitCenter();
  }

  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> centerInside() {
    return (GlideRequest<TranscodeType>) super.centerInside();
  }

  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> optionalCircleCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
  }

  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> circleCrop() {
    return (GlideRequest<TranscodeType>) super.circleCrop();
  }

  /**
   * Replaces any transformation set earlier for the resource classes it covers.
   */
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> transform(
      @NonNull Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  /**
   * Several transformations are combined and run in the order given, each receiving the output of
   * the previous one.
   */
  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> transform(
      Transformation<Bitmap>... transformation) {
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  /**
   * Deprecated form that behaves like the varargs transform above.
   */
  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @Deprecated
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> transforms(
      Transformation<Bitmap>... transformation) {
    return (GlideRequest<TranscodeType>) super.transforms(transformation);
  }

  @CheckResult
  @Override
  public GlideRequest<TranscodeType> optionalTransform(
      @NonNull Transformation<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
  }

  /**
   * The class-keyed forms here and below register a transformation for one resource class only,
   * for example GifDrawable, and leave other classes as they were.
   */
  @NonNull
  @Override
  @CheckResult
  public <Y> GlideRequest<TranscodeType> optionalTransform(
      @NonNull Class<Y> aClass, @NonNull Transformation<Y> transformation) {
    return (GlideRequest<TranscodeType>) super.optionalTransform(aClass, transformation);
  }

  @NonNull
  @Override
  @CheckResult
  public <Y> GlideRequest<TranscodeType> transform(
      @NonNull Class<Y> aClass, @NonNull Transformation<Y> transformation) {
    return (GlideRequest<TranscodeType>) super.transform(aClass, transformation);
  }

  /**
   * Clears every transformation set so far. It also stops into(ImageView) from adding one based on
   * the view's scale type.
   */
  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> dontTransform() {
    return (GlideRequest<TranscodeType>) super.dontTransform();
  }

  /**
   * Asks decoders not to animate, so a GIF shows only its first frame.
   */
  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> dontAnimate() {
    return (GlideRequest<TranscodeType>) super.dontAnimate();
  }

  /**
   * Merges options into this builder. Values set in options override those already present, and
   * unset ones are kept.
   */
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
    return (GlideRequest<TranscodeType>) super.apply(options);
  }

  /**
   * Sets the animation played when the resource arrives, such as a cross-fade.
   */
  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @SuppressLint("CheckResult")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> transition(
      @NonNull TransitionOptions<?,? super TranscodeType> options) {
    return (GlideRequest<TranscodeType>) super.transition(options);
  }

  /**
   * listener replaces every listener added so far, while addListener below appends to them.
   * Passing null here clears the list.
   */
  @Nullable
  @Override
  public GlideRequest<TranscodeType> listener(
      @Nullable RequestListener<TranscodeType> listener) {
    return (GlideRequest<TranscodeType>) super.listener(listener);
  }

  @Nullable
  @Override
  public GlideRequest<TranscodeType> addListener(
      @Nullable RequestListener<TranscodeType> listener) {
    return (GlideRequest<TranscodeType>) super.addListener(listener);
  }

  /**
   * Starts requestBuilder only if this request fails, and shows its result in the same target.
   */
  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> error(
      @Nullable RequestBuilder<TranscodeType> requestBuilder) {
    return (GlideRequest<TranscodeType>) super.error(requestBuilder);
  }

  /**
   * Loads requestBuilder alongside the main request and shows its result until the full resource
   * arrives.
   */
  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> thumbnail(
      @Nullable RequestBuilder<TranscodeType> requestBuilder) {
    return (GlideRequest<TranscodeType>) super.thumbnail(requestBuilder);
  }

  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @SafeVarargs
  @CheckResult
  @Override
  public final GlideRequest<TranscodeType> thumbnail(
      @Nullable RequestBuilder<TranscodeType>... requestBuilder) {
    return (GlideRequest<TranscodeType>) super.thumbnail((RequestBuilder<TranscodeType>[])requestBuilder);
  }

  /**
   * Thumbnail of the same model at a fraction of the target size; 0.1 on a 400 by 400 target loads
   * a 40 by 40 preview.
   */
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
    return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
  }

  /**
   * Accepts any model type; the registry picks a loader from the model's class when the load
   * starts.
   */
  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Object model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  /**
   * Bitmap and Drawable models are already in memory, so these loads set the disk cache strategy
   * to none.
   */
  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
    return (GlideRequest<TranscodeType>) super.load(bitmap);
  }

  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.load(drawable);
  }

  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @Override
  public GlideRequest<TranscodeType> load(@Nullable String string) {
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
    return (GlideRequest<TranscodeType>) super.load(uri);
  }

  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @Override
  public GlideRequest<TranscodeType> load(@Nullable File file) {
    return (GlideRequest<TranscodeType>) super.load(file);
  }

  @SuppressWarnings("checkstyle:RedundantModifierCheck")
  @Override
  public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
    return (GlideRequest<TranscodeType>) super.load(resourceId);
  }

  @Override
  @Deprecated
  public GlideRequest<TranscodeType> load(@Nullable URL url) {
    return (GlideRequest<TranscodeType>) super.load(url);
  }

  /**
   * Byte array model, such as an image already read into memory. Unless a disk strategy or
   * memory-cache flag was set, the base skips both caches for it.
   */
  @Override
  public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  /**
   * Returns an independent copy, so a shared base request can be specialized per call without
   * changing the original.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }
}
