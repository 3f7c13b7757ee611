/*
 * Shows emoji packs as a vertical list of categories under a banner header, marks packs already
 * saved on the device, and downloads packs from the list. Loading starts in resetPage, which
 * fetches the banner and the first page with typeId cleared. bindData then fills the adapter, and
 * when page one holds a single category it sets typeId so that later pages add emojis into that
 * category. The downloaded-pack list cached under "expression_current_download_list" is read again
 * on every bind and resume, extended after each download, and handed to the adapters as a map
 * keyed by pack id. Login and language events reload the page, and the stored coroutine jobs are
 * cancelled when the view is destroyed.
 */
package com.jalnodor.client.fast.emoticon

import android.Manifest
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.adapter.ExpressionBannerAdapter
import app.ui.list.BaseListFragment
import common.lib.report.KeyRecordTracker
import common.lib.report.ReportHelper
import app.storage.Logger2 as AppLog
import app.storage.Dp
import app.storage.ObjectCache
import app.storage.getPreference
import app.ui.showLongToast
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.Emoji
import com.jalnodor.client.fast.api.domain.ExpressionBanner
import com.jalnodor.client.fast.api.domain.ExpressionBannerData
import com.jalnodor.client.fast.api.domain.ExpressionData
import com.jalnodor.client.fast.emoticon.adapter.ExpressionAdapter
import com.jalnodor.client.fast.emoticon.adapter.ExpressionLinearAdapter
import inputmethod.permission.requestPermissionsUseXXPermissionIncludeDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.util.BannerUtils
import common.support.model.login.LoginData
import common.support.utils.DownloadHelper
import common.support.utils.DownloadSubDir
import common.support.widget.banner.BannerReverseView
import kotlinx.coroutines.Job
import okhttp3.Call
import java.io.File
import java.util.HashMap

class ExpressionFragment : BaseListFragment<ExpressionViewModel, ExpressionData, ExpressionAdapter.ExpressionViewHolder>() {
    private lateinit var headerView: View
    private lateinit var mExpressionAdapter: ExpressionAdapter
    /**
     * 0 means the plain category listing; a positive value is the id of the single category that
     * page one returned, and later pages are requested inside it.
     */
    private var typeId = 0
    /**
     * These jobs are kept only so onDestroyView can pass them to cancelAll; each field holds the
     * latest job of its kind.
     */
    private var expressionSync: Job? = null
    private var countIndexUp: Job? = null
    private var expressionBanner: Job? = null
    private var expressionEmojiList: Job? = null


    override fun getViewModelClass(): Class<ExpressionViewModel> {
        return ExpressionViewModel::class.java
    }

    /**
     * Runs the base reload first and then restarts banner and list loading through resetPage.
     */
    override fun reload() {
        super.reload()
        resetPage()
    }

    private fun resetPage() {
        // typeId must be cleared before loadFirstPage, otherwise the first request would still be
        // scoped to the category found by the previous load.
        expressionBanner = viewModel.loadBanner()
        typeId = 0
        loadFirstPage()
    }


    override fun onResume() {
        super.onResume()

        // Rebuilds the id map from the shared cache on every resume and redraws the whole list, so
        // packs saved under the same cache key while this screen was hidden show as local. A
        // failed read is only logged, and the adapter keeps its previous map.
        try {
            val list: MutableList<Emoji> = ObjectCache.getList(
                    "expression_current_download_list", Emoji::class.java
            )

            val localEmojiById: MutableMap<Int, Emoji> = HashMap()
            // When ids repeat, the entry that comes later in the cached list wins.
            for (emoji in list) localEmojiById[emoji.id] = emoji
            //设置本地表情包
            mExpressionAdapter.setLocalEmoji(localEmojiById)
            mExpressionAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            AppLog.error("读取本地表情包出错")
        }
    }


    override fun createAdapter(): BaseQuickAdapter<ExpressionData, ExpressionAdapter.ExpressionViewHolder> {
        // The concrete adapter is kept in its own field because setLocalEmoji, the header and the
        // click hooks are ExpressionAdapter members.
        mExpressionAdapter = ExpressionAdapter()
        return mExpressionAdapter
    }


    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
    }

    override fun loadData() {
        super.loadData()
        // Hands reload() to the view model as a callback, together with the current page and
        // typeId, and keeps the job for cancelling.
        expressionEmojiList =
            viewModel.loadPage({ reload() }, mDataCallback, page, typeId)
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        initHeaderView()
        // The banner and event observers are registered once, after the header exists.
        onDataEmpty()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.base_recycleview_fragment_recyclerView)
        (recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
    }


    private fun initHeaderView() {
        // 初始化header
        headerView = View.inflate(activity, R.layout.fragment_expression_header, null)
        // The banner sits inside this header view, so the header scrolls with the list; the banner
        // observer later finds the banner through headerView.
        mExpressionAdapter.addHeaderView(headerView)
        val banner = headerView.findViewById<BannerReverseView>(R.id.fragment_expression_header_banner)
        // Lets the banner follow this fragment's lifecycle.
        banner.addBannerLifecycleObserver(this@ExpressionFragment)
        banner.setIndicator(CircleIndicator(activity))
        banner.setBannerRound2(Dp.dpToPx(10f).toFloat())
        banner.setStartPosition(1)
        banner.setIndicatorSelectedWidth(BannerUtils.dp2px(12f).toInt())
        banner.setIndicatorSpace(BannerUtils.dp2px(4f).toInt())
        banner.isFocusable = false
        banner.clearFocus()
    }


    override fun initData() {
        // The loading state is shown before resetPage starts the requests; onLazyLoad reuses this
        // same path.
        showLoading()
        resetPage()
    }

    override fun onLazyLoad() = initData()

    override fun initTitle() {}


    override fun initListener() {
        super.initListener()
        //点击封面
        mExpressionAdapter.setOnItemClick({ item, position ->
            activity?.let {
                // A cover tap opens the category screen with the category id, name and list
                // position.
                val intent = Intent()
                ExpressionExtraActivity.setFromSource(intent, ReportHelper.expressionPage())
                ExpressionExtraActivity.setExpressionTypeId(intent, item.id)
                ExpressionExtraActivity.setExpressiontypeName(intent, item.name)
                ExpressionExtraActivity.setExpressionTypePosition(intent, position)
                ExpressionExtraActivity.start(it, intent)
            }
        })

        //点击表情
        mExpressionAdapter.setOnChildClick({ item, mExpressionLinearAdapter, view, position, childPosition ->
            when (view.id) {
                // The info area opens the detail screen and passes both the row position and the
                // child position inside that row.
                R.id.item_fragment_expression_linear_info -> {
                    activity?.let { it ->
                        val intent = Intent()
                        ExpressionDetailActivity.setFromSource(intent, ReportHelper.expressionPage())
                        ExpressionDetailActivity.setExpressionId(intent, item.id)
                        ExpressionDetailActivity.setExpressionName(intent, item.name)
                        ExpressionDetailActivity.setPosition(intent, position)
                        ExpressionDetailActivity.setPositionChild(intent, childPosition)
                        ExpressionDetailActivity.start(it, intent)
                    }
                }
                R.id.item_fragment_expression_linear_progressBar -> {
                    //未添加
                    if (!item.isAdded) {
                        //下载中
                        if (item.downLoadCall != null) {
                            val call = item.downLoadCall
                            // A stored call is treated as a running download; it is cancelled only
                            // if it has started, otherwise the tap does nothing and the call stays
                            // stored.
                            if (call != null && call.isExecuted()) {
                                call.cancel()
                                item.downLoadCall = null
                                item.progress = 0
                                mAdapter.notifyItemChanged(position)
                                AppLog.info(item.name + "下载取消")
                            }
                        } else {//点击下载

                            activity?.let {
                                it.requestPermissionsUseXXPermissionIncludeDialog(
                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                    { grantedList: List<String>, isAllGranted: Boolean ->
                                        if (isAllGranted) {
                                            // The event is reported only when every requested
                                            // permission is granted, just before the download
                                            // starts.
                                            KeyRecordTracker.reportEvent(
                                                ReportHelper.expressionPage(),
                                                "emoticon",
                                                "eventEmoticon",
                                                item.id.toString(),
                                                "",
                                                "Keyboard",
                                                hashMapOf()
                                            )
                                            // The returned call is stored on the emoji, so the
                                            // next tap on the progress bar cancels this download
                                            // instead of starting another.
                                            item.downLoadCall = downloadExpression(mExpressionLinearAdapter, item, childPosition)
                                        }
                                    })

                            }


                        }
                    }
                }
            }
        })
    }

    /**
     * 下载
     */
    private fun downloadExpression(adapter: ExpressionLinearAdapter, item: Emoji, childPosition: Int): Call? {
        // Downloads item.download into the expression directory and returns the OkHttp call. The
        // callbacks for progress, success, error and cancel all update only row childPosition of
        // the inner adapter.
        return DownloadHelper.downloadToSubDir(
                DownloadSubDir.EXPRESSION_DIR, "", item.download,
                { },
            { s: String, percent: Int ->
                //进度
                item.progress = percent
                // Each percent update redraws only this child row; at 100 updates per download
                // that stays cheap because change animations are off.
                adapter.notifyItemChanged(childPosition)
                AppLog.info(item.name + "下载进度 : " + percent + "%")
            }, { uri: String, _: File ->
            // 下载成功
            val name = DownloadHelper.getBaseName(uri)
            val list = ObjectCache.getList(
                "expression_current_download_list", Emoji::class.java
            )
            // Both branches put the new entry at the front of the list; on an empty list, add and
            // add(0) give the same result.
            if (list.size > 0) {
                list.add(
                    0,
                    Emoji(
                        null,
                        true,
                        0,
                        item.count,
                        item.desc,
                        item.download,
                        item.id,
                        item.img,
                        item.name,
                        File(
                            DownloadHelper.getExpressionFileDir().absolutePath + File.separator + name
                        )
                    )
                )
            } else {
                list.add(
                    Emoji(
                        null,
                        true,
                        0,
                        item.count,
                        item.desc,
                        item.download,
                        item.id,
                        item.img,
                        item.name,
                        File(
                            DownloadHelper.getExpressionFileDir().absolutePath + File.separator + name
                        )
                    )
                )
            }
            // The list is written back so that bindData and onResume pick up the new pack from the
            // cache.
            ObjectCache.putList(
                "expression_current_download_list",
                list
            )
            val localEmojiById: HashMap<Int, Emoji> =
                HashMap()
            for (emoji in list) localEmojiById[emoji.id] = emoji
            //设置本地表情包
            adapter.localEmoji = localEmojiById
            item.progress = 0
            adapter.notifyItemChanged(childPosition)
            // The user id is read from the "LOGIN_ID" preference, with 0 when it is absent.
            expressionSync = viewModel.syncExpression(item.id, getPreference("LOGIN_ID", 0))
            countIndexUp = viewModel.countIndex(2, item.id)
            AppLog.info(item.name + "下载成功 路径位置 : " + DownloadHelper.getExpressionFileDir() + File.separator + name)
        }, { s: String, e: Exception ->
                //错误
                item.progress = 0
                // Clearing the call lets the next tap start a new download.
                item.downLoadCall = null
                adapter.notifyItemChanged(childPosition)
                showLongToast(R.string.module_emoticon_doutu_addfail)
                AppLog.info(item.name + "下载失败")
            }) {
            //取消
            item.progress = 0
            adapter.notifyItemChanged(childPosition)
            AppLog.info(item.name + "下载取消")
        }
    }

    override fun onDataEmpty() {
        super.onDataEmpty()
        viewModel.banners.observe(this, object : Observer<ExpressionBannerData> {
            override fun onChanged(expressionBannerData: ExpressionBannerData) {
                // An empty banner list hides the banner, but the header view stays in the list.
                if (expressionBannerData.data.isEmpty()){
                    headerView.findViewById<BannerReverseView>(R.id.fragment_expression_header_banner).visibility = View.GONE
                }else{
                    val banner = headerView.findViewById<BannerReverseView>(R.id.fragment_expression_header_banner)
                    banner.visibility = View.VISIBLE
                    val adapter: BannerAdapter<ExpressionBanner, ExpressionBannerAdapter.ExpressionImageHolder> =
                        ExpressionBannerAdapter(expressionBannerData.data)
                    adapter.setOnBannerListener({ data, i: Int ->
                        val expressionBanner = data as ExpressionBanner
                        // link_type "1" opens a category by jump_id; any other value opens the
                        // detail screen for that jump_id.
                        if (expressionBanner.link_type=="1"){//分类
                            activity?.let { it ->
                                val intent = Intent()
                                ExpressionExtraActivity.setFromSource(intent, ReportHelper.expressionPage())
                                ExpressionExtraActivity.setExpressionTypeId(intent, expressionBanner.jump_id.toInt())
                                ExpressionExtraActivity.setExpressiontypeName(intent, expressionBanner.name)
                                ExpressionExtraActivity.start(it, intent)
                            }
                        }else{
                            activity?.let { it ->
                                val intent = Intent()
                                ExpressionDetailActivity.setFromSource(intent, ReportHelper.expressionPage())
                                ExpressionDetailActivity.setExpressionId(intent, expressionBanner.jump_id.toInt())
                                ExpressionDetailActivity.setExpressionName(intent, expressionBanner.name)
                                ExpressionDetailActivity.start(it, intent)
                            }
                        }

                    })
                    banner.setAdapter(adapter)
                }
            }
        })


        //添加表情包
        LiveEventBus
            .get("EXPRESSION_ADD", Emoji::class.java)
            .observe(this@ExpressionFragment, Observer<Emoji> { item ->
                try {
                    // Negative positions are ignored. Indexes outside the current data throw, and
                    // the exception is only logged; otherwise the child emoji is replaced and the
                    // whole list is redrawn.
                    if (item.expressionPosition >= 0 && item.expressionPositionChild >= 0) {
                        val parent = mExpressionAdapter.data[item.expressionPosition]
                        parent.emojis[item.expressionPositionChild] = item
                        mExpressionAdapter.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                    AppLog.error("未找到刷新位置position=" + item.position
                        .toString() + "positionChild=" + item.positionChild.toString())
                }
            })

        //登录状态变化
        LiveEventBus.get("LOGIN_CHANGE", LoginData::class.java)
            .observe(this, Observer {
                // A login change reruns reload, which fetches the banner and the list again from
                // page one.
                reload()
            })

        //语言变化
        LiveEventBus.get("LANGUAGE_CHANGE", String::class.java)
            .observe(this, Observer {
                reload()
            })
    }


    override fun bindData(resultBean: MutableList<ExpressionData>?, reflushStatus: Boolean) {
        // The local map is rebuilt before the rows are set, so new or appended rows draw against
        // the current cache; a failed read only logs.
        try {
            //本地表情包的数据
            val list: MutableList<Emoji> = ObjectCache.getList(
                "expression_current_download_list", Emoji::class.java
            )
            val localEmojiById: MutableMap<Int, Emoji> = HashMap()
            for (emoji in list) localEmojiById[emoji.id] = emoji
            //设置本地表情包
            mExpressionAdapter.setLocalEmoji(localEmojiById)
        } catch (e: Exception) {
            AppLog.error("读取本地表情包出错")
        }
        // A refresh replaces all rows with the new result.
        if (reflushStatus) {
            mAdapter.setNewData(resultBean)
        } else {
            if (resultBean == null) {
            } else if (typeId > 0 && !resultBean.isEmpty() && mAdapter.data.size > 0) {
                //刷新该分类的数据
                val tempData = mAdapter.getItem(0)
                tempData?.emojis?.addAll(resultBean[0].emojis)
                mAdapter.notifyDataSetChanged()

            } else {
                mAdapter.addData(resultBean)
                if (resultBean.size <= 0) {
                    // An empty page steps the counter back by one, so an empty page 3 leaves page
                    // at 2, and marks the list as having no more data.
                    page -= 1
                    showNoMore()
                }
            }
        }
        if (resultBean != null && resultBean.size >= mMaxNoMoreNumber) {
        }
        val dataSize = mAdapter.data.size
        if (dataSize >= mMaxNoMoreNumber) {
        }
        val data = mAdapter.data
        // The success or empty state follows the adapter's total data, not this page alone.
        if (data.isNotEmpty()) {
            showSuccess()
        } else {
            showEmpty()
        }
        //处理分类下的数据
        if (page == 1 && resultBean != null && resultBean.size == 1) {
            // A first page with exactly one category switches later pages to that category; for
            // example, a result with id 7 makes the next loadData pass typeId 7.
            typeId = resultBean[0].id
        }
    }


    override fun inflateView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.fragment_expression, null)
    }

    override fun onDestroyView() {
        // The jobs are cancelled before the base class tears down the view, so no callback runs
        // after the view is gone.
        viewModel.cancelAll(
                countIndexUp,
                expressionSync,
                expressionBanner,
                expressionEmojiList
        )
        super.onDestroyView()
    }
}
