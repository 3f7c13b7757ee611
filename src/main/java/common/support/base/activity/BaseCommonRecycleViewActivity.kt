/*
 * Shows a paged list in a RecyclerView inside a QMUIPullLayout, where a top pull refreshes from
 * page 1 and a bottom pull asks for the next page. Both paths only set mIsRefresh or mIsLoadMore
 * and page, then call the requestData hook. LoadCallback routes the request's events back into
 * onLoadSuccess, onLoadError, bindResults and resetLoadState, which clear the flags and finish the
 * stored pull action. Views are looked up through a per-activity id cache.
 */
package common.support.base.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.net.ListCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import common.support.R
import common.support.widget.loading.MyLoadingView

/**
 * RecycleView ActivityBase
 */
abstract class BaseCommonRecycleViewActivity<E, H : BaseViewHolder> : BaseCommonActivity(), MyLoadingView.ReloadListner {
    /**
     * Lateinit, assigned in initView, so reading it before initView runs throws.
     */
    protected open lateinit var mDataCallback: ListCallback<E>
    protected open lateinit var mAdapter: BaseQuickAdapter<E, H>
    /**
     * Set at the start of a refresh or load-more and cleared when it ends; the pull listener reads
     * both flags so a top pull and a bottom pull never run together.
     */
    protected open var mIsRefresh = false
    protected open var mIsLoadMore = false
    /**
     * Remembers the last triggered pull, so whichever handler ends the request can call
     * finishActionRun on it.
     */
    protected open var pullAction: QMUIPullLayout.PullAction? = null
    /**
     * One-based page number: refreshData resets it to 1 and a bottom pull increments it before
     * loadMore.
     */
    protected open var page = 1
    protected open var mMaxNoMoreNumber = 20

    override fun getLayoutId(): Int {
        return R.layout.base_common_recycleview_activity_layout
    }

    override fun initData() {
        // The first load goes through refreshData, so it starts at page 1 with mIsRefresh set.
        showLoading()
        refreshData()
    }

    override fun initListener() {
        (findViewCached(R.id.base_common_recycleview_activity_pull_layout) as QMUIPullLayout)
                .setActionListener(object : QMUIPullLayout.ActionListener {
                    override fun onActionTriggered(pullAction: QMUIPullLayout.PullAction) {
                        (findViewCached(R.id.base_common_recycleview_activity_pull_layout) as QMUIPullLayout).postDelayed({
                            this@BaseCommonRecycleViewActivity.pullAction = pullAction
                            if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_TOP) {
                                // A top pull during a load-more is closed at once instead of
                                // starting a second request.
                                if (mIsLoadMore) {
                                    (findViewCached(R.id.base_common_recycleview_activity_pull_layout) as QMUIPullLayout).finishActionRun(pullAction)
                                } else {
                                    refreshData()
                                }
                            } else if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                                // A bottom pull is refused while a refresh runs or once the footer
                                // shows LOADING_NOMORE; otherwise the page advances first, for
                                // example from 1 to 2, so requestData sees the new page.
                                if (mIsRefresh
                                        || (findViewCached(R.id.base_common_recycleview_activity_loadmoreview) as BasePullLoadMoreView)
                                                .state === BasePullLoadMoreView.State.LOADING_NOMORE) {
                                    (findViewCached(R.id.base_common_recycleview_activity_pull_layout) as QMUIPullLayout).finishActionRun(pullAction)
                                } else {
                                    page++
                                    loadMore()
                                }
                            }
                        }, 100)
                    }
                })
    }

    protected open fun onLoadSuccess() {
        pullAction?.run {
            (findViewCached(R.id.base_common_recycleview_activity_pull_layout) as QMUIPullLayout).finishActionRun(this)
        }
        val wasLoadMore = mIsLoadMore
        mIsLoadMore = false
        mIsRefresh = false
        if (mAdapter!!.data.isEmpty() || page == 1) {
            showLoadFailed()
        } else {
            showLoadingMore()
        }
        if (wasLoadMore) page--
    }

    override fun initTitle() {
    }

    override fun initView() {
        // Both lateinit fields are created here, before the RecyclerView gets its layout manager
        // and adapter.
        mDataCallback = LoadCallback()
        mAdapter = createAdapter()
        (findViewCached(R.id.base_common_recycleview_activity_recyclerView) as RecyclerView).layoutManager = createLayoutManager()
        (findViewCached(R.id.base_common_recycleview_activity_recyclerView) as RecyclerView).adapter = mAdapter
    }

    inner class LoadCallback : ListCallback<E>() {
        override fun onStart() {
            this@BaseCommonRecycleViewActivity.onLoadSuccess()
        }

        override fun onFinish() {
            this@BaseCommonRecycleViewActivity.onLoadError()
        }

        override fun onResult(resultList: MutableList<E>) {
            // mIsRefresh is read before resetLoadState clears it; in the other order, every result
            // would be appended instead of replacing the list.
            bindResults(resultList, mIsRefresh)
            resetLoadState()
        }
    }

    open fun loadMore() {
        mIsLoadMore = true
        requestData()
    }

    /**
     * This is the one fetch hook; refreshData and loadMore only set their flag and page before
     * calling it.
     */
    open fun requestData() {}

    open fun refreshData() {
        mIsRefresh = true
        page = 1
        requestData()
    }

    protected open fun bindResults(resultBean: MutableList<E>?, reflushStatus: Boolean) {
        // A refresh replaces all adapter data. Otherwise the batch is appended, and an empty batch
        // steps page back and marks no more: page 3 with 0 items becomes page 2 and the footer
        // shows LOADING_NOMORE. A null batch is ignored when appending.
        if (reflushStatus) {
            mAdapter!!.setNewData(resultBean)
        } else {
            if (resultBean != null) {
                mAdapter!!.addData(resultBean)
                if (resultBean.size <= 0) {
                    page--
                    showNoMore()
                }
            }
        }
        if (resultBean != null && resultBean.size < mMaxNoMoreNumber) {
        }
        if (mAdapter!!.itemCount < mMaxNoMoreNumber) {
        }
        // Success or empty is chosen from all the adapter's data, so an empty load-more still
        // shows success when earlier items exist.
        if (!mAdapter!!.data.isEmpty()) {
            showSuccess()
        } else {
            showEmpty()
        }
    }

    /**
     * 停止加载
     */
    protected open fun onLoadError() {
        pullAction?.run {
            (findViewCached(R.id.base_common_recycleview_activity_pull_layout) as QMUIPullLayout).finishActionRun(this)
        }
        // A load-more that ends without a result steps the page back so it is requested again.
        if (mIsLoadMore) {
            page--
        }
        mIsLoadMore = false
        mIsRefresh = false
    }

    /**
     * 重置刷新状态
     */
    protected open fun resetLoadState() {
        // Finishing the stored pull action lets the pull layout run its finish handling for that
        // pull.
        pullAction?.run {
            (findViewCached(R.id.base_common_recycleview_activity_pull_layout) as QMUIPullLayout).finishActionRun(this)
        }
        mIsLoadMore = false
        mIsRefresh = false
    }

    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    /**
     * 创建对应的Adapter
     */
    abstract fun createAdapter(): BaseQuickAdapter<E, H>
    /**
     * Created on first lookup.
     */
    private var viewCache23: HashMap<Int, View?>? = null

    fun showLoadingMore() {
        (findViewCached(R.id.base_common_recycleview_activity_loadmoreview) as BasePullLoadMoreView)
                .state = BasePullLoadMoreView.State.LOADING
    }

    /**
     * This state makes every later bottom pull close at once until the footer is set back to
     * LOADING.
     */
    fun showNoMore() {
        (findViewCached(R.id.base_common_recycleview_activity_loadmoreview) as BasePullLoadMoreView)
                .state = BasePullLoadMoreView.State.LOADING_NOMORE
    }

    override fun reload() {
        super.reload()
        // Setting the footer back to LOADING lets bottom pulls load more again.
        showLoadingMore()
    }

    /**
     * 通过findViewById 获取或者之前findViewById找出来的对象
     */
    fun findViewCached(id: Int): View? {
        if (viewCache23 == null) viewCache23 = HashMap()
        // A missing view is stored as null, but a null result makes the next call query
        // findViewById again.
        var view = viewCache23!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache23!![id] = view
        }
        return view
    }

    /**
     * 清除view缓存
     */
    fun clearViewCache() {
        // After clearing, each id is looked up with findViewById again on its next access.
        viewCache23?.clear()
    }
}
