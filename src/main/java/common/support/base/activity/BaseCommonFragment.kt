/*
 * Supplies a base fragment that wraps each subclass's content view in a shared layout. That layout
 * holds a state widget, driven through showLoading, showEmpty, showFailed, showSuccess and
 * hideLoading, and an overlay loading view, driven through showLoadingView, showLoadingInfo and
 * hideLoadingView. The root layout is built once per fragment instance and returned again whenever
 * the view is recreated. On the first onResume, a fixed sequence of init hooks runs, ending in
 * either a lazy load or initData. Debounced click helpers share a single timestamp. Keyboard and
 * activity-launch helpers wrap system services and swallow launch failures.
 */
package common.support.base.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import common.support.R
import common.support.widget.loading.MyLoadingView
import common.view.BarmakTextView

/**
 * Acts as the reload listener of the state widget in base_fragment_layout, so a reload request
 * from that widget comes back here through reload().
 */
abstract class BaseCommonFragment : Fragment(), MyLoadingView.ReloadListner {

    /**
     * Set in onAttach and cleared in onDetach, or replaced directly through setAttachedContext.
     */
    private var mContext: Context? = null
    /**
     * Built on the first onCreateView and kept after the view is destroyed, so later onCreateView
     * calls reuse the same root and content.
     */
    private var mRoot: FrameLayout? = null
    private var mBundle: Bundle? = null
    /**
     * Overlay inflated from view_net_loading and added on top of the content. It stays null until
     * the first onCreateView.
     */
    private var loadingView: View? = null
    /**
     * Shared by every debounced click and long-click listener set through this fragment, so a
     * press on one view can suppress a press on another. With interval 300, a click on A at t=1000
     * runs, a click on B at t=1200 is ignored (200 < 300), and a click at t=1300 runs.
     */
    private var lastClickTime: Long = 0
    /**
     * Captured on the first onCreateView and used only by hideKeyboard.
     */
    private var imm: InputMethodManager? = null
    /**
     * Fragment首次可见
     */
    private var isFirst: Boolean = true
    /**
     * When true, the first onResume calls onLazyLoad instead of initData.
     */
    private var isNeedLazyLoad: Boolean = true

    /**
     * 对 setOnLongClickListener 进行封装，支持防抖功能
     *
     * @param view 需要设置长按事件的 View
     * @param interval 防抖时间间隔，默认 300ms
     * @param action 长按回调
     */
    private fun longClickNoRepeat(
        view: View,
        interval: Long = 300L,
        action: (View) -> Unit
    ) {
        view.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                val currentTime = System.currentTimeMillis()
                // 防抖判断：若间隔大于 interval，则执行回调，并更新上次长按时间
                if (lastClickTime == 0L || (currentTime - lastClickTime) >= interval) {
                    lastClickTime = currentTime
                    action(v!!)
                }
                // 返回 false，长按事件仍会传递到 onClick，如果需要消费事件，可以返回 true
                return false
            }
        })
    }

    /**
     * 对 setOnClickListener 进行封装，支持防抖功能
     *
     * @param view 需要设置点击事件的 View
     * @param interval 防抖时间间隔，默认 300ms
     * @param action 点击回调
     */
    private fun clickNoRepeat(
        view: View,
        interval: Long = 300L,
        action: (View) -> Unit
    ) {
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTime = System.currentTimeMillis()
                // 防抖判断：若间隔大于 interval，则执行回调，并更新上次点击时间
                if (lastClickTime == 0L || (currentTime - lastClickTime) >= interval) {
                    lastClickTime = currentTime
                    action(v!!)
                }
            }
        })
    }

    open fun isFirst(): Boolean {
        return isFirst
    }

    open fun isNeedLazyLoad(): Boolean {
        return isNeedLazyLoad
    }

    /*
     *判断 LoadingView 是否可见，如果可见，则隐藏并且返回 true，否则返回 false
     */
    fun hideLoadingIfShowing(): Boolean {
        // The result is null until onCreateView has inflated loadingView, so this method must be
        // called only after that.
        val isVisible = loadingView?.run { visibility == View.VISIBLE }
        if (isVisible!!) {
            hideLoadingView()
            return true
        }
        return false
    }

    open fun setFirst(first: Boolean) {
        isFirst = first
    }

    fun setAttachedContext(context: Context?) {
        this.mContext = context
    }

    open fun setNeedLazyLoad(needLazyLoad: Boolean) {
        isNeedLazyLoad = needLazyLoad
    }

    /**
     * Null entries are skipped. Each remaining view gets its own listener, but all of them share
     * lastClickTime.
     */
    fun setOnLongClickNoRepeat(vararg views: View?, interval: Long = 300L, onLongClick: (View) -> Unit) {
        views.forEach {
            it?.let { longClickNoRepeat(it, interval) { view -> onLongClick(view) } }
        }
    }

    fun setOnclickNoRepeat(vararg views: View?, interval: Long = 300L, onClick: (View) -> Unit) {
        views.forEach {
            it?.let { clickNoRepeat(it, interval) { view -> onClick(view) } }
        }
    }


    /**
     * 展示加载中的view
     */
    fun showLoadingView() {
        loadingView?.visibility = View.VISIBLE
    }

    /**
     * 展示加载中的view
     */
    fun showLoadingInfo(info: String) {
        // Besides showing the overlay, this also reveals its background and text. hideLoadingView
        // sets both back to INVISIBLE.
        loadingView?.run {
            this.visibility = View.VISIBLE
            this.findViewById<View>(R.id.loadingview_bg)!!.visibility =
                View.VISIBLE
            this.findViewById<BarmakTextView>(R.id.loadingview_info)!!.visibility =
                View.VISIBLE
            this.findViewById<BarmakTextView>(R.id.loadingview_info)!!.text =
                info
        }
    }

    fun toggleSoftInput(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    fun showSoftInput(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Requests the keyboard with SHOW_FORCED, using the activity's decor view as the target.
        imm.showSoftInput(activity.window.decorView, InputMethodManager.SHOW_FORCED)
    }

    /**
     * 弹出键盘
     * @param editText
     */
    fun showSoftInputDelayed(editText: EditText) {
        val runnable = object : Runnable {
            override fun run() {
                val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                editText.let {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
                }
            }
        }
        // The request runs 400 ms later on the EditText's message queue, not at once.
        editText.postDelayed(runnable, 400)
    }

    fun startActivityWithIntent(intent: Intent, clazz: Class<*>?){
        // Any exception, including one from a null clazz or a missing activity, is caught, and
        // then nothing is started.
        try {
            intent.setClass(getActivity()!!, clazz!!)
            startActivity(intent)
        }catch (e: Exception){

        }
    }

    fun startActivityOfClass(clazz: Class<*>?){
        try {
            startActivity(Intent(getActivity(), clazz))
        }catch (e: Exception){

        }
    }

    fun startActivityWithBundle(clazz: Class<*>?, key:String?, bundle: Bundle?){
        try {
            var intent = Intent(getActivity(), clazz)
            // The whole bundle is stored as one extra under key, not merged into the intent's
            // extras.
            intent.putExtra(key, bundle)
            startActivity(intent)
        }catch (e: Exception){

        }
    }

    fun showLoading() {
        // Of the state methods, only showLoading and showEmpty call setEnd(false) before posting a
        // state. Each method looks the widget up by ID in mRoot, so all of them need onCreateView
        // to have run.
        mRoot!!.findViewById<MyLoadingView>(R.id.base_fragment_loadingview)?.setEnd(false)
        mRoot!!.findViewById<MyLoadingView>(R.id.base_fragment_loadingview)?.postLoadState(MyLoadingView.State.LOADING, mRoot!!.findViewById<MyLoadingView>(R.id.base_fragment_loadingview)!!)
    }

    fun showEmpty() {
        mRoot!!.findViewById<MyLoadingView>(R.id.base_fragment_loadingview)?.setEnd(false)
        mRoot!!.findViewById<MyLoadingView>(R.id.base_fragment_loadingview)?.postLoadState(MyLoadingView.State.LOADING_EMPTY, mRoot!!.findViewById<MyLoadingView>(R.id.base_fragment_loadingview)!!)
    }

    fun showFailed() {
        mRoot!!.findViewById<MyLoadingView>(R.id.base_fragment_loadingview)?.postLoadState(MyLoadingView.State.LOADING_FALIED, mRoot!!.findViewById<MyLoadingView>(R.id.base_fragment_loadingview)!!)
    }

    fun hideLoading() {
        // Posts the GONE state to the widget.
        mRoot!!.findViewById<MyLoadingView>(R.id.base_fragment_loadingview)?.postLoadState(MyLoadingView.State.GONE, mRoot!!.findViewById<MyLoadingView>(R.id.base_fragment_loadingview)!!)
    }

    fun showSuccess() {
        mRoot!!.findViewById<MyLoadingView>(R.id.base_fragment_loadingview)?.postLoadState(MyLoadingView.State.SUCCESS, mRoot!!.findViewById<MyLoadingView>(R.id.base_fragment_loadingview)!!)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read once here and handed to handleArguments before any view exists.
        mBundle = arguments
        handleArguments(mBundle)
    }

    protected open fun handleArguments(mBundle: Bundle?) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // On a recreated view, the cached root is detached from its old parent before being
        // returned, so createContentView runs once per fragment instance.
        if (mRoot != null) {
            (mRoot?.parent as? ViewGroup)?.removeView(mRoot)
        } else {
            loadingView = View.inflate(getContext(), R.layout.view_net_loading, null)
            mRoot = View.inflate(getContext(), R.layout.base_fragment_layout, null) as FrameLayout
            mRoot!!.findViewById<MyLoadingView>(R.id.base_fragment_loadingview).setOnReloadListener(this)
            // Content is added first and loadingView after it, so the overlay draws above the
            // content. Its empty click listener keeps touches from reaching the content.
            mRoot!!.findViewById<FrameLayout>(R.id.base_fragment_framelayout).addView(createContentView(inflater))
            loadingView?.setVisibility(View.GONE)
            // 拦截点击，避免穿透到下层的 View
            loadingView?.setOnClickListener { }
            mRoot!!.findViewById<FrameLayout>(R.id.base_fragment_framelayout).addView(loadingView)
            imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
        return mRoot
    }

    override fun onDestroy() {
        // Hides the keyboard through the host activity before destruction, so the activity must
        // still be present here.
        hideSoftInputImplicit(getActivity()!!)
        super.onDestroy()
        mBundle = null
    }

    override fun onDetach() {
        super.onDetach()
        mContext = null
    }

    abstract fun createContentView(inflater: LayoutInflater): View

    abstract fun initTitle()

    fun preLoad(){

    }

    open fun onLazyLoad(){

    }

    abstract fun initListener()

    open fun onPostLoad(){

    }

    abstract fun initView()

    open fun onResumeHook() {

    }

    abstract fun initData()

    override fun onResume() {
        super.onResume()
        // This guard makes the sequence run only on the first resume; later resumes do nothing
        // here. The order is preLoad, initListener, onPostLoad, initView, onResumeHook, initTitle,
        // and then either onLazyLoad or initData.
        if (isFirst()) {
            //fragment的第一次输出
            setFirst(false)
            preLoad()
            initListener()
            onPostLoad()
            initView()
            onResumeHook()
            initTitle()
            if (isNeedLazyLoad()){
                onLazyLoad()
            }else{
                initData()
            }
        }
    }

    override fun reload() {
        // Only switches the widget back to LOADING; no data is fetched here.
        showLoading()
    }

    fun getAttachedContext(): Context? = mContext

    /**
     * Throws if the fragment is not attached and no context was set.
     */
    fun requireAttachedContext(): Context = mContext!!

    fun hideKeyboard(v: View) {
        //执行这个EditText失去焦点的的操作
        v.clearFocus()
        // Marks the window's keyboard as hidden, then hides it through v's token. That last step
        // runs only if imm exists, is active, and the activity has a focused view with a window
        // token.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        if (imm != null) {
            if (imm?.isActive == true && activity?.getCurrentFocus() != null) {
                if (activity?.getCurrentFocus()!!.getWindowToken() != null) {
                    imm?.hideSoftInputFromWindow(v.getWindowToken(), 0)
                }
            }
        }
    }

    fun hideLoadingView() {
        // Resets the overlay to the hidden state that onCreateView first gave it.
        loadingView?.run {
            this.visibility = View.GONE
            this.findViewById<View>(R.id.loadingview_bg)!!.visibility =
                View.INVISIBLE
            this.findViewById<BarmakTextView>(R.id.loadingview_info)!!.visibility =
                View.INVISIBLE
        }
    }

    fun hideSoftInput(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the focused view's token; when nothing has focus, a null token is passed.
        imm.hideSoftInputFromWindow(activity.getCurrentFocus()?.windowToken, 0);
    }

    fun hideSoftInputImplicit(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Same as hideSoftInput, except that it passes HIDE_NOT_ALWAYS instead of 0.
        imm.hideSoftInputFromWindow(activity.getCurrentFocus()?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
