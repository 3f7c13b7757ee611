/*
 * Drives a paged list screen: pull gestures call refresh or loadMore, which set a flag and call
 * requestData, left empty here for subclasses to fill. Results return through ListDataCallback,
 * which hands the list to onDataLoaded and then clears both flags. The flags, the page counter and
 * the last pullAction are shared state, and each finishing path passes the stored pullAction back
 * to the pull layout. initViews must run before any callback, since mAdapter and mDataCallback are
 * lateinit.
 */
package common.support.list

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.net.ListCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import common.support.R
import common.support.base.activity.BaseCommonFragment
import common.support.base.activity.BasePullLoadMoreView
import common.support.widget.loading.MyLoadingView
import kotlinx.android.synthetic.main.base_common_recycleview_fragment_layout.*

abstract class BaseListFragment<E, H : BaseViewHolder> : BaseCommonFragment(), MyLoadingView.ReloadListner {

    open lateinit var mDataCallback: ListCallback<E>
    open lateinit var mAdapter: BaseQuickAdapter<E, H>

    open var mIsRefresh = false
    open var mIsLoadMore = false

    open var pullAction: QMUIPullLayout.g? = null
    // Refresh resets page to 1, a load-more pull increments it before the request, and it is
    // decremented again when a load-more returns nothing.
    open var page = 1

    open var mMaxNoMoreNumber = 20


    // Retrying shows the loading view and restarts from the first page.
    override fun onRetry() {
        showLoading()
        refresh()
    }

    override fun onCreateContentView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.base_common_recycleview_fragment_layout, null)
    }

    override fun onInitData() {

    }

    override fun bindPullListener() {
        // 放手、结束拉动后的回调
        base_common_recycleview_fragment_pull_layout.setActionListener(object : QMUIPullLayout.b {
            override fun a(pullAction: QMUIPullLayout.g) {
                // 2：下拉刷新；8：上拉加载更多
                this@BaseListFragment.pullAction = pullAction
                if (pullAction.n() == 2) {
                    // A refresh pull during a running load-more is handed straight back to the
                    // pull layout without a request, so the two never overlap.
                    if (mIsLoadMore) {
                        base_common_recycleview_fragment_pull_layout.n(pullAction)
                        return
                    }
                    refresh()
                } else if (pullAction.n() == 8) {
                    // Load-more proceeds only when no refresh is running and the footer is not in
                    // LOADING_NOMORE; page is bumped first, so requestData sees the next page,
                    // e.g. 3 becomes 4.
                    if (!mIsRefresh && base_common_recycleview_fragment_loadmoreview.state != BasePullLoadMoreView.State.LOADING_NOMORE) {
                        page++
                        loadMore()
                    } else {
                        base_common_recycleview_fragment_pull_layout.n(pullAction)
                    }
                }
            }
        })
    }

    override fun initViews() {
        // The callback and adapter are created before the adapter is attached to the RecyclerView.
        mDataCallback = ListDataCallback()
        mAdapter = createAdapter()
        base_common_recycleview_fragment_recyclerView.layoutManager = createLayoutManager()
        base_common_recycleview_fragment_recyclerView.adapter = mAdapter
    }

    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    abstract fun createAdapter(): BaseQuickAdapter<E, H>

    fun showLoadingMore() {
        base_common_recycleview_fragment_loadmoreview
                .state = BasePullLoadMoreView.State.LOADING
    }

    fun showNoMore() {
        base_common_recycleview_fragment_loadmoreview
                .state = BasePullLoadMoreView.State.LOADING_NOMORE
    }

    inner class ListDataCallback : ListCallback<E>() {
        override fun onStart() {
            finishLoadingWithState()
        }

        override fun onResult(resultList: MutableList<E>) {
            // mIsRefresh is read here, before finishRefreshing clears it, so it still tells
            // onDataLoaded whether to replace or append.
            onDataLoaded(resultList, mIsRefresh)
            finishRefreshing()
        }

        override fun onFinish() {
            resetLoadingState()
        }
    }

    open fun finishLoadingWithState() {
        // wasLoadMore is captured before the flags are cleared, so the page bumped by the
        // load-more pull is rolled back, e.g. 4 back to 3.
        val wasLoadMore = mIsLoadMore
        val action = pullAction
        if (action != null) {
            base_common_recycleview_fragment_pull_layout.n(action)
        }
        mIsLoadMore = false
        mIsRefresh = false
        // The error view is chosen when nothing is loaded or on page 1; otherwise the footer
        // returns to LOADING.
        if (mAdapter.data.isEmpty() || page == 1) {
            showError()
        } else {
            showLoadingMore()
        }
        if (wasLoadMore) {
            page--
        }
    }


    open fun resetLoadingState() {
        val action = pullAction
        if (action != null) {
            base_common_recycleview_fragment_pull_layout.n(action)
        }
        mIsLoadMore = false
        mIsRefresh = false
    }

    open fun finishRefreshing() {
        val action = pullAction
        if (action != null) {
            base_common_recycleview_fragment_pull_layout.n(action)
        }
        mIsLoadMore = false
        mIsRefresh = false
    }

    open fun loadMore() {
        mIsLoadMore = true
        requestData()
    }

    // page is reset before requesting, so requestData fetches the first page.
    open fun refresh() {
        mIsRefresh = true
        page = 1
        requestData()
    }

    open fun requestData() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun reload() {
        super.reload()
        showLoadingMore()
    }


    open fun onDataLoaded(resultBean: MutableList<E>?, reflushStatus: Boolean) {
        if (reflushStatus) {
            // A refresh replaces the data; otherwise a non-null list is appended and null leaves
            // the adapter unchanged.
            mAdapter.setNewData(resultBean)
        } else {
            if (resultBean != null) {
                mAdapter.addData(resultBean)
                // An empty appended page rolls page back and sets LOADING_NOMORE, which then
                // blocks further load-more pulls.
                if (resultBean.size <= 0) {
                    page--
                    showNoMore()
                }
            }
        }

        if (resultBean != null && resultBean.size >= mMaxNoMoreNumber) {
        }

        if (mAdapter.data.size >= mMaxNoMoreNumber) {
        }

        // Empty or content is judged from the adapter's total data, so an empty later page still
        // shows content.
        if (mAdapter.data.isEmpty()) {
            showEmpty()
        } else {
            showContent()
        }
    }


}
