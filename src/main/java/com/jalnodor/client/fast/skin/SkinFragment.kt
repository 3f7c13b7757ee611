/*
 * Builds the skin page as one vertical list. Its header holds the banner and a horizontal row of
 * DIY backgrounds, and below it comes one row per category, each with its own three-column grid.
 * The banneranddiy LiveData fills the header, and fetchSkinTypeList fills the category rows
 * through a list callback. Both requests start in onViewCreated after the observer is attached.
 * Taps open other screens through intents whose extras are set with extension properties from each
 * screen's companion; the exception is a grid child whose id is not positive.
 */
package com.jalnodor.client.fast.skin

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerStringAdapter
import app.net.ListCallback
import app.skin.inflate.SkinStore
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.Data
import com.jalnodor.client.fast.skin.adapte.SkinFastSkinAdapter
import com.jalnodor.client.fast.skin.adapter.SkinGirdAdapter
import common.support.widget.banner.BannerReverseView
import common.view.BarmakTextView

/**
 * 皮肤 tab: banner and DIY backgrounds on top, then the skin categories, each with its grid.
 * A DIY background opens the custom-skin editor, a skin its detail page, a category title its list.
 */
class SkinFragment : Fragment() {

    private lateinit var viewModel: SkinViewModel
    private val fastAdapter = SkinFastSkinAdapter()
    private val categoryAdapter = object : BaseQuickAdapter<Data, BaseViewHolder>(R.layout.item_fragment_skin) {
        override fun convert(helper: BaseViewHolder, item: Data) {
            helper.itemView.findViewById<BarmakTextView>(R.id.fragment_skin_label_name).text = item.name
            helper.itemView.findViewById<View>(R.id.fragment_skin_label).setOnClickListener {
                // with brings the companion's intent extension properties, such as id and name,
                // into scope for the apply block.
                with(SkinExtraActivity) {
                    SkinExtraActivity.start(it.context, Intent().apply { id = item.id; name = item.name })
                }
            }
            val grid = helper.itemView.findViewById<RecyclerView>(R.id.item_fragment_skin_rv)
            // Each bind sets a new layout manager and adapter on the row's grid, so a recycled row
            // never keeps the grid of the category it showed before.
            grid.layoutManager = GridLayoutManager(grid.context, 3)
            grid.adapter = SkinGirdAdapter(item.child).apply {
                setOnItemChildClickListener { _, view, position ->
                    val child = item.child[position]
                    // A child whose id is zero or less opens nothing. It resets the skin store to
                    // its default and rebinds this grid.
                    if (child.id <= 0) {
                        SkinStore.resetToDefault()
                        notifyDataSetChanged()
                    } else with(SkinDetailActivity) {
                        SkinDetailActivity.start(view.context, Intent().apply {
                            skinDetail_skinId = child.id
                            skinDetail_skinName = child.name
                        })
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_skin, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(SkinViewModel::class.java)
        // Inflated without a parent, then added as the category adapter's header, so it scrolls
        // together with the categories.
        val header = layoutInflater.inflate(R.layout.fragment_skin_header, null)
        header.findViewById<RecyclerView>(R.id.fragment_skin_header_rv).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = fastAdapter
        }
        // The position indexes fastAdapter.data, which the banneranddiy observer replaces through
        // setNewData.
        fastAdapter.setOnItemClickListener { _, _, position ->
            with(SkinCustomActivity) {
                SkinCustomActivity.startSkinCustomActivity(requireContext(), Intent().apply {
                    skin_Id = fastAdapter.data[position].id
                })
            }
        }
        categoryAdapter.addHeaderView(header)
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = categoryAdapter
        }
        viewModel.banneranddiy.observe(viewLifecycleOwner) {
            header.findViewById<BannerReverseView>(R.id.fragment_skin_header_banner)
                .setAdapter(BannerStringAdapter(it.banner.map { banner -> banner.img }).apply {
                    // A banner links a skin (jump_id): its detail page.
                    setOnBannerListener { _, position ->
                        with(SkinDetailActivity) {
                            SkinDetailActivity.start(requireContext(), Intent().apply {
                                // The position indexes it.banner, the same list whose images were
                                // given to the adapter, so the picture and its target stay in
                                // step.
                                skinDetail_skinId = it.banner[position].jump_id.toInt()
                                skinDetail_skinName = it.banner[position].name
                            })
                        }
                    }
                })
            fastAdapter.setNewData(it.diy)
        }
        viewModel.fetchBanneranddiy()
        // onStart and onFinish do nothing here, so this page shows no loading state for the
        // categories.
        viewModel.fetchSkinTypeList(object : ListCallback<Data>() {
            override fun onStart() {}
            override fun onResult(resultList: MutableList<Data>) = categoryAdapter.setNewData(resultList)
            override fun onFinish() {}
        }, 1, 0)
    }

    override fun onResume() {
        super.onResume()
        // The current-skin marks follow a skin applied on another page.
        categoryAdapter.notifyDataSetChanged()
    }
}
