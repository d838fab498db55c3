/*
 * Shows one category's GIFs as a paged two-column staggered grid and hands the tapped GIF back as
 * the screen's result. The category id, category name, origin page and product feature arrive
 * through the arguments built by newInstance. onSaveInstanceState writes them back under the same
 * keys, and onCreate prefers that saved copy over the arguments. The paged base class asks this
 * fragment for the adapter, layout manager, decoration and each page of data, which is fetched by
 * category id. On a tap, the choice is tracked when both origin values are present, put into an OK
 * result, and finish() is called.
 */
package com.edmodo.app.page.stream.composer.gif

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.model.network.get.GetMultiMediaRequest
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.track.TrackGiphy
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.ui.util.UiUtil

class GifStreamFragment : BasePagedFragment<Parcelable, MultiMedia, GifStreamAdapter>(),
    GifStreamAdapter.OnGifSelectedClickListener {

  /**
   * The adapter, the layout manager and the item decoration all read this value, so the column
   * count matches in all three.
   */
  private val spanCount = 2
  private var categoryId = 0
  private var categoryName: String? = null
  /**
   * Holds the orientation last applied to the grid, so onConfigurationChanged rebuilds only on a
   * real change.
   */
  private var orientation = 0
  private var mFromPage: String? = null
  private var mProductFeature: String? = null

  companion object {

    @JvmStatic
    fun newInstance(categoryId: Int, categoryName: String?, fromPage: String?, productFeature: String?): GifStreamFragment {
        // These keys must match the ones read in onCreate and written in onSaveInstanceState.
        return GifStreamFragment().applyArguments {
            putInt("category_id", categoryId)
            putString("category_name", categoryName)
            putString("gif_from_page", fromPage)
            putString("gif_product_feature", productFeature)
        }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Saved state wins over the arguments when both exist. A missing category id reads as 0.
    val bundle = savedInstanceState ?: arguments

    if (bundle != null) {
      categoryId = bundle.getInt("category_id")
      categoryName = bundle.getString("category_name")
      // An absent origin page becomes an empty string, which onGifSelected treats like null and so
      // skips tracking.
      mFromPage = bundle.getString("gif_from_page", "")
      mProductFeature = bundle.getString("gif_product_feature")
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    outState.putInt("category_id", categoryId)
    outState.putString("category_name", categoryName)
    outState.putString("gif_from_page", mFromPage)
    outState.putString("gif_product_feature", mProductFeature)
    super.onSaveInstanceState(outState)
  }

  override fun getLayoutId(): Int {
    return R.layout.gif_stream_fragment
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Records the starting orientation so that the first configuration change has a value to
    // compare against.
    orientation = resources.configuration.orientation

    val tvHeaderContent = requireView().findViewById<TextView>(R.id.tv_header_content)
    tvHeaderContent?.text = categoryName

    val ivBack = requireView().findViewById<View>(R.id.iv_back)
    ivBack?.setOnClickListener {
      // popBackStackImmediate throws IllegalStateException if the state has already been saved.
      // The error is logged instead of crashing.
      try {
        fragmentManager?.popBackStackImmediate()
      } catch (e: IllegalStateException) {
        ExceptionLogUtil.log(e)
      }
    }
  }

  override fun createAdapter(): GifStreamAdapter {
    // The adapter gets the same spacing as GifItemDecoration and the current screen width, which
    // onConfigurationChanged refreshes later.
    return GifStreamAdapter(
        spanCount,
        resources.getDimensionPixelSize(R.dimen.spacing_xsmall),
        UiUtil.getScreenWidth(activity),
        this
    )
  }

  override fun getLayoutManager(): RecyclerView.LayoutManager {
    return StaggeredGridLayoutManager(
        spanCount,
        StaggeredGridLayoutManager.VERTICAL
    )
  }

  override fun getItemDecoration(): RecyclerView.ItemDecoration? {
    return GifItemDecoration(
        resources.getDimensionPixelSize(R.dimen.spacing_xsmall),
        spanCount
    )
  }

  /**
   * Loads the given page for this category, with null passed as the third request argument.
   */
  override suspend fun getPageResult(page: Int) =
      GetMultiMediaRequest(categoryId, page, null).requestPageResult()

  override fun getNoDataString(): String {
    return getString(R.string.gif_no_data)
  }

  override fun onGifSelected(multiMedia: MultiMedia) {
    val fromPage = mFromPage
    val productFeature = mProductFeature
    // Tracking needs both values to be non-null and non-empty. For example, an empty origin page
    // sends no event, but the GIF is still returned.
    if (!fromPage.isNullOrEmpty() && !productFeature.isNullOrEmpty()) {
      TrackGiphy.GiphyGifSelected().send(fromPage, productFeature)
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    val intent = Intent().also {
      // The chosen item goes into the result intent under the "gif_selected" key.
      it.putExtra("gif_selected", multiMedia)
    }

    setResult(Activity.RESULT_OK, intent)
    finish()
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)

    // The check runs only when the orientation differs, so other configuration changes leave the
    // grid as it is.
    if (newConfig.orientation != orientation) {
      requireView().findViewById<RecyclerView>(R.id.recycler_view)?.apply {
        val currentLayoutManager = this.layoutManager
        var firstItemPosition = 0

        if (currentLayoutManager is StaggeredGridLayoutManager) {
          // The call returns one position per span. The first span's position is kept, and 0 is
          // used when the array is null or empty.
          val firstItemPositions: IntArray? = currentLayoutManager.findFirstVisibleItemPositions(null)
          if (firstItemPositions != null && firstItemPositions.isNotEmpty()) {
            firstItemPosition = firstItemPositions[0]
          }
        }

        // The width is updated before the adapter is reattached, so the cells rebound below see
        // the new width.
        this@GifStreamFragment.adapter.updateScreenWidth(UiUtil.getScreenWidth(activity))

        // Setting the adapter and layout manager again forces a fresh layout, and
        // notifyDataSetChanged then rebinds every item.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = this@GifStreamFragment.adapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = currentLayoutManager as? StaggeredGridLayoutManager
        this@GifStreamFragment.adapter.notifyDataSetChanged()

        requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(firstItemPosition)
      }
    }

    // Stored on every change, so the next comparison is against the latest orientation.
    orientation = newConfig.orientation
  }

}
