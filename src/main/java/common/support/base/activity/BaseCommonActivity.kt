/*
 * Provides a base activity that builds a common screen shell and runs subclass setup hooks in a
 * fixed order. onCreate applies the stored language, registers the activity in ActivityStack and
 * styles the system bars. If checkBundle accepts the extras, it inflates base_activity_layout and
 * stacks the subclass layout and a hidden overlay in one FrameLayout. Two separate loading
 * mechanisms follow: the overlay held in loadingView, and the MyLoadingView widget driven by
 * posted states. Title-bar, soft-keyboard, debounced-click and navigation helpers work on those
 * views, and one shared lastClickTime links all click debouncing.
 */
package common.support.base.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import common.lib.util.ActivityStack
import com.umeng.message.PushAgent
import common.support.R
import common.support.base.BaseApp
import common.support.widget.FitTransparentStatusBarTitleLayout
import common.support.widget.loading.MyLoadingView
import common.view.BarmakTextView
import androidx.core.view.isVisible
import app.language.LanguageManager
import app.storage.PrefStore
import com.umeng.analytics.MobclickAgent

/**
 * Subclasses supply the layout id and the init hooks. Implementing ReloadListner lets the base
 * MyLoadingView call reload() on this activity.
 */
abstract class BaseCommonActivity : FragmentActivity(), MyLoadingView.ReloadListner {

    /**
     * Read once during construction by calling the abstract getLayoutId(). In onCreate, -1 means
     * no content layout, so neither the content nor the overlay is inflated.
     */
    private var contentLayoutId: Int? = getLayoutId()
    /**
     * Read in onCreate after setContentView to set the fbarTitle visibility. Later changes need
     * showTitleBar.
     */
    open var isNeedTitleBar = true
    /**
     * Shared by every debounced click and long-click listener of this activity. A tap on one view
     * therefore blocks taps on all the others for the interval.
     */
    private var lastClickTime: Long = 0

    /**
     * Holds the overlay inflated from view_net_loading. It stays null when the layout id is -1 or
     * checkBundle fails, and every overlay helper checks for null first.
     */
    protected var loadingView: View? = null
    /**
     * Cached at the end of onCreate and used only by hideInputWindow; the other keyboard helpers
     * fetch their own manager.
     */
    private var imm: InputMethodManager? = null


    /**
     * onCreate calls the hooks only when checkBundle passes, in this order: initHeader, initExtra,
     * initView, initTopBar, initTitle, initListener, onTitleClick, initData.
     */
    abstract fun initData()
    abstract fun initListener()
    abstract fun initTitle()
    open fun initHeader() {}
    open fun initTopBar() {}
    abstract fun getLayoutId(): Int
    abstract fun initView()
    fun initExtra() {}

    /**
     * Receives the intent extras, which may be null. Returning false makes onCreate finish the
     * activity before any layout is set or any hook runs.
     */
    open fun checkBundle(bundle: Bundle?) = true

    /**
     * Bound to the ivNextView click in onCreate.
     */
    protected open fun onNextClick() {}
    /**
     * onCreate calls this once, between initListener and initData, rather than from a click.
     */
    open fun onTitleClick() {}
    /**
     * Bound to the back icon. It hides the keyboard through the overlay's window token, then
     * finishes, which also plays the back transition.
     */
    protected open fun hideInputAndFinish() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(loadingView?.windowToken, 0)
        finish()
    }


    /**
     * Passes the context wrapped by LanguageManager to the base class before any resources load,
     * so resource lookups in this activity go through the wrapped context.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LanguageManager.wrapContext(newBase))
    }

    /**
     * Looks up tvTitle in base_activity_layout. Call it only after onCreate has set that layout,
     * because a null lookup makes the run block throw.
     */
    fun setTitle(title: String): TextView {
        val baseTitle = findViewById<BarmakTextView>(R.id.tvTitle)
        baseTitle.run {
            text=title
        }
        return baseTitle
    }

    fun setBackVisible(isVisible: Boolean) {
        val back = findViewById<ImageView>(R.id.ivBack)
        back.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Unlike the other title helpers, this one tolerates a missing fbarTitle, such as after
     * checkBundle has rejected the extras.
     */
    fun showTitleBar(isShow: Boolean) {
        val titleLayout = findViewById<FitTransparentStatusBarTitleLayout>(R.id.fbarTitle)
        if (titleLayout != null) {
            titleLayout.isVisible = isShow
        }
    }

    /**
     * Toggles the ivNext image but returns the tvNext text view, like the other next helpers, so
     * callers can chain on the text.
     */
    fun setNextIconVisible(isVisible: Boolean): TextView {
        val tv_right = findViewById<ImageView>(R.id.ivNext)
        tv_right.visibility = if (isVisible) View.VISIBLE else View.GONE
        return findViewById(R.id.tvNext)
    }

    fun setNextIcon(imgID: Int): TextView {
        val tv_right = findViewById<ImageView>(R.id.ivNext)
        tv_right.setImageResource(imgID)
        tv_right.setVisibility(View.VISIBLE)
        return findViewById(R.id.tvNext)
    }


    fun setNextText(title: String): TextView {
        val tv_right = findViewById<BarmakTextView>(R.id.tvNext)
        tv_right.setText(title)
        tv_right.setVisibility(View.VISIBLE)
        return findViewById(R.id.tvNext)
    }

    fun setNextTextVisible(isVisible: Boolean): TextView {
        val tv_right = findViewById<BarmakTextView>(R.id.tvNext)
        tv_right.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
        return findViewById(R.id.tvNext)
    }

    fun setTitleRes(title: Int): TextView {
        val tv_title = findViewById<BarmakTextView>(R.id.tvTitle)
        tv_title.setText(getString(title))
        return findViewById(R.id.tvTitle)
    }

    fun setNextTextRes(title: Int): TextView {
        val tv_right = findViewById<BarmakTextView>(R.id.tvNext)
        tv_right.setText(getString(title))
        tv_right.setVisibility(View.VISIBLE)
        return findViewById(R.id.tvNext)
    }

    /**
     * color is a color resource id that is resolved through resources, not a raw ARGB value.
     */
    fun setNextTextColor(color: Int): TextView {
        val tv_right = findViewById<BarmakTextView>(R.id.tvNext)
        tv_right.setTextColor(resources.getColor(color))
        return findViewById(R.id.tvNext)
    }

    /**
     * Clears the translucent flags and lays out behind the status and navigation bars. It paints
     * the navigation bar black and the status bar with R.color.black. The final setDarkMode(true)
     * replaces the whole systemUiVisibility set a few lines earlier.
     */
    private fun initSystemBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setNavigationBarColor(Color.BLACK)
            window.setStatusBarColor(resources.getColor(R.color.black))
            setDarkMode(true)
        }
    }

    /**
     * Assigns the whole systemUiVisibility instead of adding flags. true gives a light status bar
     * (dark icons) plus fullscreen layout; false gives fullscreen plus stable layout. Any
     * exception is only printed.
     */
    private fun setDarkMode2(isDark: Boolean) {
        try {
            val window = window
            val decorView = window.decorView
            if (isDark) {
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            } else {
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun setDarkMode(isDark: Boolean) {
        setDarkMode2(isDark)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so that views inflated afterwards use it. The stored value
        // defaults to 2 when nothing is saved under save_language.
        LanguageManager.getInstance()
            .applyLanguage(this, PrefStore.getInt("save_language", 2))
        super.onCreate(savedInstanceState)
        // Removed again in onDestroy. releaseResources and exitProcess act on the whole stack.
        ActivityStack.getInstance().addActivity(this)

        //友盟APP激活
        PushAgent.getInstance(this).onAppStart()
        // initSystemBar repeats this version check. The transparent status bar set right after it
        // overrides the black color set inside.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initSystemBar()
            window.statusBarColor = Color.TRANSPARENT
        }
        val bundle = intent.extras
        // When checkBundle returns false, the activity finishes without a layout and none of the
        // init hooks run. It was still added to ActivityStack and is removed in onDestroy.
        if (checkBundle(bundle)) {
            setContentView(R.layout.base_activity_layout)

            // This local shadows the loadingView field. It is the MyLoadingView state widget,
            // which the show and hide state helpers look up again by id; the field holds the
            // separate overlay.
            val loadingView = findViewById<MyLoadingView>(R.id.base_activity_loadingview)
            loadingView?.setOnReloadListener(this)

            // The !! cannot fail, since the field was filled from getLayoutId(), which returns a
            // non-null Int.
            val contentLayoutId = contentLayoutId!!
            if (contentLayoutId != -1) {
                this.loadingView = View.inflate(this, R.layout.view_net_loading, null)

                val view = View.inflate(this, contentLayoutId, null)

                this.loadingView!!.visibility = View.GONE
                // swallow touches so they don't reach the content beneath the overlay
                this.loadingView!!.setOnClickListener { }
                val frameLayout = findViewById<FrameLayout>(R.id.base_activity_framelayout)
                frameLayout.addView(view)
                // Added after the content, so the overlay draws above it when visible.
                frameLayout.addView(this.loadingView)
            }

            // Visibility and click bindings are set before the hooks run, so a subclass can
            // re-bind or re-style them in initView or later.
            val titleBar = findViewById<View>(R.id.fbarTitle);
            titleBar?.visibility = if (isNeedTitleBar) View.VISIBLE else View.GONE
            findViewById<View>(R.id.ivBack).setOnClickListener { hideInputAndFinish() }
            findViewById<View>(R.id.ivNextView).setOnClickListener { onNextClick() }
            initHeader()
            initExtra()
            initView()
            initTopBar()
            initTitle()
            this.initListener()
            onTitleClick()
            initData()
        } else {
            finish()
        }
        // Assigned after the hooks, so a hideInputWindow call made from an init hook finds imm
        // null and skips the hide.
        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    }

    /**
     * Uses reflection to look up a LayoutParams class and its dark-mode flag by name, then calls
     * setExtraFlags(value, mask) on the window. true sets the flag; false clears it under the same
     * mask. If any lookup or the call fails, it prints the trace and returns false.
     */
    fun setStatusBarDarkMode(darkmode: Boolean): Boolean {
        val cls = window.javaClass
        try {
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            val darkModeFlag = field.getInt(layoutParams)
            val setExtraFlags = cls.getMethod(
                "setExtraFlags",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            )
            setExtraFlags.invoke(window, if (darkmode) darkModeFlag else 0, darkModeFlag)
            return true
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Hides the keyboard of the focused view whenever the activity stops. With no focused view,
     * the token passed is null.
     */
    override fun onStop() {
        super.onStop()
        hideSoftInput(this)
    }

    /**
     * Every finish, including those from back presses and hideInputAndFinish, plays the back
     * animations.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_back_in, R.anim.anim_back_out)
    }


    /**
     * Shows the overlay with its background and message. It does nothing when the overlay was
     * never inflated.
     */
    protected fun showInfo(info: String) {
        if (loadingView != null) {
            loadingView!!.visibility = View.VISIBLE
            loadingView!!.findViewById<View>(R.id.loadingview_bg).visibility = View.VISIBLE
            loadingView!!.findViewById<BarmakTextView>(R.id.loadingview_info).visibility =
                View.VISIBLE
            loadingView!!.findViewById<BarmakTextView>(R.id.loadingview_info).text = info
        }
    }

    protected fun showInfoRes(info: Int) {
        if (loadingView != null) {
            loadingView!!.visibility = View.VISIBLE
            loadingView!!.findViewById<View>(R.id.loadingview_bg).visibility = View.VISIBLE
            loadingView!!.findViewById<BarmakTextView>(R.id.loadingview_info).visibility =
                View.VISIBLE
            loadingView!!.findViewById<BarmakTextView>(R.id.loadingview_info).text =
                getString(info)
        }
    }

    /**
     * The inner views become INVISIBLE, not GONE. A later showLoadingOverlay therefore shows the
     * overlay without its background or text until showInfo makes them visible again.
     */
    protected fun hideLoadingView() {
        if (loadingView != null) {
            loadingView!!.visibility = View.GONE
            loadingView!!.findViewById<View>(R.id.loadingview_bg).visibility = View.INVISIBLE
            loadingView!!.findViewById<BarmakTextView>(R.id.loadingview_info).visibility =
                View.INVISIBLE
        }
    }

    protected fun showLoadingOverlay() {
        if (loadingView != null) {
            loadingView!!.visibility = View.VISIBLE
        }
    }


    /**
     * These state helpers drive the MyLoadingView in the base layout, separate from the overlay.
     * Each passes the same widget as the view argument and does nothing if the id is absent. Only
     * loading and empty reset isEnd.
     */
    fun showLoading() {
        findViewById<MyLoadingView>(R.id.base_activity_loadingview)?.isEnd = false
        findViewById<MyLoadingView>(R.id.base_activity_loadingview)?.postLoadState(MyLoadingView.State.LOADING,findViewById(R.id.base_activity_loadingview))
    }

    fun showLoadFailed() {
        findViewById<MyLoadingView>(R.id.base_activity_loadingview)?.postLoadState(MyLoadingView.State.LOADING_FALIED,findViewById(R.id.base_activity_loadingview))
    }

    fun showEmpty() {
        findViewById<MyLoadingView>(R.id.base_activity_loadingview)?.isEnd = false
        findViewById<MyLoadingView>(R.id.base_activity_loadingview)?.postLoadState(MyLoadingView.State.LOADING_EMPTY,findViewById(R.id.base_activity_loadingview))
    }

    fun showSuccess() {
        findViewById<MyLoadingView>(R.id.base_activity_loadingview)?.postLoadState(MyLoadingView.State.SUCCESS,findViewById(R.id.base_activity_loadingview))
    }

    fun hideLoadState() {
        findViewById<MyLoadingView>(R.id.base_activity_loadingview)?.postLoadState(MyLoadingView.State.GONE,findViewById(R.id.base_activity_loadingview))
    }

    /**
     * Back first dismisses a visible overlay; the default back handling runs only when the overlay
     * is hidden or absent.
     */
    override fun onBackPressed() {
        val isVisible = loadingView?.run { visibility == View.VISIBLE } ?: false
        if (isVisible) {
            hideLoadingView()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Clears focus, marks the window's soft input state as hidden, then hides the keyboard through
     * the cached manager.
     */
    fun hideInputWindow(view: View) {
        view.clearFocus()
        val window = window
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Only requests focus and sets the window's soft input state; unlike showSoftInput, it shows
     * nothing directly.
     */
    fun showSoftInputFromWindow(view: View) {
        view.requestFocus()
        val window = window
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
    }

    /**
     * This and the following helpers take any Activity, not just this one, and fetch the manager
     * from it.
     */
    fun showSoftInput(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val window = activity.window
        imm.showSoftInput(window.decorView, InputMethodManager.SHOW_FORCED)
    }

    fun toggleSoftInput(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    fun hideSoftInput(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
    }

    fun hideSoftInputForced(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            activity.currentFocus?.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    /**
     * Posts to the EditText's queue and forces the keyboard open 400 ms later.
     */
    fun showSoftInputDelayed(editText: EditText) {
        editText.postDelayed({
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
        }, 400)
    }

    /**
     * MyLoadingView calls this through ReloadListner. The base version only switches the widget
     * back to LOADING; a subclass overrides it to fetch data again.
     */
    override fun reload() {
        findViewById<MyLoadingView>(R.id.base_activity_loadingview)?.postLoadState(MyLoadingView.State.LOADING, findViewById(R.id.base_activity_loadingview))
    }

    /**
     * Any exception from starting the activity, such as ActivityNotFoundException, is swallowed
     * without a trace. The startActivity override below still applies the transition.
     */
    protected fun startClass(clazz: Class<*>?) {
        try {
            startActivity(Intent(this, clazz))
        } catch (e: Exception) {
        }
    }

    /**
     * Puts the whole bundle as a single extra under bundleName rather than merging it into the
     * intent's extras. The receiver reads it with getBundleExtra(bundleName).
     */
    protected fun startActivityWithBundle(clazz: Class<*>?, bundleName: String?, bundle: Bundle?) {
        try {
            val intent = Intent(this, clazz)
            intent.putExtra(bundleName, bundle)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * A null clazz throws at !!, the exception is caught, and nothing starts.
     */
    protected fun startActivityWithClass(intent: Intent, clazz: Class<*>?) {
        try {
            intent.setClass(this, clazz!!)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Clears the whole ActivityStack, not just this activity.
     */
    protected fun releaseResources() {
        ActivityStack.getInstance().clearActivities()
    }

    /**
     * Clears the stack, then ends the process with killProcess followed by System.exit.
     */
    protected fun exitProcess() {
        ActivityStack.getInstance().clearActivities()
        android.os.Process.killProcess(android.os.Process.myPid())
        System.exit(0)
    }

    fun getContext(): Context {
        return this
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.getInstance().removeActivity(this)
    }

    /**
     * Installs one debounced listener per non-null view, and all of them share lastClickTime.
     * Example with 300 ms: taps at 1000 and 1200 ms run only the first; a tap at 1300 runs because
     * 300 >= 300.
     */
    fun setOnclickNoRepeat(
        vararg views: View?,
        interval: Long = 300L,
        onClick: (View) -> Unit
    ) {
        views.forEach { it?.clickNoRepeat(interval, onClick) }
    }

    fun setOnLongClickNoRepeat(
        vararg views: View?,
        interval: Long = 300L,
        onLongClick: (View) -> Unit
    ) {
        views.forEach { it?.longClickNoRepeat(interval, onLongClick) }
    }

    private fun View.clickNoRepeat(interval: Long = 300L, action: (View) -> Unit) {
        this.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val currentTime = System.currentTimeMillis()
                if (lastClickTime == 0L || (currentTime - lastClickTime >= interval)) {
                    lastClickTime = currentTime
                    action(view)
                }
            }
        })
    }
    /**
     * Returns false, so the long press is not consumed and the view's click handling may still
     * follow. It updates the same lastClickTime as the click listeners.
     */
    private fun View.longClickNoRepeat(interval: Long = 300L, action: (View) -> Unit) {
        this.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(view: View): Boolean {
                val currentTime = System.currentTimeMillis()
                if (lastClickTime == 0L || (currentTime - lastClickTime >= interval)) {
                    lastClickTime = currentTime
                    action(view)
                }
                return false
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // MobclickAgent is told of every pause of this activity, paired with the resume call
        // below.
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    /**
     * Passing an isAnim extra set to true disables the transition; absent or false plays the enter
     * animation. Intents started through the helpers above pass through here too.
     */
    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        val isAnim = intent.getBooleanExtra("isAnim", false)
        if (!isAnim) {
            overridePendingTransition(R.anim.anim_enter_in, R.anim.anim_enter_out)
        } else {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Always plays the enter animation; the isAnim extra is not checked here.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        overridePendingTransition(R.anim.anim_enter_in, R.anim.anim_enter_out)
    }

}
