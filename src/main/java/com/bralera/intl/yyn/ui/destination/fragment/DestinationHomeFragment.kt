package com.bralera.intl.yyn.ui.destination.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.fragment.BaseFragment
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.DestinationClassEn
import com.bralera.intl.yyn.network.model.DestinationClassNet
import com.bralera.intl.yyn.ui.BaseActivity
import retrofit2.Call
import retrofit2.Response

/**
 * The destination tab of the main screen: a tab row over a pager whose first page is "All"
 * (DestinationAllFragment, cities and their scenic areas) followed by one DestinationClassFragment
 * per destination class from destination/api/destination. When that request fails or is empty,
 * only the "All" page is shown.
 */
class DestinationHomeFragment : BaseFragment<BaseActivity>() {

    /**
     * Page n (n ≥ 1) shows classes[n - 1]; for example, 3 classes give 4 pages.
     */
    private val classes = ArrayList<DestinationClassEn>()
    private var pagerAdapter: PagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_destination_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<ViewPager>(R.id.destination_home_vp)
        pagerAdapter = PagerAdapter()
        pager.adapter = pagerAdapter
        view.findViewById<TabLayout>(R.id.destination_home_tab).setupWithViewPager(pager)
        // The pager starts with only "All"; the class pages appear when this request returns.
        fetchClasses()
    }

    private fun fetchClasses() {
        NetworkServices.getApiService().fetchDestinations().enqueue(object : BaseNetRequest<DestinationClassNet>() {
            override fun onSuccess(call: Call<DestinationClassNet>, response: Response<DestinationClassNet>) {
                // A null body or null data leaves the pages as they were, while an empty list
                // drops all class pages.
                val list = response.body()?.data ?: return
                // The callback may arrive after the view is gone; the pages are then left alone.
                if (view == null) return
                classes.clear()
                classes.addAll(list)
                // Rebuilds the pages and, through setupWithViewPager, the tab titles.
                pagerAdapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * Only the page on screen reaches the resumed state.
     */
    private inner class PagerAdapter : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = 1 + classes.size

        override fun getItem(position: Int): Fragment {
            if (position == 0) {
                return DestinationAllFragment()
            }
            return DestinationClassFragment().apply {
                // Each class page gets its class as a Parcelable under "class_data".
                arguments = Bundle().apply { putParcelable("class_data", classes[position - 1]) }
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return if (position == 0) getString(R.string.destination_tab_all) else classes[position - 1].title
        }

        // The class pages are rebuilt when the class list arrives, so their titles and contents
        // follow it; the "All" page stays as it is.
        override fun getItemPosition(`object`: Any): Int =
            if (`object` is DestinationAllFragment) POSITION_UNCHANGED else POSITION_NONE
    }
}
