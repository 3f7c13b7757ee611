package com.jalnodor.client.fast.setting

import androidx.lifecycle.MutableLiveData
import com.jalnodor.client.fast.api.domain.FontTypeListData
import com.jalnodor.client.fast.base.BaseViewModel

class FontTypeViewModel : BaseViewModel() {

    val FontTypeList = MutableLiveData<FontTypeListData>()

    /**
     * The second and third lambdas both call onFail, so the caller cannot tell which outcome
     * occurred.
     */
    fun loadFontTypeList(onFail: () -> Unit, finishFun: () -> Unit) {
        launch({
            FontTypeList.value = apiService.getFontTypes().apiData()
        }, {
            onFail()
        }, {
            onFail()
        }, {
            finishFun()
        })
    }
}
