/*
 * Connects a RecyclerView inside a QMUIPullLayout to page-by-page loading, with a footer view that
 * shows load-more state. initView creates the adapter and a DataCallback, and initListener turns
 * top pulls into refresh and bottom pulls into loadMore. Both set a flag and call loadData, which
 * subclasses override to fetch data and report through dataCallback. The callback shows results
 * and finishes the stored pull action. The flags mIsRefresh and mIsLoadMore, the page counter and
 * pullAction are shared by the listener, the loading methods and the callback.
 */
package com.jalnodor.client.fast.base

import androidx.recyclerview.widget.RecyclerView
import app.net.ListCallback
import com.jalnodor.client.fast.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import common.support.base.activity.BasePullLoadMoreView
import common.support.widget.loading.MyLoadingView

/**
 * Subclasses supply the view model type, the item type E and the holder type H, and they must
 * override loadData to start a request.
 */
abstract class BaseVmRecycleViewActivity<VM : BaseViewModel, E, H : BaseViewHolder> :
    BaseVmActivity<VM>(), MyLoadingView.ReloadListner {
    /**
     * These getters call findViewById on every read, so each access searches the view tree again.
     */
    private val base_recycleview_activity_recyclerView get() = findViewById<RecyclerView>(R.id.base_recycleview_activity_recyclerView)
    private val base_recycleview_activity_pull_layout get() = findViewById<QMUIPullLayout>(R.id.base_recycleview_activity_pull_layout)
    private val base_recycleview_activity_loadmoreview get() = findViewById<BasePullLoadMoreView>(R.id.base_recycleview_activity_loadmoreview)

    //数据回调
    protected open lateinit var dataCallback: ListCallback<E>
    /**
     * This is set in initView, so it must not be read before initView runs.
     */
    protected open lateinit var mAdapter: BaseQuickAdapter<E, H>

    //刷新标记
    protected open var mIsRefresh: Boolean = false
    //加载标记
    protected open var mIsLoadMore: Boolean = false
    //最近一次触发的拉动动作
    protected open var pullAction: QMUIPullLayout.PullAction? = null
    //当前加载的页数。1为刷新
    protected open var page = 1
    //最大的数据返回
    protected open var mMaxNoMoreNumber: Int = 20


    /**
     * The callback and adapter are created before the adapter is attached, so loadData and
     * showResult can use them afterwards.
     */
    override fun initView() {
        dataCallback = DataCallback()
        mAdapter = createAdapter()
        base_recycleview_activity_recyclerView.layoutManager = createLayoutManager()
        base_recycleview_activity_recyclerView.adapter = mAdapter
    }

    /**
     * Only the top and bottom pull edges are handled, and a pull from any other edge is ignored.
     */
    override fun initListener() {
        base_recycleview_activity_pull_layout.setActionListener(
            object : QMUIPullLayout.ActionListener {
                override fun onActionTriggered(pullAction: QMUIPullLayout.PullAction) {
                    // The pull action is handled 100 ms later, and the latest one is stored so the
                    // finishing methods can pass it to finishActionRun.
                    base_recycleview_activity_pull_layout.postDelayed(Runnable { // 延迟100毫秒后处理拉动动作
                       this@BaseVmRecycleViewActivity.pullAction = pullAction
                        if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_TOP) {
                            //刷新
                            if(mIsLoadMore){
                                //正在加载更多。直接结束本次拉动
                                base_recycleview_activity_pull_layout.finishActionRun(pullAction)
                            }else{
                                //列表加载完成。再次拉动刷新
                                refresh()
                            }
                        }else if (pullAction.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                            // Load-more runs only while no refresh is running and the footer is
                            // not in the no-more state. Otherwise the action is passed to finishActionRun
                            // without loading.
                            if (!mIsRefresh && base_recycleview_activity_loadmoreview.state != BasePullLoadMoreView.State.LOADING_NOMORE) {
                                // The page is raised before loadMore, so loadData sees the next
                                // page number, for example 2 after the first page.
                                page++
                                //上拉加载更多
                                loadMore()
                            } else {
                                base_recycleview_activity_pull_layout.finishActionRun(pullAction)
                            }
                        }
                    }, 100)
                }
            }
        )
    }

    /**
     * 首次刷新。
     */
    override fun initData() {
        // The loading view is shown before the first refresh, which resets page to 1.
        showLoading()
        refresh()
    }


    /**
     * 创建适配器
     */
    abstract fun createAdapter(): BaseQuickAdapter<E, H>

    /**
     * 创建布局管理器
     */
    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    override fun getLayoutId(): Int {
        return R.layout.base_recycleview_activity
    }
    override fun initTitle() {
        viewModel
    }

    /**
     * 加载更多
     */
    open fun loadMore() {
        // The flag blocks top-pull refreshes until the callback clears it.
        mIsLoadMore = true
        loadData()
    }

    /**
     * 刷新数据
     */
    open fun refresh() {
        // Resetting page to 1 means the next bottom pull after a refresh asks for page 2.
        mIsRefresh = true
        page = 1
        loadData()
    }

    /**
     * 加载数据函数
     */
    open fun loadData() {

    }

    /**
     * 数据展示
     */
    protected open fun showResult(resultBean: MutableList<E>?, reflushStatus: Boolean) {
        // When reflushStatus is true the list is replaced. Otherwise the rows are appended, and a
        // null list leaves the adapter unchanged.
        if (reflushStatus) {
            mAdapter.setNewData(resultBean)
        } else {
            if (resultBean != null) {
                mAdapter.addData(resultBean)
                // An empty page undoes the earlier page++. For example, after page goes from 2 to
                // 3, an empty result sets it back to 2 and switches the footer to no-more, so
                // later bottom pulls are finished without loading.
                if(resultBean.size<=0){
                    //加载数据为零。页面减一
                    page--;
                    // 无更多数据
                    showLoadMoreNoMore();
                }
            }
        }
        // The success or empty state follows the whole adapter list, not just the latest page.
        if (mAdapter.data.isNotEmpty()) {
            showSuccess()
        } else {
            showEmpty()
        }
    }

    /**
     * 结束拉动动作并更新加载状态
     */
    protected open fun finishLoadSuccess() {
        // This finishes the last pull action, if there was one, and then clears both flags.
        pullAction?.let {
            base_recycleview_activity_pull_layout.finishActionRun(it)
        }
        mIsLoadMore = false
        mIsRefresh = false
        // showLoadFailed is called when the list is empty or the page is 1. Otherwise the footer
        // is set to LOADING.
        if (mAdapter.data.isEmpty() || page == 1) {
            //首页或没有数据
            showLoadFailed()
        } else {
            //不是首页，显示加载更多
            showLoadMoreLoading()
        }
    }


    /**
     * 停止加载
     */
    protected open fun stopLoading() {
        pullAction?.let {
            base_recycleview_activity_pull_layout.finishActionRun(it)
        }
        mIsLoadMore = false
        mIsRefresh = false
    }

    /**
     * 数据加载完成后的页面处理
     */
    protected open fun stopLoadingAfterData() {
        pullAction?.let {
            base_recycleview_activity_pull_layout.finishActionRun(it)
        }
        mIsLoadMore = false
        mIsRefresh = false
    }

    /**
     * After the base reload, the footer is set back to LOADING.
     */
    override fun reload() {
        super.reload();
        //重新加载
        showLoadMoreLoading()
    }


    /**
     * The safe call skips the update when the footer view is not found.
     */
    fun showLoadMoreLoading() {
        base_recycleview_activity_loadmoreview?.apply {
            state = BasePullLoadMoreView.State.LOADING
        }
    }

    fun showLoadMoreNoMore() {
        base_recycleview_activity_loadmoreview?.apply {
            state = BasePullLoadMoreView.State.LOADING_NOMORE
        }
    }


    /**
     * An inner class, so its callbacks can use this activity's adapter, flags and pull layout.
     */
    inner class DataCallback : ListCallback<E>() {
        override fun onStart() {
            finishLoadSuccess()
        }

        override fun onFinish() {
            stopLoading()
        }

        /**
         * This passes the current mIsRefresh to choose between replacing and appending, then
         * finishes the pull and clears the flags.
         */
        override fun onResult(resultList: MutableList<E>) {
            showResult(resultList, mIsRefresh)
            stopLoadingAfterData()
        }
    }
}
