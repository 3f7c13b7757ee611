/*
 * Shows a screen with two tabs, each backed by a fragment, where two text views act as the tab
 * buttons. initView creates both fragments, and initData simulates a click on the tab chosen by
 * the "is_doutu" extra. The click handler attaches the first fragment with replace, later swaps
 * fragments with hide/show, and tracks the visible one in mCurrFragment. The toolbar next button
 * toggles isEdit and pokes both fragments through onStart. Switching tabs or receiving the
 * "MINEEMOTICON_EDIT" bus event leaves edit mode first. A login banner appears only when no login
 * id is stored and the user has not dismissed it.
 */
package com.jalnodor.client.fast.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import common.lib.report.ReportHelper
import app.storage.StringExtraDelegate
import app.storage.getPreference
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.login.LoginPhoneActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.socialize.UMShareAPI
import common.support.base.activity.BaseCommonActivity
import core.client.data.base.store.DataSaveHolder
import android.widget.RelativeLayout
import common.view.BarmakTextView

@Route(path = "/main/mine/emoticon")
class MineEmoticonActivity : BaseCommonActivity() {

    private var mMineDoutuFragment: MineDoutuFragment? = null
    private var mMineExpressionFragment: MineExpressionFragment? = null
    /**
     * Null until the first tab click, which takes the replace path; every later click goes through
     * switchFragment instead.
     */
    private var mCurrFragment: Fragment? = null
    /**
     * Set from the "is_doutu" extra in checkBundle and onNewIntent; true selects the own tab, and
     * false (the default) selects the collect tab.
     */
    var IS_DOUTU: Boolean = false
    private val activity_mine_emoticon_own get() = findViewById<BarmakTextView>(R.id.activity_mine_emoticon_own)
    private val activity_mine_emoticon_collect get() = findViewById<BarmakTextView>(R.id.activity_mine_emoticon_collect)
    private val activity_mine_emoticon_logininfo get() = findViewById<RelativeLayout>(R.id.activity_mine_emoticon_logininfo)
    private val activity_mine_emoticon_logininfo_close get() = findViewById<View>(R.id.activity_mine_emoticon_logininfo_close)

    //标记bar是否处于编辑状态
    var isEdit: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_emoticon
    }

    override fun initListener() {}

    /**
     * performClick only runs the tab logic if the listeners from onTitleClick are already
     * registered; with no listener the call does nothing.
     */
    override fun initData() {
        if (IS_DOUTU) {
            activity_mine_emoticon_own.performClick()
        } else {
            activity_mine_emoticon_collect.performClick()
        }
    }

    override fun initView() {
        hideLoadState()
        initToolbar()
        initFragments()
    }

    private fun initFragments() {
        mMineDoutuFragment = MineDoutuFragment()
        mMineExpressionFragment = MineExpressionFragment()
    }

    private fun initToolbar() {
        setNextTextColor(R.color.base_color_accent)
        setTitleRes(R.string.module_my_emoticon)
        setNextIcon(R.drawable.ic_mine_skin_edit)
    }

    override fun initTitle() {
        // The observer is bound to this activity's lifecycle. An event only ever turns edit mode
        // off, by calling onNextClick while isEdit is true, and is ignored otherwise.
        LiveEventBus.get("MINEEMOTICON_EDIT", Any::class.java).observe(this, Observer {
            if (isEdit)
                onNextClick()
        })
    }

    override fun onNextClick() {
        super.onNextClick()
        // In edit mode the next text (colored in initToolbar) replaces the icon; leaving edit mode
        // reverses this.
        isEdit = !isEdit
        setNextIconVisible(!isEdit)
        setNextTextVisible(isEdit)
        // Calls onStart on both fragments directly, outside the lifecycle, whichever one is shown,
        // so their start-time code runs again after each toggle.
        mMineDoutuFragment?.onStart()
        mMineExpressionFragment?.onStart()
    }

    override fun onTitleClick() {
        super.onTitleClick()
        // The lambda receives the clicked view and dispatches on its id.
        setOnclickNoRepeat(
            activity_mine_emoticon_own,
            activity_mine_emoticon_collect,
            activity_mine_emoticon_logininfo,
            activity_mine_emoticon_logininfo_close
        ) {

            when (it.id) {
                R.id.activity_mine_emoticon_own -> {
                    updateTabs(true)
                    // First selection: the fragment is placed with replace and an empty tag.
                    if (mCurrFragment == null) {
                        mCurrFragment = mMineDoutuFragment
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.activity_mine_emoticon_frameLayout, mMineDoutuFragment!!, "")
                            .commit()
                    } else {
                        // Edit mode is left before switching, so the toolbar returns to the icon
                        // and both fragments are poked.
                        if (isEdit)
                            onNextClick()
                        // switchFragment returns without doing anything if either fragment is
                        // null.
                        switchFragment(mCurrFragment, mMineDoutuFragment, "")
                        mCurrFragment = mMineDoutuFragment
                    }
                }

                R.id.activity_mine_emoticon_collect -> {
                    updateTabs(false)
                    if (mCurrFragment == null) {
                        mCurrFragment = mMineExpressionFragment
                        supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.activity_mine_emoticon_frameLayout,
                                mMineExpressionFragment!!,
                                ""
                            )
                            .commit()
                    } else {
                        if (isEdit)
                            onNextClick()
                        switchFragment(mCurrFragment, mMineExpressionFragment, "")
                        mCurrFragment = mMineExpressionFragment
                    }
                }

                R.id.activity_mine_emoticon_logininfo -> {
                    //登录前埋点，记录页面来源
                    with(LoginPhoneActivity) {
                        // The LOGINPHONE_FROM_SOURCE extension from LoginPhoneActivity's companion
                        // writes the page source onto the intent before launch.
                        startWithIntent(this@MineEmoticonActivity, Intent().apply {
                            LOGINPHONE_FROM_SOURCE = ReportHelper.UserSession.mineEmoticonPage()
                        })
                    }
                }
                R.id.activity_mine_emoticon_logininfo_close -> {
                    // Persisting the dismissal keeps onStart from showing the banner again; both
                    // fragments then get updateRelativeParams(false).
                    DataSaveHolder.mineUnLoginTitleClose = true
                    activity_mine_emoticon_logininfo.visibility = View.GONE
                    mMineExpressionFragment?.updateRelativeParams(false)
                    mMineDoutuFragment?.updateRelativeParams(false)
                }
            }
        }
    }

    /**
     * Adds `to` the first time it is shown and later only toggles visibility. Example: own to
     * collect first hides own and adds collect; collect back to own then hides collect and shows
     * own, which is already added.
     */
    private fun switchFragment(from: Fragment?, to: Fragment?, tag: String) {
        if (from == null || to == null) return
        val transaction = supportFragmentManager.beginTransaction()
        if (!to.isAdded) {
            transaction.hide(from).add(
                R.id.activity_mine_emoticon_frameLayout, to, tag
            )
                .commit()
        } else {
            // This branch commits with commitAllowingStateLoss, while the add branch uses commit.
            transaction.hide(from).show(to)
                .commitAllowingStateLoss()
        }
    }

    /**
     * The selected tab gets the rounded drawable and white text; the other tab loses its
     * background and uses the base_181818 color.
     */
    private fun updateTabs(isDoutu: Boolean) {
        if (isDoutu) {
            activity_mine_emoticon_own.background =
                ContextCompat.getDrawable(this, R.drawable.shape_22c96a_17)
            activity_mine_emoticon_own.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            activity_mine_emoticon_collect.background = null
            activity_mine_emoticon_collect.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.base_181818
                )
            )
        } else {
            activity_mine_emoticon_collect.background =
                ContextCompat.getDrawable(this, R.drawable.shape_22c96a_17)
            activity_mine_emoticon_collect.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.white
                )
            )
            activity_mine_emoticon_own.background = null
            activity_mine_emoticon_own.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.base_181818
                )
            )
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every activity result to the UMShareAPI instance for this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent) {
        // Reads the extra from the new intent and reruns initData. Because mCurrFragment is
        // already set by then, the tab change goes through switchFragment.
        IS_DOUTU = intent.getBooleanExtra("is_doutu", false)
        initData()
        super.onNewIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        ReportHelper.onPageStart(
            ReportHelper.UserSession.mineEmoticonPage()
        )
        // The banner is shown when the "LOGIN_ID" preference equals 0 (its default) and has not
        // been dismissed. It is re-checked on each start, so returning from the login screen
        // updates it.
        activity_mine_emoticon_logininfo.visibility =
            if (getPreference("LOGIN_ID", 0) == 0 && !DataSaveHolder.mineUnLoginTitleClose)
                View.VISIBLE
            else
                View.GONE
    }

    override fun onStop() {
        // The reported source comes from the "action_from" extra, the key that
        // MINEEMOTICON_FROM_SOURCE writes, or falls back to the default source.
        ReportHelper.onPageEnd(
            ReportHelper.UserSession.mineEmoticonPage(),
            mapOf(ReportHelper.UserSession.sourceKey() to
                    if (intent.hasExtra("action_from"))
                        intent.getStringExtra("action_from")
                    else
                        ReportHelper.UserSession.defaultSource()
            )
        )
        super.onStop()
    }

    override fun checkBundle(savedInstanceState: Bundle?): Boolean {
        // The extra is read before the base check runs.
        IS_DOUTU = intent.getBooleanExtra("is_doutu", false)
        return super.checkBundle(savedInstanceState)
    }

    companion object Launcher {
        /**
         * Extension property that stores and reads a string under "action_from" on any Intent.
         */
        var Intent.MINEEMOTICON_FROM_SOURCE: String?
                by StringExtraDelegate("action_from")

        fun start(
            context: Context
        ) {
            context.startActivity(Intent(context, MineEmoticonActivity::class.java))
        }

        fun startWithIntent(
            context: Context,
            intent: Intent
        ) {
            // Points the caller's intent at this activity by class name, keeping its extras, such
            // as the source set through MINEEMOTICON_FROM_SOURCE.
            intent.setClassName(
                context,
                "com.jalnodor.client.fast.mine.MineEmoticonActivity"
            )
            context.startActivity(intent)
        }
    }
}
