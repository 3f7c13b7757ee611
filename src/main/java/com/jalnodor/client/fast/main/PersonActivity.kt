/*
 * Builds a bottom bar of four text tabs in code and swaps the matching fragment into the frame on
 * each tap. It observes the view model for version info, which may open an update dialog, and for
 * the default emoji list. That list is requested only when the setup guide starts the activity.
 * The packs download one at a time. Every ending of a download, whether done, failed or cancelled,
 * runs a step built from this activity and the same list.
 */
package com.jalnodor.client.fast.main

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.NewCodeData
import com.jalnodor.client.fast.base.BaseVmActivity
import common.support.model.DefaultEmoji
import common.support.utils.DownloadHelper
import common.support.utils.DownloadSubDir
import common.support.widget.bottombar.BottomBar
import core.client.app.base.upgrade.dialog.UpdateDialog
import java.io.File

/**
 * The main screen: the content screens as tabs of the bottom bar, the update dialog, and, when
 * the setup guide opens it, the download of the official emoji packs one after another.
 */
@Route(path = "/main/person")
class PersonActivity : BaseVmActivity<PersonViewModel>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PersonActivity::class.java))
        }
    }

    /**
     * The main screen draws no title bar.
     */
    override var isNeedTitleBar: Boolean = false
    /**
     * Index into the default list of the pack to download next. It is reset to 0 for each new list
     * and is public, so code outside this class can read and change it.
     */
    var emojiIndex = 0
    /**
     * Set once a dialog is shown, which blocks a second dialog.
     */
    var updateDialog: UpdateDialog? = null

    /** The tabs: emoji packs, stickers, skins, mine. */
    private val tabTitles = intArrayOf(R.string.main_tab_expression, R.string.main_tab_doutu, R.string.main_tab_skin, R.string.main_tab_mine)

    /** The screen of a tab. */
    private fun createTabFragment(index: Int): Fragment? = when (index) {
        // Every call builds a new fragment, so each tab switch starts that screen afresh.
        0 -> com.jalnodor.client.fast.emoticon.ExpressionFragment()
        1 -> com.jalnodor.client.fast.emoticon.DoutuFragment()
        2 -> com.jalnodor.client.fast.skin.SkinFragment()
        3 -> MineFragment()
        else -> null
    }

    override fun getLayoutId() = R.layout.activity_person
    override fun getViewModelClass() = PersonViewModel::class.java

    override fun initView() {
        hideLoadState()
        val bottomBar = findViewById<BottomBar>(R.id.bottomBar)
        tabTitles.forEachIndexed { index, title ->
            val tab = TextView(this)
            tab.setText(title)
            tab.gravity = Gravity.CENTER
            // Padding is in raw pixels.
            tab.setPadding(0, 24, 0, 24)
            tab.setOnClickListener { selectTab(index) }
            // Zero width with weight 1 makes every tab equally wide.
            bottomBar.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        selectTab(0)
    }

    private fun selectTab(index: Int) {
        val bottomBar = findViewById<BottomBar>(R.id.bottomBar)
        // Casts every child to TextView, so the bar must hold only the tabs added in initView. The
        // selected tab turns green and the others grey.
        for (i in 0 until bottomBar.childCount) {
            (bottomBar.getChildAt(i) as TextView).setTextColor(
                ContextCompat.getColor(this, if (i == index) R.color.green_22C96A else R.color.base_9B9B9B)
            )
        }
        // An index with no fragment updates only the colours.
        val fragment = createTabFragment(index) ?: return
        // Commits even after the state is saved, accepting that the change may be lost if the
        // activity is restored.
        supportFragmentManager.beginTransaction().replace(R.id.main_frameLayout, fragment).commitAllowingStateLoss()
    }

    override fun initTitle() {
        viewModel.newCodeData.observe(this) { data ->
            if (data?.upgradeType == 2 || data?.upgradeType == 3) {
                showUpdateDialog(data)
            }
        }
        viewModel.defaultEmojis.observe(this) { list ->
            emojiIndex = 0
            downLoadEmoji(list)
        }
    }

    override fun initListener() {
    }

    override fun initData() {
        viewModel.getNewCode()
        if (intent.getBooleanExtra("is_start_form_input_guide", false)) {
            viewModel.getDefaultEmojis()
        }
    }

    /** Downloads the pack at emojiIndex; each end (done, failed, cancelled) goes on to the next. */
    fun downLoadEmoji(list: MutableList<DefaultEmoji>) {
        // Stops once the index passes the end; an empty list downloads nothing.
        if (emojiIndex >= list.size) {
            return
        }
        // This pack's progress, failure and cancel handlers each get the pack itself; the
        // completion and both error paths go on through nextStep.
        val emoji = list[emojiIndex]
        val nextStep = { EmojiDownloadStep(this, list).loadNextEmoji() }
        DownloadHelper.downloadToSubDir(
            DownloadSubDir.EXPRESSION_DIR,
            downloadUrl = emoji.download,
            onStart = ExpressionNameIgnorer::ignoreName,
            onProgressUpdate = ExpressionProgressReporter(emoji)::reportProgress,
            onComplete = { _, _ -> nextStep() },
            onError = ExpressionDownloadFailure(emoji, nextStep)::onDownloadFailed,
            onCancle = ExpressionDownloadCancel(emoji, nextStep)::onDownloadCancelled
        )
    }

    private fun showUpdateDialog(data: NewCodeData) {
        // No dialog opens without a package address or once updateDialog is set; nothing in this
        // class clears it.
        if (data.packageAddr.isEmpty() || updateDialog != null) {
            return
        }
        val dialog = UpdateDialog(this, data.upgradeType, data.version, data.upgradeMsg)
        // The update button hands the dialog, the data and this activity to a helper that checks
        // permissions and downloads.
        dialog.setOnUpdateListener { UpdateDialogClickAction(dialog, data, this).checkPermissionsAndDownload() }
        dialog.setOnDismissListener(UpdateDismissListener(data, this))
        dialog.show()
        updateDialog = dialog
    }

    fun installApk(apk: File) {
        // The authority must match a FileProvider declared for the app. The installer gets read
        // access to the content URI and starts in a new task.
        val uri = FileProvider.getUriForFile(this, "com.jalnodor.client.fast.fileprovider", apk)
        startActivity(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }
}
