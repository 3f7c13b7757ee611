/*
 * Shows the user's own custom skins in a two-column grid, with a fixed first cell that opens the
 * skin editor. refresh rebuilds the list from the cached "skin_current_custom_list" each time the
 * fragment resumes. Tapping a skin's image applies it, records its name in "skin_name", saves a
 * screen capture and opens SkinAttemptActivity. Tapping its name deletes it from both the cache
 * and the adapter, unless it is the skin recorded in "skin_name". The adapter field is assigned in
 * createAdapter, and every other method reads it.
 */
package app.fast.mine.skin

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.skin.inflate.SkinStore
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.SkinCustomDataChild
import com.jalnodor.client.fast.api.domain.SkinExtraItem
import com.jalnodor.client.fast.mine.MineSkinActivity
import com.jalnodor.client.fast.mine.adapter.MineSkinAdapter
import com.jalnodor.client.fast.skin.SkinAttemptActivity
import com.jalnodor.client.fast.skin.SkinCustomActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import common.support.model.DivSkinModel
import common.support.utils.DownloadHelper
import app.talletor.gif.BitmapUtils
import app.ui.list.BaseListFragment
import com.jalnodor.client.fast.base.BaseViewModel
import common.lib.report.ReportHelper
import app.storage.Logger2 as AppLog
import app.storage.ObjectCache
import app.storage.PrefStore
import java.io.File

class MineSkinOwnFragment : BaseListFragment<BaseViewModel, SkinExtraItem, BaseViewHolder>() {
    /**
     * Set only by createAdapter; refreshAdapter checks isInitialized before touching it, so an
     * early resume is skipped rather than failing.
     */
    internal lateinit var mineSkinAdapter: MineSkinAdapter

    override fun getViewModelClass() = BaseViewModel::class.java

    override fun initData() {
    }

    override fun initTitle() {}

    override fun inflateView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.fragment_mine_skin_own, null)
    }

    override fun initListener() {
        super.initListener()
        // Position 0 is always the editor entry that refresh puts first; every later position maps
        // to a cached custom skin.
        mineSkinAdapter.setOnItemChildClickListener { _, view, position ->
            val skinExtraItem = mineSkinAdapter.getItem(position) as SkinExtraItem
            when (view.id) {
                R.id.item_fragment_mine_skin_iv_layout -> {
                    // In edit mode, image taps do nothing, so neither the editor nor the apply
                    // flow can start.
                    if (mineSkinAdapter.isEditMode()) {
                        return@setOnItemChildClickListener
                    }
                    // the first entry opens the custom skin editor
                    if (position == 0) {
                        activity?.let {
                            val intent = Intent()
                            with(SkinCustomActivity) { intent.SKINCUSTOM_FROM_SOURCE = ReportHelper.UserSession.skinCustomSource() }
                            SkinCustomActivity.startSkinCustomActivity(it, intent)
                        }
                    } else {
                        // Reapplying the skin already named in "skin_name" is skipped entirely,
                        // including the capture and the new screen.
                        if (PrefStore.getString("skin_name", "") != skinExtraItem.imgName) {
                            applySkin(skinExtraItem)
                            PrefStore.putString("skin_name", skinExtraItem.imgName)
                            // This capture runs after applySkin and the preference write, and it
                            // overwrites the same Attempt.jpg file each time.
                            BitmapUtils.saveJpegToFile(
                                BitmapUtils.captureActivity(activity),
                                File(DownloadHelper.getCommonFileDir(), "Attempt.jpg")
                            )
                            activity?.let {
                                val intent = Intent()
                                with(SkinAttemptActivity) { intent.isFromCustom = true; intent.skinImgName = skinExtraItem.imgName }
                                SkinAttemptActivity.start(it, intent)
                            }
                        }
                    }
                }
                R.id.item_fragment_mine_skin_tv_name -> {
                    // The skin recorded in "skin_name" cannot be deleted; the tap returns without
                    // changes.
                    if (PrefStore.getString("skin_name", "") == skinExtraItem.imgName) {
                        return@setOnItemChildClickListener
                    }
                    try {
                        val list = ObjectCache.getList("skin_current_custom_list", SkinCustomDataChild::class.java)
                        for (child in list) {
                            if (child.imgName == skinExtraItem.imgName) {
                                list.remove(child)
                                ObjectCache.putList("skin_current_custom_list", list)
                                // The adapter row is removed at the tapped position, while the
                                // cache entry is matched by imgName. The break ends the loop right
                                // after the list is modified.
                                mineSkinAdapter.data.removeAt(position)
                                mineSkinAdapter.notifyDataSetChanged()
                                break
                            }
                        }
                        // Example: the data holds the editor entry and one skin. Deleting that
                        // skin leaves size 1, which is at most 1, so false is posted on
                        // "MINE_SKIN_EDIT". When "skin_is_div" is true, a size of 2 also triggers
                        // the post.
                        var compareSize = 1
                        if (PrefStore.getBoolean("skin_is_div")) {
                            compareSize = 2
                        }
                        if (mineSkinAdapter.data.size <= compareSize) {
                            LiveEventBus.get("MINE_SKIN_EDIT", Boolean::class.javaObjectType).post(false)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AppLog.d("删除自制皮肤失败")
                        AppLog.d(e.message)
                    }
                }
            }
        }
    }

    /**
     * Each guard is needed: the fragment must be attached, createAdapter must have run, and the
     * view's RecyclerView must already hold an adapter.
     */
    fun refreshAdapter() {
        if (activity != null) {
            if (this::mineSkinAdapter.isInitialized) {
                val recyclerView = view?.findViewById<RecyclerView>(R.id.base_recycleview_fragment_recyclerView)
                if (recyclerView != null && recyclerView.adapter != null) {
                    // The host is cast to MineSkinActivity, and its isEdit flag is copied into the
                    // adapter before the list is rebuilt.
                    mineSkinAdapter.setEditMode((activity as MineSkinActivity?)!!.isEdit)
                    refresh()
                }
            }
        }
    }

    private fun applySkin(skinExtraItem: SkinExtraItem) {
        // The first flag is true for any non-zero category_id, so a category_id of 0 gives false.
        // The image path comes from the item's file.
        SkinStore.applyDivSkin(DivSkinModel(skinExtraItem.category_id != 0,
            skinExtraItem.font_color,
            skinExtraItem.first_font_color,
            skinExtraItem.bg_color,
            skinExtraItem.file.absolutePath))
    }

    /**
     * The editor entry is always added first, which keeps it at position 0. If reading or
     * converting the cache throws, the list keeps the entries added so far, and setNewData and
     * finishLoading still run.
     */
    override fun refresh() {
        val list: MutableList<SkinExtraItem> = ArrayList()
        list.add(SkinExtraItem(name = getString(skin.support.R.string.module_skin_custom)))
        try {
            ObjectCache.getList("skin_current_custom_list", SkinCustomDataChild::class.java)
                .forEach {
                    // category_id, id and tag are converted with toInt, and img fills three of the
                    // argument positions.
                    list.add(SkinExtraItem(it.category_id.toInt(),
                        0,
                        it.id.toInt(),
                        it.name,
                        it.img,
                        it.tag.toInt(),
                        0,
                        it.tag_lang,
                        it.img,
                        it.imgName,
                        it.first_font_color,
                        it.font_color,
                        it.bg_color,
                        it.icon,
                        it.img,
                        it.file,
                        false))
                }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLog.d("加载自制皮肤列表失败")
            AppLog.d(e.message)
        }
        mineSkinAdapter.setNewData(list)
        finishLoading()
    }

    override fun reload() {
        super.reload()
        refresh()
    }

    override fun createAdapter(): BaseQuickAdapter<SkinExtraItem, BaseViewHolder> {
        // MineSkinAdapter is constructed with false, and this instance is both stored in the field
        // and returned to the base list fragment.
        mineSkinAdapter = MineSkinAdapter(false)
        return mineSkinAdapter
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Two columns.
        return GridLayoutManager(activity, 2)
    }

    /**
     * Because refreshAdapter runs on every resume, the list is rebuilt from the cache each time
     * the screen comes back into view.
     */
    override fun onResume() {
        super.onResume()
        refreshAdapter()
    }
}
