/*
 * Turns an HTML string into a Spanned on an io thread and delivers it to a weakly held callback on
 * the main thread. When useLocalDrawables is set, the HTML is parsed with a local image getter;
 * otherwise generateSpanned runs. generateSpanned preprocesses special tags, parses the HTML,
 * swaps each image span for an aligned, clickable pair, tints links, and then post-processes the
 * result. The callback may replace the result before delivery. cancelSubscribe stops pending work.
 * The context, callback and click listener are held weakly, so the task does not keep them alive;
 * the application context is held strongly.
 */
package com.edmodo.library.ui.richtext.core

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.URLSpan

import com.edmodo.library.ui.richtext.convert.ConvertManager
import com.edmodo.library.ui.richtext.core.callback.IRichTextLoader
import com.edmodo.library.ui.richtext.core.module.EdmLaTeXSupport
import com.edmodo.library.ui.richtext.getter.LocalImageGetter
import com.edmodo.library.ui.richtext.getter.UrlImageGetter
import com.edmodo.library.ui.richtext.span.AlignImageSpan
import com.edmodo.library.ui.richtext.span.ClickableImageSpan

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

class EdmRichTextTask(
    ctx: Context,
    private val html: String?,
    latexClickListener: ClickableImageSpan.OnClickListener,
    taskCallback: Callback,
    private val imgAlign: Int,
    private val useLocalDrawables: Boolean = false,
    private val appContext: Context = ctx.applicationContext,
    private val context: WeakReference<Context> = WeakReference(ctx),
    private val callback: WeakReference<Callback> = WeakReference(taskCallback),
    private val onLatexClickListener: WeakReference<ClickableImageSpan.OnClickListener> = WeakReference(latexClickListener)
) {

    /**
     * Set true on the worker thread just before emitting, and reset by either main-thread
     * consumer. It is therefore only true between emission and delivery.
     */
    var isLoading = false
    private var compositeDisposable: CompositeDisposable? = null

    /**
     * 开始生成富文本数据
     *
     */
    fun subscribe() {
        // Created lazily; cancelSubscribe clears it rather than disposing it, so later subscribe
        // calls can add to the same container.
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable?.add(Single.create(object : SingleOnSubscribe<Spanned> {
            override fun subscribe(emitter: SingleEmitter<Spanned>) {
                val content = html ?: ""
                var spanned: Spanned
                // Any exception during parsing falls back to the raw HTML shown as plain text.
                spanned = try {
                    if (useLocalDrawables) {
                        val imageGetter = LocalImageGetter(appContext)
                        Html.fromHtml(html, imageGetter, HtmlTagHandler())
                    } else {
                        generateSpanned(content)
                    }
                } catch (e: Exception) {
                    SpannedString(content)
                }
                // This runs on the io thread; a non-null return replaces the spanned, and null
                // keeps it.
                callback.get()?.onCreateSpanned(spanned)?.let{
                    spanned = it
                }
                isLoading = true
                emitter.onSuccess(spanned)
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Spanned> {
            override fun accept(spanned: Spanned) {
                isLoading = false
                callback.get()?.afterCreateSpanned(spanned)
            }
        }, object : Consumer<Throwable> {
            // Errors are swallowed apart from resetting the loading flag, so afterCreateSpanned is
            // not called.
            override fun accept(throwable: Throwable) {
                isLoading = false
            }
        }))
    }

    /**
     * Step order matters: preprocessing rewrites special tags before parsing, and sufProcess sees
     * the spans already restyled here.
     */
    private fun generateSpanned(htmlContent: String): Spanned {
        // latex初始化
        EdmLaTeXSupport.init(appContext)
        // 1.特殊标签预处理
        val content = ConvertManager.preProcess(htmlContent)
        // 2.解析html
        val spanned = Html.fromHtml(content, UrlImageGetter(object : UrlImageGetter.Callback {
            override fun loadImage(loader: IRichTextLoader) {
                callback.get()?.postDrawableFromUrl(loader)
            }
        }), HtmlTagHandler())
        val length = spanned.length
        // 格式化样式
        spanned.getSpans(0, length, ImageSpan::class.java).forEach {
            // Start and end are read before removeSpan, since a removed span no longer reports its
            // range.
            val start = spanned.getSpanStart(it)
            val end = spanned.getSpanEnd(it)
            // The cast relies on the parsed result being mutable.
            val spannable = (spanned as Spannable)
            val drawable = it.drawable
            val source = it.source
            spannable.removeSpan(it)
            spannable.setSpan(
                AlignImageSpan(drawable, source ?: "", imgAlign),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // A second span over the same range makes the image clickable; the context or listener
            // may be null if already collected.
            spannable.setSpan(ClickableImageSpan(context.get(), source, drawable, onLatexClickListener.get()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Links keep their URLSpan and additionally get a blue foreground over the same range.
        spanned.getSpans(0, spanned.length, URLSpan::class.java).takeIf {
            it.isNotEmpty()
        }?.forEach {
            val start = spanned.getSpanStart(it)
            val end = spanned.getSpanEnd(it)
            val spannable = (spanned as Spannable)
            spannable.setSpan(
                ForegroundColorSpan(Color.BLUE),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // 3.代码等自定义后续处理
        val sufProcessed = ConvertManager.sufProcess(spanned)
        (sufProcessed as? SpannableStringBuilder)?.append("\u200b")
        // A zero-width space was appended just above, but only when the post-processed result is a
        // SpannableStringBuilder; otherwise it is returned as is.
        return sufProcessed
    }

    /**
     * 取消订阅
     *
     */
    fun cancelSubscribe() {
        // Clears pending work but keeps the container usable for another subscribe.
        compositeDisposable?.clear()
    }

    /**
     * onCreateSpanned is called on the io thread and afterCreateSpanned on the main thread.
     * postDrawableFromUrl receives each remote image loader created during parsing.
     */
    interface Callback {
        fun onCreateSpanned(spanned: Spanned): Spanned?

        fun afterCreateSpanned(spanned: Spanned)

        fun postDrawableFromUrl(loader: IRichTextLoader)
    }

}
