package com.edmodo.app.page.discover2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.DiscoverTabFragmentBinding
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.discover2.DiscoverHomeResource

/**
 * The Discover tab: a pager holding the public discover home and the private (school) discover
 * home. The private page is loaded with the public one but its tab stays hidden, and the pager
 * cannot be swiped to it, until that page reports content through [setPrivateTabVisibility].
 */
class DiscoverTabFragment : BaseFragment() {

    private var binding: DiscoverTabFragmentBinding? = null

    private var isPrivateTabVisible = false

    override fun getLayoutId(): Int = R.layout.discover_tab_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DiscoverTabFragmentBinding.bind(view)
        this.binding = binding

        binding.pager.adapter = DiscoverPagerAdapter()
        // The private page is created together with the public one, so it can load its data and
        // reveal its tab while hidden.
        binding.pager.offscreenPageLimit = 1
        binding.tabLayout.setupWithViewPager(binding.pager)
        updatePrivateTab()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    fun setPrivateTabVisibility(isVisible: Boolean) {
        isPrivateTabVisible = isVisible
        updatePrivateTab()
    }

    private fun updatePrivateTab() {
        val binding = binding ?: return
        binding.tabLayout.visibility = if (isPrivateTabVisible) View.VISIBLE else View.GONE
        binding.pager.setSwipeEnabled(isPrivateTabVisible)
        if (!isPrivateTabVisible) {
            binding.pager.currentItem = PAGE_PUBLIC
        }
    }

    private inner class DiscoverPagerAdapter :
        FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = 2

        override fun getItem(position: Int): Fragment = when (position) {
            PAGE_PRIVATE -> DiscoverHomeFragment.newInstance(DiscoverHomeResource.CONTENT_TYPE_PRIVATE)
            else -> DiscoverHomeFragment.newInstance(DiscoverHomeResource.CONTENT_TYPE_EDMODO)
        }

        override fun getPageTitle(position: Int): CharSequence = when (position) {
            PAGE_PRIVATE -> getString(R.string.my_school)
            else -> getString(R.string.discover)
        }
    }

    companion object {
        private const val PAGE_PUBLIC = 0
        private const val PAGE_PRIVATE = 1

        @JvmStatic
        fun newInstance(): DiscoverTabFragment = DiscoverTabFragment()
    }
}
