/*
 * Provides a base fragment for a paged RecyclerView list driven by a QMUI pull layout: a top pull
 * reloads page 1 and a bottom pull advances page and loads the next one. Subclasses supply the
 * adapter and layout manager and override loadData, an empty hook called once page and the flags
 * are set. Results pass through bindData, which replaces rows on refresh and appends them
 * otherwise. The flags keep the two pull gestures from overlapping, and views come from an id
 * cache cleared when the view is destroyed.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.base.BaseViewModel
import app.net.ListCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import common.support.base.activity.BasePullLoadMoreView
import common.support.widget.loading.MyLoadingView
import app.viewmodel.BaseViewModelFragment

/**
 * 自定义的RecyclerViewFragment
 */
abstract class BaseListFragment<VM : BaseViewModel, E : Any?, H : BaseViewHolder?> : BaseViewModelFragment<VM>(), MyLoadingView.ReloadListner {

    /**
     * Assigned in initRecyclerView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    open lateinit var mAdapter: BaseQuickAdapter<E, H>
    open var mIsRefresh = false
    /**
     * Set by loadNextPage and cleared by the handlers; while set, a top pull only ends its
     * gesture, and handleLoadError uses it to roll page back.
     */
    open var mIsLoadMore = false
    open var pullAction: QMUIPullLayout.PullAction? = null
    /**
     * 1-based; loadFirstPage resets it to 1 and a bottom pull increments it before loadNextPage.
     */
    open var page = 1
    open var mMaxNoMoreNumber = 20
    open lateinit var mDataCallback: ListCallback<E>
    /**
     * Unlike a top pull, this does not check mIsLoadMore.
     */
    open fun refresh() {
        showLoading()
        loadFirstPage()
    }

    // BaseCommonFragment runs initListener before initView; subclasses' listeners need the adapter
    override fun initListener() {
        initRecyclerView()
        (findCachedView(R.id.base_recycleview_fragment_pull_layout) as QMUIPullLayout).setActionListener { action: QMUIPullLayout.PullAction ->
            pullAction = action
            //判断出发动作是否为下拉刷新
            if (action.pullEdge == QMUIPullLayout.PULL_EDGE_TOP) {
                //如果正在加载下一页，则只结束下拉动作
                if (mIsLoadMore) {
                    (findCachedView(R.id.base_recycleview_fragment_pull_layout) as QMUIPullLayout).finishActionRun(action)
                } else {
                    loadFirstPage() //否则刷新第一页
                }
            } else if (action.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                //上拉加载下一页，正在刷新或已无更多数据时只结束上拉动作
                if (!mIsRefresh && (findCachedView(R.id.base_recycleview_fragment_loadmoreview) as BasePullLoadMoreView).state !== BasePullLoadMoreView.State.LOADING_NOMORE) {
                    // Incremented first so loadData sees the requested page; if page 3 fails,
                    // handleLoadError returns it to 2 and the next pull asks for 3 again.
                    page++
                    loadNextPage()
                } else {
                    (findCachedView(R.id.base_recycleview_fragment_pull_layout) as QMUIPullLayout).finishActionRun(action)
                }
            }
        }
    }

    override fun initView() {}

    open fun initRecyclerView() {
        // Created alongside the adapter so both lateinit fields are ready once initListener has
        // run.
        mDataCallback = PagedListCallback()
        mAdapter = createAdapter()
        (findCachedView(R.id.base_recycleview_fragment_recyclerView) as RecyclerView).setLayoutManager(createLayoutManager())
        (findCachedView(R.id.base_recycleview_fragment_recyclerView) as RecyclerView).setAdapter(mAdapter)
    }

    fun showLoadingMore() {
        (findCachedView(R.id.base_recycleview_fragment_loadmoreview) as BasePullLoadMoreView).state = BasePullLoadMoreView.State.LOADING
    }

    fun showNoMore() {
        (findCachedView(R.id.base_recycleview_fragment_loadmoreview) as BasePullLoadMoreView).state = BasePullLoadMoreView.State.LOADING_NOMORE
    }

    abstract fun createAdapter(): BaseQuickAdapter<E, H>

    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    open fun handleLoadError() {
        val action = pullAction
        if (action != null) (findCachedView(R.id.base_recycleview_fragment_pull_layout) as QMUIPullLayout).finishActionRun(action)
        val wasLoadMore = mIsLoadMore
        mIsLoadMore = false
        mIsRefresh = false
        // A failed later page over existing rows keeps the list and resets the footer to LOADING;
        // a failed first page, or an empty list, shows the failed state.
        if (!mAdapter.data.isEmpty() && page != 1) {
            showLoadingMore()
        } else {
            showFailed()
        }
        // Rolled back only after the check above, which therefore sees the page that failed.
        if (wasLoadMore) page--
    }

    open fun handleLoadCancel() {
        val action = pullAction
        if (action != null) (findCachedView(R.id.base_recycleview_fragment_pull_layout) as QMUIPullLayout).finishActionRun(action)
        mIsLoadMore = false
        mIsRefresh = false
    }

    open fun finishLoading() {
        val action = pullAction
        if (action != null) (findCachedView(R.id.base_recycleview_fragment_pull_layout) as QMUIPullLayout).finishActionRun(action)
        mIsLoadMore = false
        mIsRefresh = false
    }

    override fun reload() {
        super.reload()
        // Setting the footer to LOADING also leaves LOADING_NOMORE, so bottom pulls load again.
        showLoadingMore()
    }

    override fun createContentView(inflater: LayoutInflater): View = inflateView(inflater)

    open fun inflateView(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.base_recycleview_fragment, null)
        return view
    }

    /**
     * 加载下一页
     */
    open fun loadNextPage() {
        mIsLoadMore = true
        loadData()
    }

    open fun loadData() {}

    /**
     * 加载第一页
     */
    open fun loadFirstPage() {
        mIsRefresh = true
        page = 1
        loadData()
    }

    /**
     * 给Adapter绑定数据
     */
    open fun bindData(resultList: MutableList<E>?, reflushStatus: Boolean) {
        if (reflushStatus) { //当处于刷新状态时，替换新数据
            // On refresh the rows are replaced even when resultList is null; on load-more a null
            // list adds nothing.
            mAdapter.setNewData(resultList)
        } else {
            if (resultList != null) {
                mAdapter.addData(resultList)
                // An empty later page marks the end: page reverts to the last loaded one and the
                // LOADING_NOMORE footer blocks further bottom pulls.
                if (resultList.size <= 0) { //加载到底
                    page-- //页数-1
                    showNoMore()
                }
            }
        }
        if (resultList != null) {
            if (resultList.size < mMaxNoMoreNumber) { //小于mMaxNoMoreNumber，默认20，已加载到末尾
            }
        }
        if (mAdapter.data.size < mMaxNoMoreNumber) {
        }
        // Decided from the whole adapter, so an empty later page after loaded rows still shows
        // success.
        if (!mAdapter.data.isEmpty()) { //判断当前适配器内是否有数据
            showSuccess()
        } else {
            showEmpty()
        }
    }

    open fun onDataEmpty() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so a recreated view hierarchy is not served views from the destroyed one.
        clearViewCache()
    }

    /**
     * 刷新数据回调
     */
    inner class PagedListCallback : ListCallback<E>() {
        override fun onStart() {
            handleLoadError()
        }

        override fun onFinish() {
            handleLoadCancel()
        }

        override fun onResult(resultList: MutableList<E>) {
            // mIsRefresh is read before finishLoading clears it, so it chooses replace or append.
            bindData(resultList, mIsRefresh)
            finishLoading()
        }
    }

    private var viewCache: HashMap<Int, View?>? = null


    /**
     * Before the view exists this returns null without caching; a null findViewById result is
     * stored but counts as a miss, so it is looked up again next time.
     */
    fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![resId]
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
