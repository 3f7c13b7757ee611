/*
 * Loads custom-skin groups from the API, publishes the raw response through skinDiylist and
 * flattens the groups into one list of titles followed by their children. The items list is shared
 * by the request lambda and the last lambda passed to launch. The last lambda adds fixed camera,
 * album and default entries before handing the list to mDataCallback.
 */
package com.jalnodor.client.fast.skin

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.net.ListCallback
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.api.domain.SkinCustomData
import com.jalnodor.client.fast.api.domain.SkinCustomDataChild
import com.jalnodor.client.fast.api.domain.SkinCustomDataChildTitle
import com.jalnodor.client.fast.base.BaseViewModel
import com.chad.library.adapter.base.entity.MultiItemEntity

class SkinCustomModel : BaseViewModel() {
    //自定义皮肤
    var skinDiylist = MutableLiveData<SkinCustomData>()

    fun loadSkinDiylist(
        mActivity: Activity, hideLoading: (() -> Unit)?,
        mDataCallback: ListCallback<MultiItemEntity>
    ){

        // 相机
        val cameraEntry = SkinCustomDataChild(
                desc = "相机"
        )

        //数据
        val items: MutableList<MultiItemEntity> = arrayListOf()

        launch({
            val result = apiService.getSkinDiyList();
            val data = result.apiData()
            // A null response body or data list adds nothing, which leaves items empty for the
            // last lambda.
            data?.data?.forEach { group ->
                //小标题
                items.add(SkinCustomDataChildTitle(group.name))
                // 二级项目
                group.child.forEach { child ->
                    items.add(child)
                }
            }
            hideLoading?.invoke()
            // Publishes the response before flattening, so observers may receive null.
            skinDiylist.value = data
        },{
            mDataCallback.onStart()
            hideLoading?.invoke()
        },{
            mDataCallback.onFinish()
            hideLoading?.invoke()
        },{
            if(!items.contains(cameraEntry)){
                items.apply {
                    val group = this as MutableList
                    // Only an empty list gets the localized title; otherwise the first loaded
                    // group title stays on top, and the fixed entries join that group.
                    if (group.size <= 0){
                        group += SkinCustomDataChildTitle(mActivity.getString(
                                R.string.module_skin_detail_custom_skin_info))
                    }
                    // 有标题时插在标题之后
                    group.add(if (group.size <= 0) 0 else 1,
                            SkinCustomDataChild(desc = "默认"))
                    group.add(if (group.size <= 0) 0 else 1,
                            SkinCustomDataChild(desc = "相册"))
                    // Each insert at index 1 pushes the earlier ones down, so [T1, a] becomes [T1,
                    // 相机, 相册, 默认, a].
                    group.add(if (group.size <= 0) 0 else 1, cameraEntry)
                }

            }
            // Handed over only now, so the fixed entries show with the loaded ones, or alone when
            // the request failed.
            mDataCallback.onResult(items)
        })

    }
}
