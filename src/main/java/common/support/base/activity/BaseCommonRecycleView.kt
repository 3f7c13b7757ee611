/*
 * A paged list view with pull-to-refresh, built on a linear layout. It inflates a layout holding a
 * pull layout, a recycler view, a loading overlay and a load-more footer, then attaches the
 * subclass's adapter and layout manager and starts the first load from the constructor. A top pull
 * calls refresh and a bottom pull calls loadMore; both reach loadData, which subclasses override
 * to fetch a page and hand results back through onDataLoaded or DataCallback. The page counter,
 * the mIsRefresh and mIsLoadMore flags and the last pull action are state shared by these paths,
 * and the error and reset methods must end the stored pull action.
 */
package common.support.base.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.net.ListCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout
import common.support.R
import common.support.widget.loading.MyLoadingView

abstract class BaseCommonRecycleView<E, H : BaseViewHolder> : QMUILinearLayout,
    MyLoadingView.ReloadListner {

    /**
     * The most recent pull action, kept so that the error and reset paths can end its running
     * animation after the load completes.
     */
    open var pullAction: QMUIPullLayout.PullAction? = null
    /**
     * A 1-based page index: refresh sets it to 1, a bottom pull adds 1, and a failed or empty
     * load-more takes 1 away.
     */
    open var page = 1
    open lateinit var mDataCallback: ListCallback<E>
    open lateinit var mAdapter: BaseQuickAdapter<E, H>
    open var mIsRefresh = false
    open var mIsLoadMore = false
    open var mMaxNoMoreNumber = 20
    private var lastClickTime: Long = 0L
    constructor(context: Context?) : super(context) {
        init()
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    open fun onInitAdapter(){}

    /**
     * containerView must be assigned first, because every later lookup in this class goes through
     * it.
     */
    open fun initViews(){
        containerView = getView()
        mDataCallback = DataCallback()
        mAdapter = getRecyclerViewAdapter()
        containerView.findViewById<RecyclerView>(R.id.base_common_recycleview_view_recyclerView)
            .let { recyclerView ->
                recyclerView.layoutManager = getRecyclerViewLayoutManager()
                recyclerView.adapter = mAdapter
            }
        containerView.findViewById<MyLoadingView>(R.id.base_common_recycleview_view_loadingview)
            .setOnReloadListener(this)
    }

    open fun initPullLayout(){
        findViewById<QMUIPullLayout>(R.id.base_common_recycleview_view_pull_layout).setActionListener { action ->
            pullAction = action
            when {
                // A top pull that arrives while a load-more is running is ended at once. Otherwise
                // the pull animation would wait for a finish call that this action never gets.
                action.pullEdge == QMUIPullLayout.PULL_EDGE_TOP -> {
                    if(mIsLoadMore){
                        findViewById<QMUIPullLayout>(R.id.base_common_recycleview_view_pull_layout).finishActionRun(action)
                        return@setActionListener
                    }
                    refresh()
                }
                action.pullEdge == QMUIPullLayout.PULL_EDGE_BOTTOM -> {
                    // A bottom pull loads the next page only when no refresh is running and the
                    // footer is not in the no-more state. In any other case the action is finished
                    // straight away so the pull layout can spring back.
                    if(!mIsRefresh && containerView.findViewById<BasePullLoadMoreView>(R.id.base_common_recycleview_view_loadmoreview).state != BasePullLoadMoreView.State.LOADING_NOMORE){
                        page++
                        loadMore()
                    }else{
                        findViewById<QMUIPullLayout>(R.id.base_common_recycleview_view_pull_layout).finishActionRun(action)
                    }
                }
            }
        }
    }

    open fun getView(): View {
        return LayoutInflater.from(context).inflate(
            R.layout.base_common_recycleview_view_layout,
            this
        )
    }

    abstract fun getRecyclerViewAdapter(): BaseQuickAdapter<E, H>

    abstract fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager

    open fun onInitListeners() {}

    open fun initData() {
        showLoading()
        refresh()
    }

    open fun onLoadError() {
        if(pullAction != null)findViewById<QMUIPullLayout>(R.id.base_common_recycleview_view_pull_layout).finishActionRun(pullAction!!)
        // The flag is read before it is cleared so that the page rollback below can still tell
        // whether this was a load-more.
        val wasLoadMore = mIsLoadMore
        mIsLoadMore = false
        mIsRefresh = false
        // A failed first page, or a failure with nothing on screen, shows the failed overlay, and
        // its reload listener starts a fresh load. A failure after some data puts the footer back
        // to loading. For example, if page 3 of a load-more fails, page drops to 2, and the next
        // bottom pull asks for page 3 again.
        if(mAdapter.data.isEmpty() || page==1){
            showLoadFailed()
        }else{
            showLoadMore()
        }
        if(wasLoadMore) page--
    }

    open fun resetLoadState() {
        if(pullAction != null)findViewById<QMUIPullLayout>(R.id.base_common_recycleview_view_pull_layout).finishActionRun(pullAction!!)
        mIsLoadMore = false
        mIsRefresh = false
    }

    open fun resetRefreshState(){
        if(pullAction != null)findViewById<QMUIPullLayout>(R.id.base_common_recycleview_view_pull_layout).finishActionRun(pullAction!!)
        mIsLoadMore = false
        mIsRefresh = false
    }

    /**
     * The order matters: the views and containerView come first, the pull listener uses them, and
     * initData shows the overlay and fetches page 1.
     */
    private fun init() {
        initViews()
        initPullLayout()
        onInitAdapter()
        initData()
        onInitListeners()
    }

    open fun refresh() {
        mIsRefresh = true
        page = 1
        // Putting the footer back to loading clears an earlier no-more state, so bottom pulls work
        // again after a refresh.
        showLoadMore()
        loadData()
    }

    open fun loadMore() {
        mIsLoadMore = true
        loadData()
    }

    /** 具体数据获取 */
    open fun loadData() {}

    open fun onDataLoaded(list: List<E>?, reflushStatus: Boolean) {
        // A refresh, or page 1, replaces the adapter data; any other page is appended. For
        // example, if page 4 returns an empty list, page goes back to 3 and the footer shows
        // no-more. After that, each bottom pull is finished at once until the next refresh. A null
        // list on a later page changes nothing.
        if (reflushStatus || page == 1) {
            mAdapter.setNewData(list)
        } else if (list != null) {
            mAdapter.addData(list)
            if(list.size<=0){
                page--
                showNoMore()
            }
        }
        if(list!=null && (list.size) < mMaxNoMoreNumber){
        }
        if(mAdapter.data.size < mMaxNoMoreNumber){
        }
        // The overlay depends on the total data held by the adapter, not on this page alone. Any
        // rows already shown hide it; none shows the empty state.
        if(mAdapter.data.isNotEmpty()){
            hideLoading()
        }else{
            showEmpty()
        }
    }

    fun showLoading() {
        containerView.findViewById<MyLoadingView>(R.id.base_common_recycleview_view_loadingview)
            ?.setEnd(false)
        containerView.findViewById<MyLoadingView>(R.id.base_common_recycleview_view_loadingview)
            ?.postLoadState(
                MyLoadingView.State.LOADING,
                containerView.findViewById<MyLoadingView>(R.id.base_common_recycleview_view_loadingview)!!
            )
    }

    fun showSuccess() {
        containerView.findViewById<MyLoadingView>(R.id.base_common_recycleview_view_loadingview)?.postLoadState(
            MyLoadingView.State.SUCCESS,
            containerView.findViewById<MyLoadingView>(R.id.base_common_recycleview_view_loadingview)!!
        )
    }

    fun showEmpty() {
        containerView.findViewById<MyLoadingView>(R.id.base_common_recycleview_view_loadingview)
            ?.setEnd(false)
        containerView.findViewById<MyLoadingView>(R.id.base_common_recycleview_view_loadingview)
            ?.postLoadState(
                MyLoadingView.State.LOADING_EMPTY,
                containerView.findViewById<MyLoadingView>(R.id.base_common_recycleview_view_loadingview)!!
            )
    }

    fun hideLoading() {
        containerView.findViewById<MyLoadingView>(R.id.base_common_recycleview_view_loadingview)?.postLoadState(
            MyLoadingView.State.GONE,
            containerView.findViewById<MyLoadingView>(R.id.base_common_recycleview_view_loadingview)!!
        )
    }

    fun showLoadMore() {
        containerView.findViewById<BasePullLoadMoreView>(R.id.base_common_recycleview_view_loadmoreview).state =
            BasePullLoadMoreView.State.LOADING
    }

    fun showLoadFailed() {
        containerView.findViewById<MyLoadingView>(R.id.base_common_recycleview_view_loadingview)?.postLoadState(
            MyLoadingView.State.LOADING_FALIED,
            containerView.findViewById<MyLoadingView>(R.id.base_common_recycleview_view_loadingview)!!
        )
    }

    fun showNoMore() {
        containerView.findViewById<BasePullLoadMoreView>(R.id.base_common_recycleview_view_loadmoreview).state =
            BasePullLoadMoreView.State.LOADING_NOMORE
    }

    /**
     * Shows the spinner and loads the first page again.
     */
    override fun reload() {
        showLoading()
        refresh()
    }

    /**
     * lastClickTime is a single field for the whole view, so every throttled view, whether it uses
     * click or long click, shares one window. With the default 300 ms, a tap at 1000 runs; a tap
     * on any throttled view at 1200 is ignored, and one at 1300 runs.
     */
    private fun clickNoRepeat(v: View, interval: Long = 300L, action: (v: View) -> Unit) {
        v.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (lastClickTime == 0L || currentTimeMillis - lastClickTime >= interval) {
                lastClickTime = currentTimeMillis
                action(it)
            }
        }
    }

    private fun longClickNoRepeat(v: View, interval: Long = 300L, action: (v: View) -> Unit) {
        v.setOnLongClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (lastClickTime == 0L || currentTimeMillis - lastClickTime >= interval) {
                lastClickTime = currentTimeMillis
                action(it)
            }
            // Returning false reports the long click as not consumed, so the view's normal click
            // handling may still follow.
            false
        }
    }

    /**
     * Null entries are skipped, so views that may not exist can be passed directly.
     */
    fun setOnClickNoRepeat(
        vararg views: View?,
        interval: Long = 300L,
        onClick: (v: View) -> Unit
    ) {
        views.forEach {
            if (it != null) {
                clickNoRepeat(it, interval, onClick)
            }
        }
    }

    fun setOnLongClickNoRepeat(
        vararg views: View?,
        interval: Long = 300L,
        onLongClick: (v: View) -> Unit
    ) {
        views.forEach {
            if (it != null) {
                longClickNoRepeat(it, interval, onLongClick)
            }
        }
    }

    fun startActivity2(intent: Intent, clazz: Class<*>) {
        try {
            // setClass replaces any component already on the intent with clazz, while the intent's
            // extras and flags are kept.
            intent.setClass(context, clazz)
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    fun startActivityByClass(clazz: Class<*>?) {
        try {
            val intent = Intent(context, clazz)
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    fun startActivityWithBundle(clazz: Class<*>, bundleName: String, bundle: Bundle) {
        try {
            val intent = Intent(context, clazz)
            // The whole bundle goes in as one extra under bundleName, so the receiver reads it
            // back as a bundle extra by that name.
            intent.putExtra(bundleName, bundle)
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    inner class DataCallback : ListCallback<E>() {
        override fun onStart() {
            onLoadError()
        }

        override fun onFinish() {
            resetLoadState()
        }

        /**
         * Results are applied with the refresh flag still set, so page 1 replaces the data. The
         * flags are cleared and the pull action ended only after that.
         */
        override fun onResult(resultList: MutableList<E>) {
            onDataLoaded(resultList, mIsRefresh)
            resetRefreshState()
        }
    }

    private lateinit var containerView: View
}
