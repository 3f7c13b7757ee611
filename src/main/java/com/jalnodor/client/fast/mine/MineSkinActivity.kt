/*
 * Hosts a two-tab screen that swaps an own-skins fragment and a collected-skins fragment inside
 * one frame layout, with a toolbar button that toggles an edit mode shared by both tabs. initView
 * sets up the toolbar and creates both fragments. onTitleClick attaches the click handlers for the
 * tabs and the login banner. initData simulates a tap on the collected tab, which works only once
 * those handlers are attached. Edit mode lives in isEdit and is pushed to the fragments through
 * refreshAdapter, and an event-bus message can also end it from outside.
 */
package com.jalnodor.client.fast.mine

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import core.client.data.base.store.DataSaveHolder
import android.widget.RelativeLayout
import common.view.BarmakTextView
import app.fast.mine.skin.MineSkinOwnFragment
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.login.LoginPhoneActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import common.support.base.activity.BaseCommonActivity
import common.lib.report.KeyRecordTracker
import common.lib.report.ReportHelper
import app.storage.StringExtraDelegate
import app.storage.getPreference

class MineSkinActivity : BaseCommonActivity() {

    companion object Launcher {
        // Source page carried in the launching intent's extras
        var Intent.MINESKIN_FROM_SOURCE: String? by StringExtraDelegate("action_from")

        fun start(context: Context) {
            context.startActivity(Intent(context, MineSkinActivity::class.java))
        }

        /**
         * Reuses the caller's intent and only retargets it, so extras already set on it, such as
         * MINESKIN_FROM_SOURCE, reach this activity.
         */
        fun startWithIntent(context: Context, intent: Intent) {
            intent.setClassName(context, MineSkinActivity::class.java.name)
            context.startActivity(intent)
        }
    }

    /**
     * True while edit mode is on. It is flipped only by onNextClick, so the toolbar state and the
     * fragments stay in step.
     */
    var isEdit: Boolean = false
    private val activity_mine_skin_own get() = findViewById<BarmakTextView>(R.id.activity_mine_skin_own)
    private val activity_mine_skin_collect get() = findViewById<BarmakTextView>(R.id.activity_mine_skin_collect)
    private val activity_mine_skin_logininfo get() = findViewById<RelativeLayout>(R.id.activity_mine_skin_logininfo)
    private val activity_mine_skin_logininfo_close get() = findViewById<View>(R.id.activity_mine_skin_logininfo_close)
    private var ownFragment: MineSkinOwnFragment? = null
    private var collectFragment: MineSkinCollectFragment? = null
    /**
     * Stays null until the first tab tap. That first tap then uses replace, and every later tap
     * uses switchFragment.
     */
    private var currFragment: Fragment? = null

    override fun getLayoutId(): Int = R.layout.activity_mine_skin

    private fun initFragments() {
        ownFragment = MineSkinOwnFragment()
        collectFragment = MineSkinCollectFragment()
    }

    private fun initToolbar() {
        setTitleRes(R.string.module_my_skin)
        setNextTextColor(R.color.base_color_accent)
        setNextIcon(R.drawable.ic_mine_skin_edit)
    }

    /**
     * Silently does nothing if either fragment is null. The first time a fragment is shown it is
     * added with a tag; after that it is only shown, and the old one is always hidden rather than
     * removed, so each fragment keeps its state.
     */
    private fun switchFragment(from: Fragment?, to: Fragment?, tag: String) {
        if (from == null || to == null) return
        val transaction = supportFragmentManager.beginTransaction()
        if (!to.isAdded) {
            transaction
                .hide(from)
                .add(R.id.activity_mine_skin_frameLayout, to, tag)
                .commit()
        } else {
            transaction.hide(from).show(to).commitAllowingStateLoss()
        }
    }

    /**
     * Gives the selected tab the filled background and white text, and returns the other tab to no
     * background and dark text.
     */
    private fun updateTabStyles(isOwnTab: Boolean) {
        if (isOwnTab) {
            activity_mine_skin_own.background = ContextCompat.getDrawable(this, R.drawable.shape_22c96a_17)
            activity_mine_skin_own.setTextColor(ContextCompat.getColor(this, R.color.white))
            activity_mine_skin_collect.background = null
            activity_mine_skin_collect.setTextColor(ContextCompat.getColor(this, R.color.base_181818))
        } else {
            activity_mine_skin_collect.background = ContextCompat.getDrawable(this, R.drawable.shape_22c96a_17)
            activity_mine_skin_collect.setTextColor(ContextCompat.getColor(this, R.color.white))
            activity_mine_skin_own.background = null
            activity_mine_skin_own.setTextColor(ContextCompat.getColor(this, R.color.base_181818))
        }
    }

    override fun initData() {
        activity_mine_skin_collect.performClick()
    }

    override fun initListener() {

    }

    override fun initView() {
        hideLoadState()
        initToolbar()
        initFragments()
    }

    override fun initTitle() {
        // When another screen posts this event, edit mode is turned off if it is on. A true
        // payload additionally reloads the own-skins list.
        LiveEventBus.get("MINE_SKIN_EDIT", Boolean::class.javaObjectType).observe(this, Observer {
            if (isEdit == true) {
                onNextClick()
            }
            if ((it as Boolean) == true) {
                ownFragment?.refreshAdapter()
            }
        })
    }

    /**
     * Toggles edit mode. The edit icon shows while not editing and the text button shows while
     * editing, and both fragments redraw for the new mode.
     */
    override fun onNextClick() {
        super.onNextClick()
        isEdit = !isEdit
        setNextIconVisible(!isEdit)
        setNextTextVisible(isEdit)
        ownFragment?.refreshAdapter()
        collectFragment?.refreshAdapter()
    }

    override fun onTitleClick() {
        super.onTitleClick()
        // Click handlers are registered here, inside the title-click hook, rather than in
        // initListener.
        setOnclickNoRepeat(activity_mine_skin_own, activity_mine_skin_collect, activity_mine_skin_logininfo, activity_mine_skin_logininfo_close) {
            when (it.id) {
                R.id.activity_mine_skin_own -> {
                    updateTabStyles(true)
                    // Example: initData taps "collected", so currFragment is null and
                    // collectFragment replaces the container. Tapping "own" next adds ownFragment
                    // and hides collect. Tapping "collected" again hides own and shows the
                    // existing collect.
                    if (currFragment == null) {
                        currFragment = ownFragment
                        supportFragmentManager.beginTransaction().replace(R.id.activity_mine_skin_frameLayout, ownFragment!!, "").commit()
                    } else {
                        // Leaves edit mode before changing tabs, so the newly shown tab does not
                        // open in edit state.
                        if (isEdit == true) {
                            onNextClick()
                        }
                        switchFragment(currFragment, ownFragment, "");
                        currFragment = ownFragment
                    }
                }

                R.id.activity_mine_skin_collect -> {
                    updateTabStyles(false)
                    if (currFragment == null) {
                        currFragment = collectFragment
                        supportFragmentManager.beginTransaction().replace(R.id.activity_mine_skin_frameLayout, collectFragment!!, "").commit()
                    } else {
                        if (isEdit == true) {
                            onNextClick()
                        }
                        switchFragment(currFragment, collectFragment, "");
                        currFragment = collectFragment
                    }
                }

                R.id.activity_mine_skin_logininfo -> {
                    with(LoginPhoneActivity) {
                        startWithIntent(this@MineSkinActivity, Intent().apply {
                            LOGINPHONE_FROM_SOURCE = ReportHelper.mineSkinPage()
                        })
                    }
                }

                R.id.activity_mine_skin_logininfo_close -> {
                    // The dismissal is persisted, so onStart keeps the banner hidden on later
                    // visits.
                    DataSaveHolder.mineUnLoginTitleClose = true
                    activity_mine_skin_logininfo.visibility = View.GONE
                }
            }
        }

    }

    override fun onStart() {
        super.onStart()
        KeyRecordTracker.reportRecordedPageStart(ReportHelper.mineSkinPage())
        // Login hint shows only while logged out and not dismissed
        activity_mine_skin_logininfo.visibility =
            if (getPreference("LOGIN_ID", 0) == 0 && !DataSaveHolder.mineUnLoginTitleClose) View.VISIBLE else View.GONE
    }

    override fun onStop() {
        // Reports the page end before calling super, pairing it with the start reported in
        // onStart.
        KeyRecordTracker.reportRecordedPageEnd(ReportHelper.mineSkinPage(), mapOf(
            ReportHelper.paramKey() to ReportHelper.paramValue()
        ))
        super.onStop()
    }
}
