/*
 * Shows the packs of one emoji set as a vertical list and lets the user download a pack or open
 * its detail page. checkBundle copies the set position, id and name from the Intent extras into
 * fields; initView then uses the name and loadData uses the id. When a download finishes, a copy
 * of the pack is stored in the cached "expression_current_download_list", the adapter's
 * id-to-Emoji map is rebuilt from that list, and the pack is posted on the EXPRESSION_ADD bus. The
 * observer registered in initTitle handles that post by replacing the row at
 * expressionPositionChild. onStart rebuilds the same map from the cache each time the page becomes
 * visible.
 */
package com.jalnodor.client.fast.emoticon

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.Emoji
import com.jalnodor.client.fast.base.BaseVmRecycleViewActivity
import com.jalnodor.client.fast.emoticon.adapter.ExpressionExtraAdapter
import inputmethod.permission.requestPermissionsUseXXPermissionIncludeDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import common.lib.report.KeyRecordTracker
import common.lib.report.ReportHelper
import app.storage.Logger2 as AppLog
import app.storage.IntExtraDelegate
import app.storage.ObjectCache
import app.storage.StringExtraDelegate
import app.storage.getPreference
import app.ui.showLongToast
import common.support.utils.DownloadHelper
import common.support.utils.DownloadSubDir
import java.io.File
import okhttp3.Call

/**
 * The list rows are Emoji items bound by ExpressionExtraAdapter; the view model type is returned
 * by getViewModelClass.
 */
class ExpressionExtraActivity :
    BaseVmRecycleViewActivity<ExpressionExtraViewModel, Emoji, ExpressionExtraAdapter.ExpressionLinearViewHolder>() {

    companion object {
        /**
         * 表情集位置
         */
        var Intent.ExpressionTypePosition: Int? by IntExtraDelegate()

        /**
         * 表情集合 id
         **/
        var Intent.ExpressionTypeId: Int? by IntExtraDelegate()

        /**
         * 表情集合名称
         **/
        var Intent.ExpressiontypeName: String? by StringExtraDelegate()

        /**
         * 从何处而来
         */
        var Intent.EXPRESSIONEXTRA_FROM_SOURCE: String? by StringExtraDelegate()

        @JvmName("setFromSourceExtra") fun setFromSource(intent: Intent, value: String?) { intent.EXPRESSIONEXTRA_FROM_SOURCE = value }
        @JvmName("setExpressionTypeIdExtra") fun setExpressionTypeId(intent: Intent, value: Int?) { intent.ExpressionTypeId = value }
        @JvmName("setExpressiontypeNameExtra") fun setExpressiontypeName(intent: Intent, value: String?) { intent.ExpressiontypeName = value }
        @JvmName("setExpressionTypePositionExtra") fun setExpressionTypePosition(intent: Intent, value: Int?) { intent.ExpressionTypePosition = value }

        /**
         * Callers fill the extras through the setters above before calling this, because
         * checkBundle reads them back from this same Intent.
         */
        fun start(
            context: Context,
            intent: Intent
        ) {
            // The target is set by class name on the caller's Intent, so any extras already placed
            // on it are kept.
            intent.setClassName(context, "com.jalnodor.client.fast.emoticon.ExpressionExtraActivity")
            context.startActivity(intent)
        }
    }

    /**
     * 表情集位置
     */
    private var expressionTypePosition: Int? = -1

    /**
     * 表情集合 id
     **/
    private var expressionTypeId: Int? = -1

    /**
     * 表情集合名称
     **/
    private var expressiontypeName: String? = ""

    /**
     * Assigned only in createAdapter; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var expressionAdapter: ExpressionExtraAdapter

    override fun createAdapter(): BaseQuickAdapter<Emoji, ExpressionExtraAdapter.ExpressionLinearViewHolder> {
        expressionAdapter = ExpressionExtraAdapter()
        return expressionAdapter
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    override fun initListener() {
        super.initListener()
        // position is the adapter index at click time, and the download callbacks below capture it
        // for their row refreshes.
        expressionAdapter.onExpressionExtraItemClickListener = { emoji, view, position ->
            when (view.id) {
                R.id.item_fragment_expression_linear_progressBar/*下载*/ -> {
                    // Packs already added ignore taps; otherwise a tap either cancels a running
                    // download or starts a new one.
                    if (!emoji.isAdded) {
                        if (emoji.downLoadCall != null) {
                            val downLoadCall = emoji.downLoadCall
                            // A stored call that has not executed yet is left alone, so that tap
                            // does nothing.
                            if (downLoadCall != null && downLoadCall.isExecuted()) {
                                downLoadCall.cancel()
                                emoji.downLoadCall = null
                            }
                        } else {
                            // The download starts only when every requested permission is granted.
                            // Its Call is stored on the emoji so the next tap can cancel it.
                            requestPermissionsUseXXPermissionIncludeDialog(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), { grantedList: List<String>, allGranted: Boolean ->
                                if (allGranted) {
                                    KeyRecordTracker.reportEvent(ReportHelper.UserSession.expressionExtraPage(), "emoticon", "eventEmoticon", emoji.id.toString(), "", "Keyboard", HashMap())
                                    emoji.downLoadCall = downloadExpression(emoji, position)
                                }
                            })
                        }
                    }
                }

                R.id.item_fragment_expression_linear_layout/*展开*/ -> {
                    // The detail page receives the pack id and name, the set position and the row
                    // position, so it can refer back to this row.
                    ExpressionDetailActivity.run {
                        val detailIntent = Intent()
                        detailIntent.userId = ReportHelper.UserSession.expressionExtraPage()
                        detailIntent.emoticonId = emoji.id
                        detailIntent.emoticonName = emoji.name
                        detailIntent.expressionTypePosition = this@ExpressionExtraActivity.expressionTypePosition
                        detailIntent.position = position
                        start(this@ExpressionExtraActivity, detailIntent)
                    }
                }
            }
        }
    }

    /**
     * Returns the Call from DownloadHelper. The five lambdas run in order for start (unused),
     * progress, success, failure and cancel.
     */
    private fun downloadExpression(mEmoji: Emoji, position: Int): Call? {
        return DownloadHelper.downloadToSubDir(
            DownloadSubDir.EXPRESSION_DIR,
            "",
            mEmoji.download,
            {},
            { _, currentProgress ->
                mEmoji.progress = currentProgress
                // Only this row is redrawn on each progress tick; initView turns off change
                // animations so these frequent updates do not flicker.
                expressionAdapter.notifyItemChanged(position)
                AppLog.info("${mEmoji.name}下载进度 : $currentProgress%")
            },
            { downloadUrl, _ ->
                val baseName = DownloadHelper.getBaseName(downloadUrl)
                val downloadList = ObjectCache.getList("expression_current_download_list", Emoji::class.java)
                // A non-empty list gets the new copy at index 0, so the newest download comes
                // first; an empty list gets it appended.
                if (downloadList.size > 0) {
                    downloadList.add(
                        0, Emoji(
                            null,
                            true,
                            0,
                            mEmoji.count,
                            mEmoji.desc,
                            mEmoji.download,
                            mEmoji.id,
                            mEmoji.img,
                            mEmoji.name,
                            File(DownloadHelper.getExpressionFileDir().absolutePath + File.separator + baseName)
                        ))
                } else {
                    downloadList.add(
                        Emoji(
                            null,
                            true,
                            0,
                            mEmoji.count,
                            mEmoji.desc,
                            mEmoji.download,
                            mEmoji.id,
                            mEmoji.img,
                            mEmoji.name,
                            File(DownloadHelper.getExpressionFileDir().absolutePath + File.separator + baseName)
                        ))
                }
                // No earlier entry with the same id is removed. When ids repeat, the map built
                // next keeps the entry nearer the end, because later iterations overwrite earlier
                // ones.
                ObjectCache.putList("expression_current_download_list", downloadList)
                val localEmoji = HashMap<Int, Emoji>()
                for (item in downloadList) {
                    localEmoji[item.id] = item
                }
                // The adapter uses this map to tell which packs are already on disk.
                expressionAdapter.localEmoji = localEmoji
                // Progress resets to 0 after success, and the new map marks the row as downloaded.
                mEmoji.progress = 0
                expressionAdapter.notifyItemChanged(position)
                // expressionPosition is left unchanged when the set position extra was absent.
                expressionTypePosition?.let { mEmoji.expressionPosition = it }
                mEmoji.expressionPositionChild = position
                // The observer in initTitle receives this and replaces the row at
                // expressionPositionChild with the posted emoji.
                LiveEventBus.get("EXPRESSION_ADD", Emoji::class.java).post(mEmoji)
                // The stored LOGIN_ID is sent, or 0 when none is saved.
                viewModel
                    .getExpressionSync(mEmoji.id, getPreference(
                        "LOGIN_ID",
                        0
                    ))
                viewModel.getCountIndexUp(2, mEmoji.id)
                AppLog.info("${mEmoji.name}下载成功 路径位置 : ${DownloadHelper.getExpressionFileDir()}${File.separator}$baseName")
            },
            { _, _ ->
                mEmoji.progress = 0
                // Clearing the call lets the next tap start a fresh download instead of trying to
                // cancel.
                mEmoji.downLoadCall = null
                expressionAdapter.notifyItemChanged(position)
                showLongToast(R.string.module_emoticon_doutu_addfail)
                AppLog.info("${mEmoji.name}下载失败")
            },
            {
                // Runs when the call is cancelled from the click handler. It resets the row like a
                // failure but shows no toast.
                mEmoji.progress = 0
                expressionAdapter.notifyItemChanged(position)
                mEmoji.downLoadCall = null
                AppLog.info("${mEmoji.name}下载取消")
            })
    }

    override fun initView() {
        super.initView()
        // The title is set only when the name extra was present.
        expressiontypeName?.let { setTitle(it) }
        (findViewById<RecyclerView>(R.id.base_recycleview_activity_recyclerView).itemAnimator as DefaultItemAnimator).supportsChangeAnimations =
            false
    }

    override fun initTitle() {
        super.initTitle()
        viewModel.run {
            LiveEventBus.get("EXPRESSION_ADD", Emoji::class.java)
                .observe(this@ExpressionExtraActivity, object : Observer<Emoji> {
                    override fun onChanged(t: Emoji) {
                        try {
                            if (t.expressionPositionChild >= 0) {
                                // A stale or out-of-range index throws here; the catch below logs
                                // it instead of crashing.
                                expressionAdapter.data.set(t.expressionPositionChild, t)
                                expressionAdapter.notifyItemChanged(t.expressionPositionChild)
                            }
                        } catch (e: Exception) {
                            AppLog.error("未找到刷新位置position=${t.position}positionChild=${t.positionChild}")
                        }
                    }
                })
        }
    }

    /**
     * Nothing loads when the set id extra was missing, because checkBundle then leaves the id
     * null.
     */
    override fun loadData() {
        super.loadData()
        expressionTypeId?.let { id ->
            viewModel.run {
                getExpressionMoreList(
                    { },
                    dataCallback,
                    page,
                    id
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with reportRecordedPageEnd in onStop, so each visible stretch of the page is
        // reported as one span.
        KeyRecordTracker.reportRecordedPageStart(ReportHelper.UserSession.expressionExtraPage())
        try {
            val downloadList = ObjectCache.getList(
                "expression_current_download_list",
                Emoji::class.java
            )
            val localEmoji = HashMap<Int, Emoji>()
            // Rebuilds the downloaded map from the cache on every start, so rows marked as added
            // match what was stored.
            for (item in downloadList) {
                localEmoji[item.id] = item
            }
            expressionAdapter.localEmoji = localEmoji
            expressionAdapter.notifyDataSetChanged()
        } catch (exception: Exception) {
            AppLog.error("读取本地表情包出错")
        }
        // The list is redrawn even when reading the cache fails, in which case the previous map
        // stays in use.
        expressionAdapter.notifyDataSetChanged()
    }

    override fun onStop() {
        // The end event is reported before super.onStop.
        KeyRecordTracker.reportRecordedPageEnd(
            ReportHelper.UserSession.expressionExtraPage(),
            mapOf(ReportHelper.UserSession.getExtraKey() to ReportHelper.UserSession.getExtraValue())
        )
        super.onStop()
    }

    /**
     * 错误重试回调方法
     */
    override fun reload() {
        super.reload()
        // After the base retry handling, initData runs again to reload the list.
        initData()
    }

    /**
     * 检查必要参数
     */
    override fun checkBundle(bundle: Bundle?): Boolean {
        // The field defaults of -1 and "" are replaced here by the extras, which may be null. The
        // base class's check alone decides the return value.
        expressionTypePosition = intent.ExpressionTypePosition
        expressionTypeId = intent.ExpressionTypeId
        expressiontypeName = intent.ExpressiontypeName
        return super.checkBundle(bundle)
    }

    /**
     * 需要返回viewModel的class
     */
    override fun getViewModelClass(): Class<ExpressionExtraViewModel> {
        return ExpressionExtraViewModel::class.java
    }

    /**
     * 视图layout资源id
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_expression_extra
    }
}
