/*
 * Wraps Glide so screens can load remote images, URIs, files, resources and video thumbnails into
 * image views, toolbar icons and view backgrounds, mostly as square, circular or rounded user
 * avatars. Each public entry point first rejects a null, finishing or destroyed Activity context
 * and swallows any exception from Glide.with, returning without loading. Most overloads reach the
 * private loadImage, which takes the first non-empty source, bridges Glide callbacks to
 * ImageLoadingListener, and builds placeholders plus a MultiTransformation. Avatar overloads reach
 * loadDrawable, which forces a square size and can add a circle crop. Corner transformations are
 * cached in object fields on first use and shared by every later call.
 */
package com.edmodo.library.ui.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import android.widget.ImageView.ScaleType.CENTER_CROP

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.edmodo.library.ui.R
import com.edmodo.library.ui.imageview.BlurredImageView
import com.edmodo.library.ui.util.glide.EdmGlideModel
import com.edmodo.library.ui.util.glide.EdmVideoThumbnailModel
import com.edmodo.library.ui.util.transformation.RoundedCornersTransformation

import java.io.File

object ImageUtil {

    /**
     * Shared, lazily built caches; once set they are reused, so the radius read from the first
     * caller's context stays fixed. The two rounded-corner fields are filled by both
     * getUserAvatarTransformation and getRoundedCornersTranformation, which map the small/large
     * flag to different dimensions, so the radius held depends on which ran first.
     */
    private var sLargeRoundedCornersTransformation: RoundedCorners? = null
    private var sSmallRoundedCornersTransformation: RoundedCorners? = null
    /**
     * Filled only by loadTopCornerImage; rounds the top corners with the 40dp avatar radius.
     */
    private var sTopRoundedCornersTransformation: Transformation<Bitmap>? = null
    /**
     * Filled only by the applyBorder branch of getUserAvatarTransformation; holds a white border
     * whose width comes from edm_avatar_border_stroke.
     */
    private var sRoundedCornersWithBorderTransformation: Transformation<Bitmap>? = null

    /** 先将图片加载到模糊背景，再以圆形裁剪显示到头像 */
    @JvmStatic fun loadProfileFragmentImages(context: Context?, url: String?, defaultImageRes: Int, avatarImageView: ImageView, blurredImageView: BlurredImageView) {
        // Two chained requests: the first decodes the URL to a Bitmap for the blurred background,
        // then the same Bitmap object is loaded again with a circle crop into the avatar. The
        // target handles only success, so on failure neither view is changed by this target.
        if (context == null || isContextUnsafe(context)) {
            return
        }
        var options = RequestOptions()
                .placeholder(defaultImageRes)
                .error(defaultImageRes)
                .fallback(defaultImageRes)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)

        val requestManager: RequestManager
        try {
            // Glide.with can throw for a context it cannot attach to; the load is then dropped
            // silently.
            requestManager = Glide.with(context)
        } catch (e: Exception) {
            return
        }
        requestManager.asBitmap().load(url).apply(options).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                blurredImageView.setImageBitmap(resource)
                // The circle crop is added only before the second request, so the blurred view
                // gets the uncropped bitmap.
                options = options.apply(RequestOptions.circleCropTransform())
                requestManager.asBitmap().load(resource).apply(options).into(avatarImageView)
            }
        })
    }

    /**
     * Loads a local drawable resource as a square bitmap of size by size pixels, circle-cropped,
     * with the given Drawable as placeholder, error and fallback image.
     */
    @JvmStatic fun loadCircleImage(context: Context?, drawableResId: Int, defaultImageRes: Drawable, size: Int, avatarImageView: ImageView) {
        if (context == null || isContextUnsafe(context)) {
            return
        }

        val options = RequestOptions()
                .placeholder(defaultImageRes)
                .error(defaultImageRes)
                .fallback(defaultImageRes)
                .fitCenter()
                .override(size, size)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.circleCropTransform())

        val requestManager: RequestManager
        try {
            requestManager = Glide.with(context)
        } catch (e: Exception) {
            return
        }
        requestManager.asBitmap().load(drawableResId).apply(options).into(avatarImageView)
    }

    /** 加载只带顶部圆角的远程图片 */
    @JvmStatic fun loadTopCornerImage(context: Context?, url: String?, defaultImageResId: Int, imageView: ImageView) {
        if (context == null || isContextUnsafe(context)) {
            return
        }
        // Created once; later calls reuse it even with a different context, so the radius comes
        // from the first context's 40dp corner-radius dimension.
        if (sTopRoundedCornersTransformation == null) { //保存单例，避免重复创建产生的内存消耗
            val smallRadius = getAvatarCornerRadiusPixels(context, false)
            sTopRoundedCornersTransformation = RoundedCornersTransformation(context, smallRadius, 0, RoundedCornersTransformation.CornerType.TOP)
        }
        loadImage(context, url = url, defaultImageResId = defaultImageResId, scaleType = CENTER_CROP, transformation = sTopRoundedCornersTransformation, imageView = imageView)
    }

    /** 加载带圆角的远程图片 */
    @JvmStatic fun loadCornerImage(context: Context?, url: String?, defaultImageResId: Int = getDefaultUserAvatarResourceId(keRadius = ImageUtil.CircleRadius.LARGE), imageView: ImageView) {
        // Uses the cached default (large, no border) corner transformation; it is null for an
        // unusable context, but loadImage rejects that context as well.
        val transformation = getUserAvatarTransformation(context)
        loadImage(context, url = url, defaultImageResId = defaultImageResId, scaleType = CENTER_CROP, transformation = transformation, imageView = imageView)
    }

    /** 加载带圆角的图片资源 */
    @JvmStatic fun loadCornerImage(context: Context?, drawableResId: Int,  imageView: ImageView) {
        // Same corner transformation as the URL variant, but with no placeholder because
        // defaultImageResId stays 0.
        val transformation = getUserAvatarTransformation(context)
        loadImage(context, resId = drawableResId, scaleType = CENTER_CROP, transformation = transformation, imageView = imageView)
    }


    /** 加载指定圆角半径的远程图片 */
    @JvmStatic fun loadCornerImage(context: Context?, url: String?, defaultImageResId: Int, scaleType: ImageView.ScaleType? = null, radius: Int, imageView: ImageView) {
        // Builds a new RoundedCorners on every call rather than using the caches; a null scaleType
        // adds no crop or fit step before the rounding.
        loadImage(context, url = url, defaultImageResId = defaultImageResId, scaleType = scaleType, transformation = RoundedCorners(radius), imageView = imageView)
    }

    /** 加载大型圆角用户图片 */
    @JvmStatic fun applyDefaultAvatarToImageView(context: Context?, imageView: ImageView) {
        // Passes a null URL so loadDrawable falls through to the large default avatar resource as
        // the image itself.
        loadUserAvatarImage(context, null as String?, imageView, CircleRadius.LARGE)
    }

    @JvmStatic fun getDefaultUserAvatarResourceId(keRadius: CircleRadius?): Int {
        // Only LARGE selects the 48dp default; MIDDLE, SMALL and null all get the 40dp image.
        return if (keRadius == CircleRadius.LARGE) R.drawable.edm_avatar_default_48 else R.drawable.edm_avatar_default_40
    }

    /**
     * 获取头像的尺寸
     */
    private fun getUserAvatarSize(context: Context?, keRadius: ImageUtil.CircleRadius?): Int {
        // Returns 0 for an unusable context; loadDrawable then rejects the same context, so the 0
        // is never used as a size. A null radius is treated as LARGE here, unlike
        // getDefaultUserAvatarResourceId, which treats null as the 40dp case. toInt truncates,
        // e.g. a 47.9px dimension gives 47.
        var avatarSize = 0
        if (context == null || isContextUnsafe(context)) {
            return avatarSize
        }
        avatarSize = when {
            keRadius == null || keRadius == CircleRadius.LARGE -> context.resources.getDimension(R.dimen.edm_user_avatar_large_size)
            keRadius == CircleRadius.MIDDLE -> context.resources.getDimension(R.dimen.edm_user_avatar_middle_size)
            else -> context.resources.getDimension(R.dimen.edm_user_avatar_small_size)
        }.toInt()
        return avatarSize
    }

    @JvmStatic fun loadUserAvatarImage(context: Context?, url: String?, imageView: ImageView, smallRadius: Boolean) {
        // A true smallRadius maps to MIDDLE, not SMALL.
        val keRadius = if (smallRadius) CircleRadius.MIDDLE else CircleRadius.LARGE
        loadUserAvatarImage(context, url, imageView, keRadius)
    }

    @JvmStatic fun loadUserAvatarImage(context: Context?, url: String?, imageView: ImageView, smallRadius: Boolean, errorUrl: String?) {
        val keRadius = if (smallRadius) CircleRadius.MIDDLE else CircleRadius.LARGE
        val defaultResId = getDefaultUserAvatarResourceId(keRadius)
        // errorUrl becomes a second request that loadDrawable runs only if the first URL fails.
        loadDrawable(context, url, 0, defaultResId, getUserAvatarSize(context, keRadius), true, imageView, errorUrl)
    }

    /** 加载用户图片 */
    @JvmStatic fun loadUserAvatarImage(context: Context?, url: String?, imageView: ImageView, keRadius: ImageUtil.CircleRadius) {
        // Uses the radius-matched default avatar as placeholder, error and fallback.
        loadUserAvatarImage(context, url, getDefaultUserAvatarResourceId(keRadius), imageView, keRadius)
    }

    @JvmStatic fun loadUserAvatarImage(context: Context?, url: String?, defaultImgId: Int, imageView: ImageView, keRadius: ImageUtil.CircleRadius) {
        loadDrawable(context, url, 0, defaultImgId, getUserAvatarSize(context, keRadius), true, imageView, null)
    }

    @JvmStatic fun loadUserAvatarImage(context: Context?, drawableImgId: Int, defaultImgId: Int, imageView: ImageView, keRadius: ImageUtil.CircleRadius) {
        loadDrawable(context, null, drawableImgId, defaultImgId, getUserAvatarSize(context, keRadius), true, imageView, null)
    }

    @JvmStatic fun loadUserAvatarImage(context: Context?, url: String?, drawableImgId: Int, defaultImgId: Int, imageView: ImageView, keRadius: ImageUtil.CircleRadius = CircleRadius.LARGE) {
        loadDrawable(context, url, drawableImgId, defaultImgId, getUserAvatarSize(context, keRadius), true, imageView, null)
    }

    /**
     * Callbacks fire from ImageLoadingRequestListener, which only the private loadImage attaches;
     * loadDrawable and the other loaders never call it.
     */
    interface ImageLoadingListener {
        fun onResourceReady()
        fun onException()
    }

    @JvmStatic fun loadImage(context: Context?, url: String?, imageView: ImageView) {
        // With a zero default resource, a null URL loads nothing, and no placeholder is set.
        loadImage(context, url, defaultImageResId =  0, imageView = imageView, listener = null)
    }

    /**
     * 仅支持[ScaleType.CENTER_CROP], [ScaleType.FIT_CENTER]
     */
    @JvmStatic fun loadImage(context: Context?, url: String?, defaultImage: Drawable, scaleType: ScaleType?, imageView: ImageView) {
        // Supplies a Drawable placeholder instead of a resource id; since defaultImageResId stays
        // 0, loadImage uses this drawable for placeholder, error and fallback.
        loadImage(context, url = url, defaultImage = defaultImage, scaleType = scaleType, listener = null, isApplyFadeToComplete = true, imageView = imageView)
    }

    @JvmStatic fun loadImage(context: Context?, url: String?, defaultImageResId: Int, scaleType: ScaleType?, imageView: ImageView, listener: ImageLoadingListener? = null) {
        loadImage(context, url = url, defaultImageResId = defaultImageResId, scaleType = scaleType, transformation = null, imageView = imageView, listener =  listener)
    }

    @JvmStatic fun loadImage(context: Context?, uri: Uri?, defaultImageResId: Int, scaleType: ImageView.ScaleType?, imageView: ImageView, listener: ImageLoadingListener? = null) {
        loadImage(context, uri = uri, defaultImageResId = defaultImageResId, scaleType = scaleType, transformation = null, imageView = imageView, listener =  listener)
    }

    @JvmStatic fun loadImage(context: Context?, glideUrl: GlideUrl?, defaultImageResId: Int, scaleType: ImageView.ScaleType?, imageView: ImageView, listener: ImageLoadingListener? = null) {
        loadImage(context, glideUrl = glideUrl, defaultImageResId = defaultImageResId, scaleType = scaleType, transformation = null, imageView = imageView, listener =  listener)
    }

    @JvmStatic fun loadImage(context: Context?, model: EdmGlideModel?, defaultImageResId: Int, scaleType: ImageView.ScaleType?, imageView: ImageView, listener: ImageLoadingListener? = null) {
        loadImage(context, model = model, defaultImageResId = defaultImageResId, scaleType = scaleType, transformation = null, imageView = imageView, listener =  listener)
    }

    @JvmStatic fun loadImage(context: Context?, resId: Int, defaultImageResId: Int, scaleType: ScaleType?, imageView: ImageView) {
        // If resId is 0, loadImage loads defaultImageResId as the image instead.
        loadImage(context, resId = resId, defaultImageResId = defaultImageResId, scaleType = scaleType,transformation = null, imageView = imageView)
    }

    @JvmStatic fun loadImage(context: Context?, file: File?, defaultImageResId: Int, scaleType: ScaleType?, imageView: ImageView) {
        loadImage(context, file = file, defaultImageResId = defaultImageResId, scaleType =  scaleType, transformation = null, imageView = imageView)
    }

    @JvmStatic fun loadImage(context: Context?, file: File?, defaultImageResId: Int, scaleType: ScaleType?, imageView: ImageView, isApplyFadeToComplete: Boolean) {
        loadImage(context, file = file, defaultImageResId = defaultImageResId, scaleType = scaleType, transformation = null, imageView = imageView, isApplyFadeToComplete = isApplyFadeToComplete)
    }

    /**
     * 获取XML资源染色后的Drawable,适用在代码中使用
     * @see .tintDrawable
     */
    @JvmStatic fun getTintedDrawable(context: Context?, drawableResId: Int, colorResId: Int): Drawable? {
        // Returns null for an unusable context. The !! means a drawable id that getDrawable cannot
        // resolve throws instead of returning null.
        var drawable: Drawable? = null
        if (context == null || isContextUnsafe(context)) {
            return drawable
        }
        drawable = ContextCompat.getDrawable(context, drawableResId)
        drawable = DrawableCompat.wrap(drawable!!)
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorResId))
        return drawable
    }

    /**
     * 对Drawable资源进行染色,适用在代码中使用
     * @see .getTintedDrawable
     */
    fun tintDrawable(context: Context?, drawable: Drawable, tintResId: Int) {
        // Tints through the compat wrapper and returns nothing, so the caller keeps using its own
        // reference.
        if (context == null || isContextUnsafe(context)) {
            return
        }
        DrawableCompat.setTint(DrawableCompat.wrap(drawable), ContextCompat.getColor(context, tintResId))
    }

    /** 加载方形全图，设置Width＝Height=Px */
    @JvmStatic fun loadDrawable(context: Context?, url: String?, resId: Int = 0, defaultImageResId: Int, px: Int, circle: Boolean, view: View, errorUrl: String? = null) {
        // Source priority is url, then resId, then defaultImageResId; with none of them the call
        // returns. For example, url null, resId 0, default R.drawable.edm_avatar_default_48, px 96
        // and circle true loads that resource scaled into 96 by 96 and circle-cropped. The default
        // id also serves as placeholder, error and fallback.
        if (context == null || isContextUnsafe(context)) {
            return
        }
        val requestBuilder: RequestBuilder<Drawable>
        try {
            requestBuilder = Glide.with(context).asDrawable()
        } catch (e: Exception) {
            return
        }
        //initialize url
        var builder: RequestBuilder<Drawable>
        // A non-null URL wins even if it is empty; Glide then reports failure and the default or
        // errorUrl request takes over.
        if (url != null) {
            builder = requestBuilder.load(url)
        } else if (resId != 0) {
            builder = requestBuilder.load(resId)
        } else if (defaultImageResId != 0) {
            builder = requestBuilder.load(defaultImageResId)
        } else {
            return
        }
        //initialize option
        var options = RequestOptions().override(px)
        if (defaultImageResId != 0) {
            options = options.error(defaultImageResId).placeholder(defaultImageResId).fallback(defaultImageResId)
        }
        // FitCenter runs first so the whole image fits the square; CircleCrop then cuts the circle
        // from that result.
        val transforms = ArrayList<Transformation<Bitmap>>()
        transforms.add(FitCenter())
        if (circle) transforms.add(CircleCrop())
        options = options.transform(MultiTransformation(transforms))
        // set fallback request for errors
        if (errorUrl != null) {
            // The fallback request reuses the same size, placeholders and transforms, so a failed
            // primary URL still yields a same-shaped image.
            builder.error(Glide.with(context).load(errorUrl).apply(options))
        }
        //set
        builder
                .apply(options)
                .transition(DrawableTransitionOptions().crossFade())
                .into(object : CustomViewTarget<View, Drawable>(view) {

                    // Only Toolbar (as the navigation icon) and ImageView are handled; any other
                    // View receives nothing. No loading callback is overridden, so during the load
                    // the view keeps its current drawable.
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        when (view) {
                            is Toolbar -> view.navigationIcon = resource
                            is ImageView -> view.setImageDrawable(resource)
                        }
                    }

                    // Runs when Glide clears the request, e.g. when the view is reused, so the
                    // view stops showing a drawable Glide no longer owns.
                    override fun onResourceCleared(placeholder: Drawable?) {
                        when (view) {
                            is Toolbar -> view.navigationIcon = placeholder
                            is ImageView -> view.setImageDrawable(placeholder)
                        }
                    }

                    // Receives the error drawable, which is the default resource when one was
                    // given and otherwise null, clearing the icon or image.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        when (view) {
                            is Toolbar -> view.navigationIcon = errorDrawable
                            is ImageView -> view.setImageDrawable(errorDrawable)
                        }
                    }

                })
    }

    /**
     * Loads a URL as the view's background with no options or transforms; a null URL does nothing,
     * and failures and clears leave the background as it was.
     */
    @JvmStatic fun loadBackground(context: Context?, url: String?, view: View) {
        if (context == null || isContextUnsafe(context)) {
            return
        }
        val requestBuilder: RequestBuilder<Drawable>
        try {
            requestBuilder = Glide.with(context).asDrawable()
        } catch (e: Exception) {
            return
        }
        val builder: RequestBuilder<Drawable>
        if (url != null) {
            builder = requestBuilder.load(url)
        } else {
            return
        }
        builder
                .into(object : CustomViewTarget<View, Drawable>(view) {

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        view.background = resource
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {

                    }

                    override fun onResourceCleared(placeholder: Drawable?) {

                    }

                })
    }

    /**
     * 判断[Context]是否不可用
     */
    private fun isContextUnsafe(context: Context): Boolean {
        // Only an Activity can be flagged, when finishing or destroyed; any other context,
        // including a wrapper around a dead Activity, counts as usable. Glide.with may still throw
        // for such a wrapper, which the callers' try blocks catch.
        var activity: Activity? = null
        if (context is Activity) {
            activity = context
        }
        val isContextUnsafe = activity != null && activity!!.isFinishing ||
                context is Activity && context.isDestroyed
        return isContextUnsafe
    }

    private fun getAvatarCornerRadiusPixels(context: Context?, smallRadius: Boolean): Int {
        // smallRadius true selects the 48dp corner-radius dimension and false the 40dp one; an
        // unusable context gives 0.
        return if (context == null || isContextUnsafe(context)) 0 else UiUtil.getDimenInPixels(context, if (smallRadius) R.dimen.edm_user_48dp_avatar_corner_radius else R.dimen.edm_user_40dp_avatar_corner_radius)
    }

    /**
     * Returns a cached corner transformation, creating it on first use. The border branch ignores
     * smallRadius once it exists. In this object it is only called with default arguments, so only
     * the large no-border field is filled here.
     */
    private fun getUserAvatarTransformation(context: Context?, smallRadius: Boolean = false, applyBorder: Boolean = false): Transformation<Bitmap>? {
        var transform: Transformation<Bitmap>? = null
        if (context == null || isContextUnsafe(context)) {
            return transform
        }
        val pixels = getAvatarCornerRadiusPixels(context, smallRadius)
        if (applyBorder) {
            if (sRoundedCornersWithBorderTransformation == null) {
                val borderSize = UiUtil.getDimenInPixels(context, R.dimen.edm_avatar_border_stroke)
                sRoundedCornersWithBorderTransformation = RoundedCornersTransformation(context, pixels, 0, android.R.color.white, borderSize)
                return sRoundedCornersWithBorderTransformation
            } else {
                return sRoundedCornersWithBorderTransformation
            }
        } else {
            if (smallRadius) {
                if (sSmallRoundedCornersTransformation == null) {
                    sSmallRoundedCornersTransformation = RoundedCorners(pixels)
                }
                return sSmallRoundedCornersTransformation
            } else {
                if (sLargeRoundedCornersTransformation == null) {
                    sLargeRoundedCornersTransformation = RoundedCorners(pixels)
                }
                return sLargeRoundedCornersTransformation
            }
        }
    }

    /**
     * Maps small to the 40dp radius and large to the 48dp radius, the reverse of
     * getAvatarCornerRadiusPixels, while writing the same two cache fields.
     */
    private fun getRoundedCornersTranformation(context: Context?, smallRadius: Boolean): RoundedCorners? {
        var transform: RoundedCorners? = null
        if (context == null || isContextUnsafe(context)) {
            return transform
        }
        if (smallRadius) {
            if (sSmallRoundedCornersTransformation == null) {
                val sizePixels = UiUtil.getDimenInPixels(context, R.dimen.edm_user_40dp_avatar_corner_radius)
                sSmallRoundedCornersTransformation = RoundedCorners(sizePixels)
            }
            return sSmallRoundedCornersTransformation
        } else {
            if (sLargeRoundedCornersTransformation == null) {
                val sizePixels = UiUtil.getDimenInPixels(context, R.dimen.edm_user_48dp_avatar_corner_radius)
                sLargeRoundedCornersTransformation = RoundedCorners(sizePixels)
            }
            return sLargeRoundedCornersTransformation
        }
    }

    /**
     * Central loader. The first non-null source wins in the order url, uri, file, glideUrl, model,
     * resId, then defaultImageResId; with none the call returns. For example, all null, resId 0
     * and defaultImageResId set loads the default resource, which also becomes the placeholder.
     */
    private fun loadImage(context: Context?, url: String? = null, uri: Uri? = null, file: File? = null, glideUrl: GlideUrl? = null, model: EdmGlideModel?= null, resId:  Int = 0, defaultImageResId: Int = 0, scaleType: ImageView.ScaleType? = null, transformation: Transformation<Bitmap>? = null, imageView: ImageView, listener: ImageLoadingListener? = null, isApplyFadeToComplete: Boolean = true, defaultImage: Drawable? = null) {
        if (context == null || isContextUnsafe(context)) {
            return
        }

        var options = RequestOptions()
        val builder: RequestBuilder<Drawable>
        try {
            builder = Glide.with(context).asDrawable()
        } catch (e: Exception) {
            return
        }

        val requestBuilder: RequestBuilder<Drawable>
        when {
            url != null -> requestBuilder = builder.load(url)
            uri != null -> requestBuilder = builder.load(uri)
            file != null -> requestBuilder = builder.load(file)
            glideUrl != null -> requestBuilder = builder.load(glideUrl)
            model != null -> {

                if (model is EdmVideoThumbnailModel) {
                    // For video thumbnail models the decoder is told to take the frame closest to
                    // the requested time; the option is stored on options, which are applied
                    // later.
                    options.set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST)
                    val modelUrl = model.thumbnailUrl
                    // The thumbnail URL is preferred; the URI is used only when the URL is null.
                    requestBuilder = if (modelUrl != null) builder.load(modelUrl) else builder.load(model.thumbnailUri)
                } else {
                    requestBuilder = builder.load(model)
                }
            }
            resId != 0 -> requestBuilder = builder.load(resId)
            defaultImageResId != 0 -> requestBuilder = builder.load(defaultImageResId)
            else -> return
        }

        // The bridge is attached even with a null listener; it checks for null itself.
        val builderWithListener = requestBuilder.listener(ImageLoadingRequestListener(listener))

        // A nonzero resource id takes precedence over a Drawable default; with neither, no
        // placeholder is set.
        if (defaultImageResId != 0) {
            options = options.error(defaultImageResId).placeholder(defaultImageResId).fallback(defaultImageResId)
        } else if (defaultImage != null) {
            options = options.error(defaultImage).placeholder(defaultImage).fallback(defaultImage)
        }
        val transforms = ArrayList<Transformation<Bitmap>>()
        // Only CENTER_CROP and FIT_CENTER produce a transform; any other scale type adds nothing.
        // The scale step goes first, so a corner transformation rounds the already-cropped bitmap,
        // e.g. CENTER_CROP with RoundedCorners(r) crops to the view and then rounds.
        if (scaleType != null) {
            when (scaleType) {
                ImageView.ScaleType.CENTER_CROP -> transforms.add(CenterCrop())
                ImageView.ScaleType.FIT_CENTER -> transforms.add(FitCenter())
                else -> {}
            }
        }
        if (transformation != null) {
            transforms.add(transformation)
        }
        // MultiTransformation rejects an empty list, so options are left without a transform when
        // nothing was added.
        if (transforms.size > 0) {
            options = options.transform(MultiTransformation(transforms))
        }
        // The results are not reassigned; the code relies on apply and transition changing this
        // same builder before into starts the request.
        builderWithListener.apply(options)
        if (isApplyFadeToComplete) {
            builderWithListener.transition(DrawableTransitionOptions().crossFade())
        }
        builderWithListener.into(imageView)
    }

    @JvmStatic
    fun loadCornerImage(context: Context?, url: String?, view: ImageView) {
        // The named argument picks the URL overload whose default placeholder is the large avatar.
        loadCornerImage(context, url, imageView = view)
    }

    @JvmStatic
    fun loadDrawable(context: Context?, url: String?, resId: Int, defaultImageResId: Int, px: Int, circle: Boolean, view: View) {
        // Fixed-arity overload for Java callers, with no errorUrl.
        loadDrawable(context, url, resId, defaultImageResId, px, circle, view, null)
    }

    @JvmStatic
    fun loadDrawable(context: Context?, url: String?, defaultImageResId: Int, px: Int, circle: Boolean, view: View) {
        // As above, and also with no resource source, so the URL or else the default resource is
        // loaded.
        loadDrawable(context, url, 0, defaultImageResId, px, circle, view, null)
    }

    @JvmStatic
    fun loadImage(context: Context?, uri: Uri?, resId: Int, scaleType: ImageView.ScaleType?, view: ImageView) {
        // Forwards with a null listener to the overload that accepts one.
        loadImage(context, uri, resId, scaleType, view, null)
    }

    @JvmStatic
    fun loadImage(context: Context?, url: GlideUrl?, resId: Int, scaleType: ImageView.ScaleType?, view: ImageView) {
        loadImage(context, url, resId, scaleType, view, null)
    }

    @JvmStatic
    fun loadImage(context: Context?, model: EdmGlideModel?, resId: Int, scaleType: ImageView.ScaleType?, view: ImageView) {
        loadImage(context, model, resId, scaleType, view, null)
    }

    @JvmStatic
    fun loadImage(context: Context?, url: String?, resId: Int, scaleType: ImageView.ScaleType?, view: ImageView) {
        loadImage(context, url, resId, scaleType, view, null)
    }

    @JvmStatic
    fun loadUserAvatarImage(context: Context?, url: String?, view: ImageView) {
        // Uses the large radius and its 48dp default avatar.
        loadUserAvatarImage(context, url, view, CircleRadius.LARGE);
    }

    /**
     * No-op base so callers override only the callback they need.
     */
    open class ImageLoadingListenerAdapter: ImageLoadingListener {
        override fun onResourceReady() {
        }

        override fun onException() {
        }

    }

    /** 将Glide的加载结果转发给[ImageLoadingListener] */
    private class ImageLoadingRequestListener(private val listener: ImageLoadingListener?) : RequestListener<Drawable> {
        /**
         * Forwards Glide results to the optional ImageLoadingListener. Returning false lets Glide
         * still deliver the error drawable to the target.
         */
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            listener?.onException()
            return false
        }

        /**
         * Returning false lets Glide still set the resource on the target and run the cross-fade.
         */
        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            listener?.onResourceReady()
            return false
        }
    }

    /**
     * SMALL differs from MIDDLE only in getUserAvatarSize, which picks the small-size dimension;
     * both get the 40dp default image.
     */
    enum class CircleRadius {
        LARGE,
        MIDDLE,
        SMALL
    }
}
