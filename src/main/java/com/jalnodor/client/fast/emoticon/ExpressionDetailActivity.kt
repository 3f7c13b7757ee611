/*
 * Shows one emoji pack and lets the user add it by downloading its archive. checkBundle copies the
 * intent extras into a local Emoji. initData requests the pack's detail, and the observer set in
 * initTitle merges the answer into that Emoji, fills the header and the grid, and refreshes the
 * button. The header progress bar doubles as the add and cancel button: a tap starts or cancels a
 * download. showProgress rebuilds its label, progress and opacity from the shared Emoji and the
 * cached list of downloaded packs.
 */
package com.jalnodor.client.fast.emoticon

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.glide.ImageOptions2
import app.image.glide.loadImage
import app.storage.IntExtraDelegate
import app.storage.Logger2 as AppLog
import app.storage.ObjectCache
import app.storage.StringExtraDelegate
import app.storage.getPreference
import app.ui.binding.ExpressionDetailHeaderBinding
import app.ui.showLongToast
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.Emoji
import com.jalnodor.client.fast.base.BaseVmActivity
import com.jalnodor.client.fast.emoticon.adapter.ExpressionDetailAdapter
import inputmethod.permission.requestPermissionsUseXXPermissionIncludeDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import common.support.widget.RoundRectProgressbar
import common.support.utils.DownloadHelper
import common.support.utils.DownloadSubDir
import java.io.File

/**
 * One emoji pack (emoji/detail): cover, name, count, its images, and the add (download) button.
 */
class ExpressionDetailActivity : BaseVmActivity<ExpressionViewModel>() {

    /**
     * Each extension property stores its value as an Intent extra through its delegate. The
     * JVM-named functions below let callers set these extras without the extension syntax.
     */
    companion object {
        var Intent.userId: String? by StringExtraDelegate()
        var Intent.emoticonId: Int? by IntExtraDelegate()
        var Intent.emoticonName: String? by StringExtraDelegate()
        var Intent.expressionTypePosition: Int? by IntExtraDelegate()
        var Intent.position: Int? by IntExtraDelegate()
        var Intent.positionChild: Int? by IntExtraDelegate()

        @JvmName("setFromSourceExtra") fun setFromSource(intent: Intent, value: String?) { intent.userId = value }
        @JvmName("setExpressionIdExtra") fun setExpressionId(intent: Intent, value: Int?) { intent.emoticonId = value }
        @JvmName("setExpressionNameExtra") fun setExpressionName(intent: Intent, value: String?) { intent.emoticonName = value }
        @JvmName("setPositionExtra") fun setPosition(intent: Intent, value: Int?) { intent.expressionTypePosition = value }
        @JvmName("setPositionChildExtra") fun setPositionChild(intent: Intent, value: Int?) { intent.positionChild = value }

        fun start(context: Context, intent: Intent) {
            intent.setClassName(context, ExpressionDetailActivity::class.java.name)
            context.startActivity(intent)
        }
    }

    private lateinit var header: ExpressionDetailHeaderBinding
    private val detailAdapter = ExpressionDetailAdapter()
    private var emoji = Emoji()

    override fun checkBundle(bundle: Bundle?): Boolean {
        // Missing extras fall back to -1 for the id and the positions and to an empty name, so an
        // intent without an id leads initData to request detail for -1.
        emoji.id = intent.emoticonId ?: -1
        emoji.name = intent.emoticonName ?: ""
        // The row index is chosen by value: positionChild 3 gives 3; a missing or negative
        // positionChild with position 5 gives 5; neither extra gives -1.
        emoji.expressionPosition = intent.expressionTypePosition ?: -1
        // The category screen passes the row as position, the home screen as positionChild.
        emoji.expressionPositionChild = if ((intent.positionChild ?: -1) >= 0) intent.positionChild!! else intent.position ?: -1
        return super.checkBundle(bundle)
    }

    override fun getViewModelClass() = ExpressionViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_expression_detail

    override fun initView() {
        setTitle(emoji.name)
        val recyclerView = findViewById<RecyclerView>(R.id.activity_expression_detail_content)
        header = ExpressionDetailHeaderBinding.inflate(layoutInflater)
        detailAdapter.addHeaderView(header.root)
        // Four images per grid row. The header view is added to the adapter before the adapter is
        // attached.
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        recyclerView.adapter = detailAdapter
        // The label follows the progress value. At 0 it shows defaultString, or the add text when
        // defaultString is empty. At any other value it shows the cancel text, since non-zero
        // progress means a download is running. For packs already added, showProgress sets
        // defaultString to the added text and forces progress to 0, so that label appears.
        header.progressBar.qmuiProgressBarTextGenerator = object : RoundRectProgressbar.JalnodorUIProgressBarTextGenerator {
            override var defaultString: String = ""
            override fun generateText(progressBar: RoundRectProgressbar?, value: Int, maxValue: Int): String? =
                if (value == 0) defaultString.ifEmpty { getString(R.string.module_emoticon_doutu_add) }
                else getString(R.string.module_emoticon_doutu_cancel)
        }
    }

    override fun initTitle() {
        // copy carries only primary-constructor properties, so the two positions are set again on
        // the new instance after each detail answer replaces emoji.
        viewModel.detail.observe(this) { data ->
            emoji = emoji.copy(count = data.count, desc = data.desc, download = data.download, img = data.img, name = data.name)
                .also { it.expressionPosition = emoji.expressionPosition; it.expressionPositionChild = emoji.expressionPositionChild }
            header.nameText.text = data.name
            header.countText.text = data.count.toString()
            header.roundAvatar.loadImage(data.img, ImageOptions2().apply {
                placeholder = R.drawable.ic_placeholder
                error = R.drawable.ic_placeholder
            })
            detailAdapter.setNewData(data.content)
            // Runs after the data is applied, so the button shows whether this pack is already in
            // the downloaded cache.
            showProgress()
        }
    }

    override fun initListener() {
        // An added pack ignores taps. A running download (downLoadCall set) is cancelled and its
        // progress reset. Otherwise, with a non-empty download URL, storage permission is
        // requested and the download starts only if all permissions are granted. An empty URL
        // makes the tap do nothing.
        header.progressBar.setOnClickListener {
            if (emoji.isAdded) return@setOnClickListener
            val call = emoji.downLoadCall
            if (call != null) {
                call.cancel()
                emoji.downLoadCall = null
                emoji.progress = 0
                showProgress()
            } else if (emoji.download.isNotEmpty()) {
                requestPermissionsUseXXPermissionIncludeDialog(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), { _, allGranted ->
                    if (allGranted) emoji.downLoadCall = download()
                })
            }
        }
    }

    override fun initData() {
        viewModel.loadDetail(emoji.id)
    }

    private fun showProgress() {
        // A pack counts as added when any cached downloaded Emoji has the same id. Added packs get
        // the added label, zero progress and 20% opacity.
        emoji.isAdded = ObjectCache.getList("expression_current_download_list", Emoji::class.java).any { it.id == emoji.id }
        header.progressBar.qmuiProgressBarTextGenerator?.defaultString = if (emoji.isAdded) getString(R.string.module_emoticon_doutu_added) else ""
        header.progressBar.setProgress(if (emoji.isAdded) 0 else emoji.progress, false)
        header.progressBar.alpha = if (emoji.isAdded) 0.2f else 1f
        header.progressBar.invalidate()
    }

    /**
     * Starts the download into the expression subdirectory and returns the call handle, which the
     * click listener keeps in emoji.downLoadCall so a second tap can cancel it. The callbacks are,
     * in order: start (ignored), progress, completion, error, and the trailing cancel block. Each
     * ending clears the call and the progress and redraws the button.
     */
    private fun download() = DownloadHelper.downloadToSubDir(DownloadSubDir.EXPRESSION_DIR, "", emoji.download, {}, { _, percent ->
        emoji.progress = percent
        showProgress()
    }, { url, _ ->
        val list = ObjectCache.getList("expression_current_download_list", Emoji::class.java)
        list.add(0, emoji.copy(downLoadCall = null, isAdded = true, progress = 0,
            file = File(DownloadHelper.getExpressionFileDir(), DownloadHelper.getBaseName(url) ?: "")))
        ObjectCache.putList("expression_current_download_list", list)
        emoji.downLoadCall = null
        emoji.progress = 0
        showProgress()
        LiveEventBus.get("EXPRESSION_ADD", Emoji::class.java).post(emoji)
        viewModel.syncExpression(emoji.id, getPreference("LOGIN_ID", 0))
        viewModel.countIndex(2, emoji.id)
        AppLog.info(emoji.name + "下载成功")
    }, { _, _ ->
        emoji.downLoadCall = null
        emoji.progress = 0
        showProgress()
        // A failed download also shows a long toast after the reset.
        showLongToast(R.string.module_emoticon_doutu_addfail)
    }) {
        emoji.downLoadCall = null
        emoji.progress = 0
        showProgress()
    }
}
