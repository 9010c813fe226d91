/*
 * Shows one destination category's content in a vertical list. The category arrives as a
 * parcelable under "class_data" in the fragment arguments and is read when the fragment attaches.
 * onViewCreated then builds the adapter and wires it to the list, and only after that pushes the
 * category's content into it. The order matters because refreshContent silently does nothing while
 * the adapter is still null.
 */
package com.bralera.intl.yyn.ui.destination.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.fragment.BaseFragment
import com.bralera.intl.yyn.network.model.DestinationClassEn
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.destination.adapter.DestinationClassAdapter
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView

class DestinationClassFragment : BaseFragment<BaseActivity>() {

    private var destinationClass: DestinationClassEn? = null

    private var adapter: DestinationClassAdapter? = null

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // This is null when there are no arguments or no "class_data" entry; the list then stays
        // empty and the adapter gets an empty title.
        destinationClass = arguments?.getParcelable("class_data")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context)
            .inflate(R.layout.fragment_destination_class, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        // This must follow initRecyclerView, because adapter?.run skips the update while the
        // adapter is null.
        refreshContent()
    }
    private fun refreshContent() {
        destinationClass?.let {
            adapter?.run {
                setItems(it.content)
                notifyDataSetChanged()
            }
        }
    }
    private fun initRecyclerView() {
        adapter = DestinationClassAdapter(requireView().findViewById<PullToRefreshRecyclerView>(R.id.destination_class_rl),destinationClass?.title?:"")
        requireView().findViewById<PullToRefreshRecyclerView>(R.id.destination_class_rl)?.run {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            // The qualified this is needed because an unqualified adapter inside run would refer
            // to the list's own adapter property.
            adapter = this@DestinationClassFragment.adapter
        }
    }
}
